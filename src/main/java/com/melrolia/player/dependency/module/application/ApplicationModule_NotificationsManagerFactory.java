/*
 * Dagger Factory for the NotificationsManager binding. get() reads a RestClient, an app version
 * and a UserState from three providers and passes them to ApplicationModule.notificationsManager,
 * which returns a NotificationHelper. create builds the factory. proxyNotificationsManager calls
 * the module method with values the caller already holds, and takes the version as a plain int.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.UserState;
import com.melrolia.player.react.modules.accesstoken.NotificationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_NotificationsManagerFactory implements Factory<NotificationsManager> {
  private final ApplicationModule module;

  private final Provider<RestClient> restClientProvider;

  /**
   * The AppVersion int arrives boxed through Provider<Integer>. get() unboxes it when it calls the
   * module, so a null from this provider throws NullPointerException at that point.
   */
  private final Provider<Integer> appVersionProvider;

  private final Provider<UserState> userStateProvider;

  public ApplicationModule_NotificationsManagerFactory(
      ApplicationModule module,
      Provider<RestClient> restClientProvider,
      Provider<Integer> appVersionProvider,
      Provider<UserState> userStateProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.appVersionProvider = appVersionProvider;
    this.userStateProvider = userStateProvider;
  }

  @Override
  public NotificationsManager get() {
    // The providers are read in order: REST client, version, user state. A null manager from the
    // module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.notificationsManager(restClientProvider.get(), appVersionProvider.get(), userStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsManager> create(
      ApplicationModule module,
      Provider<RestClient> restClientProvider,
      Provider<Integer> appVersionProvider,
      Provider<UserState> userStateProvider) {
    return new ApplicationModule_NotificationsManagerFactory(module, restClientProvider, appVersionProvider, userStateProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static NotificationsManager proxyNotificationsManager(
      ApplicationModule instance,
      RestClient restClient,
      int appVersion,
      UserState userState) {
    return instance.notificationsManager(restClient, appVersion, userState);
  }
}
