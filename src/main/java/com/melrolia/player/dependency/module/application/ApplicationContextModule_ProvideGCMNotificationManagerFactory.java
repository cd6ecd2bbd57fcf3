/*
 * Assembles a GCMNotificationManager by pulling a bitmap fetcher, a user fetcher and a cloudcast
 * fetcher from three providers. It passes them to
 * ApplicationContextModule.provideGCMNotificationManager, which adds the module's Context. The
 * caller supplies the providers when the factory is built, but they are queried only when get()
 * runs, so these dependencies are resolved per call.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.fetch.UserFetcher;
import com.melrolia.player.image.BitmapFetcher;
import com.melrolia.player.net.CloudcastFetcher;
import com.melrolia.player.notifications.GCMNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextModule_ProvideGCMNotificationManagerFactory
    implements Factory<GCMNotificationManager> {
  private final ApplicationContextModule module;

  /**
   * Holds the provider for the argument the module qualifies as APP_BITMAP_FETCHER. The qualifier
   * is not repeated here, so the caller must pass the matching provider; the same holds for the
   * cloudcast provider and APP_CLOUDCAST_FETCHER.
   */
  private final Provider<BitmapFetcher> bitmapFetcherProvider;

  private final Provider<UserFetcher> userFetcherProvider;

  private final Provider<CloudcastFetcher> cloudcastFetcherProvider;

  public ApplicationContextModule_ProvideGCMNotificationManagerFactory(
      ApplicationContextModule module,
      Provider<BitmapFetcher> bitmapFetcherProvider,
      Provider<UserFetcher> userFetcherProvider,
      Provider<CloudcastFetcher> cloudcastFetcherProvider) {
    this.module = module;
    this.bitmapFetcherProvider = bitmapFetcherProvider;
    this.userFetcherProvider = userFetcherProvider;
    this.cloudcastFetcherProvider = cloudcastFetcherProvider;
  }

  @Override
  public GCMNotificationManager get() {
    // Java evaluates the arguments left to right, so the fetchers come in the order bitmap, user,
    // cloudcast, each freshly on every call. A null manager fails with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGCMNotificationManager(
            bitmapFetcherProvider.get(),
            userFetcherProvider.get(),
            cloudcastFetcherProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GCMNotificationManager> create(
      ApplicationContextModule module,
      Provider<BitmapFetcher> bitmapFetcherProvider,
      Provider<UserFetcher> userFetcherProvider,
      Provider<CloudcastFetcher> cloudcastFetcherProvider) {
    return new ApplicationContextModule_ProvideGCMNotificationManagerFactory(
        module, bitmapFetcherProvider, userFetcherProvider, cloudcastFetcherProvider);
  }

  /**
   * Proxies {@link ApplicationContextModule#provideGCMNotificationManager(BitmapFetcher,
   * UserFetcher, CloudcastFetcher)}.
   */
  public static GCMNotificationManager proxyProvideGCMNotificationManager(
      ApplicationContextModule instance,
      BitmapFetcher bitmapFetcher,
      UserFetcher userFetcher,
      CloudcastFetcher cloudcastFetcher) {
    return instance.provideGCMNotificationManager(bitmapFetcher, userFetcher, cloudcastFetcher);
  }
}
