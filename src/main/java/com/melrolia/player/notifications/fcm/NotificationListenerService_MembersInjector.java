/*
 * Dagger members injector that fills the four @Inject fields of NotificationListenerService from
 * providers. Each injectMembers call takes one value from every provider and assigns it through
 * the static inject helpers, which write the package-private fields directly.
 */
package com.melrolia.player.notifications.fcm;

import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.UserState;
import com.melrolia.player.notifications.GCMNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListenerService_MembersInjector
    implements MembersInjector<NotificationListenerService> {
  private final Provider<GCMNotificationManager> notificationManagerProvider;

  private final Provider<UserState> userStateProvider;

  private final Provider<RestClient> restClientProvider;

  /**
   * Providers hold objects, so the version arrives boxed and is unboxed with intValue(); a null
   * from this provider would throw a NullPointerException.
   */
  private final Provider<Integer> appVersionProvider;

  public NotificationListenerService_MembersInjector(
      Provider<GCMNotificationManager> notificationManagerProvider,
      Provider<UserState> userStateProvider,
      Provider<RestClient> restClientProvider,
      Provider<Integer> appVersionProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.userStateProvider = userStateProvider;
    this.restClientProvider = restClientProvider;
    this.appVersionProvider = appVersionProvider;
  }

  public static MembersInjector<NotificationListenerService> create(
      Provider<GCMNotificationManager> notificationManagerProvider,
      Provider<UserState> userStateProvider,
      Provider<RestClient> restClientProvider,
      Provider<Integer> appVersionProvider) {
    return new NotificationListenerService_MembersInjector(
        notificationManagerProvider, userStateProvider, restClientProvider, appVersionProvider);
  }

  /**
   * The fields are independent, so the order of these assignments has no effect.
   */
  @Override
  public void injectMembers(NotificationListenerService instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectUserState(instance, userStateProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectAppVersion(instance, appVersionProvider.get().intValue());
  }

  /**
   * The static helpers can set single fields without a full injector; they work only because the
   * service's fields are package-private and this class shares its package.
   */
  public static void injectNotificationManager(
      NotificationListenerService instance,
      GCMNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectUserState(
      NotificationListenerService instance,
      UserState userState) {
    instance.userState = userState;
  }

  public static void injectRestClient(
      NotificationListenerService instance,
      RestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectAppVersion(
      NotificationListenerService instance,
      int appVersion) {
    instance.appVersion = appVersion;
  }
}
