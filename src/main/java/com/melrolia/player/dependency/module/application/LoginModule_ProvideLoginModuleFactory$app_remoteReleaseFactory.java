/*
 * Builds the AccessTokenModule.Factory. Each get() reads a UserState and then a
 * NotificationsManager from their providers and hands both to
 * LoginModule.provideLoginModuleFactory$app_remoteRelease. A null result is turned into a
 * NullPointerException. The factory keeps providers rather than values, so each call fetches
 * whatever the providers return at that moment.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.util.UserState;
import com.melrolia.player.react.modules.accesstoken.AccessTokenModule;
import com.melrolia.player.react.modules.accesstoken.NotificationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginModuleFactory$app_remoteReleaseFactory
    implements Factory<AccessTokenModule.Factory> {
  private final LoginModule module;

  private final Provider<UserState> userStateProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  public LoginModule_ProvideLoginModuleFactory$app_remoteReleaseFactory(
      LoginModule module,
      Provider<UserState> userStateProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
    this.module = module;
    this.userStateProvider = userStateProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  @Override
  public AccessTokenModule.Factory get() {
    // Both provider lookups finish before the module method runs. A failure in either one ends the
    // call without reaching the module.
    return Preconditions.checkNotNull(
        module.provideLoginModuleFactory$app_remoteRelease(
            userStateProvider.get(), notificationsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccessTokenModule.Factory> create(
      LoginModule module,
      Provider<UserState> userStateProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
    return new LoginModule_ProvideLoginModuleFactory$app_remoteReleaseFactory(
        module, userStateProvider, notificationsManagerProvider);
  }
}
