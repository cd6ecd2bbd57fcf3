/*
 * Supplies the DownloadManager. Each get() reads the database provider, the offline cache and the
 * HTTP data source factory in that order and passes them to OfflineModule.provideDownloadManager.
 * A null result is turned into a NullPointerException. The static proxy takes all three values
 * from the caller and returns the module result unchecked.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideDownloadManagerFactory
    implements Factory<DownloadManager> {
  private final OfflineModule module;
  private final Provider<DatabaseProvider> databaseProvider;
  /**
   * Must deliver the OfflineCache-named cache to match the module parameter. The streaming cache
   * has the same type, but its least-recently-used eviction could drop downloaded media.
   */
  private final Provider<Cache> offlineCacheProvider;
  private final Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider;

  public OfflineModule_ProvideDownloadManagerFactory(
      OfflineModule module,
      Provider<DatabaseProvider> databaseProvider,
      Provider<Cache> offlineCacheProvider,
      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.offlineCacheProvider = offlineCacheProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public DownloadManager get() {
    // If any provider throws, no DownloadManager is created.
    return Preconditions.checkNotNull(
        module.provideDownloadManager(
            databaseProvider.get(), offlineCacheProvider.get(), httpDataSourceFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadManager> create(
      OfflineModule module,
      Provider<DatabaseProvider> databaseProvider,
      Provider<Cache> offlineCacheProvider,
      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider) {
    return new OfflineModule_ProvideDownloadManagerFactory(
        module, databaseProvider, offlineCacheProvider, httpDataSourceFactoryProvider);
  }

  /**
   * The cache parameter carries no name here, so the caller must pass the offline cache itself. No
   * null check is applied.
   */
  public static DownloadManager proxyProvideDownloadManager(
      OfflineModule instance,
      DatabaseProvider databaseProvider,
      Cache cache,
      HttpDataSource.Factory httpDataSourceFactory) {
    return instance.provideDownloadManager(databaseProvider, cache, httpDataSourceFactory);
  }
}
