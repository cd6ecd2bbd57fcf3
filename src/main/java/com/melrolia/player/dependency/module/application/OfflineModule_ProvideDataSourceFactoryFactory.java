/*
 * Supplies the playback DataSource.Factory. Each get() resolves the offline cache, the streaming
 * cache and the HTTP factory in that order and passes them to
 * OfflineModule.provideDataSourceFactory. A null result is turned into a NullPointerException.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideDataSourceFactoryFactory implements Factory<DataSource.Factory> {
  private final OfflineModule module;
  /**
   * Has the same Cache type as cacheProvider. This one must be the OfflineCache-named binding,
   * because swapping the two would read the folders in the wrong order.
   */
  private final Provider<Cache> offlineCacheProvider;
  private final Provider<Cache> cacheProvider;
  private final Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider;

  public OfflineModule_ProvideDataSourceFactoryFactory(
      OfflineModule module,
      Provider<Cache> offlineCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider) {
    this.module = module;
    this.offlineCacheProvider = offlineCacheProvider;
    this.cacheProvider = cacheProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public DataSource.Factory get() {
    // The argument order matches the module signature: offline cache first, then the streaming
    // cache, then HTTP.
    return Preconditions.checkNotNull(
        module.provideDataSourceFactory(
            offlineCacheProvider.get(), cacheProvider.get(), httpDataSourceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSource.Factory> create(
      OfflineModule module,
      Provider<Cache> offlineCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider) {
    return new OfflineModule_ProvideDataSourceFactoryFactory(
        module, offlineCacheProvider, cacheProvider, httpDataSourceFactoryProvider);
  }
}
