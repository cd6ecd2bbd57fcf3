/*
 * Hands DownloadModule.provideDownloadConstructorHelper its two inputs from providers whenever
 * get() is called: the cache first, then the HTTP factory. This class holds the cache only as a
 * plain Provider<Cache>, while the module method asks for the "OfflineCache"-named binding, so the
 * provider passed in must supply that cache. Null results throw NullPointerException. create()
 * builds the factory, and the static proxy calls the module without the check.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a CacheDataSource.Factory built from a Cache and an HttpDataSource.Factory.
 */
public final class DownloadModule_ProvideDownloadConstructorHelperFactory implements
    Factory<CacheDataSource.Factory> {
  private final DownloadModule module;

  private final Provider<Cache> offlineCacheProvider;

  private final Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider;

  public DownloadModule_ProvideDownloadConstructorHelperFactory(DownloadModule module,
      Provider<Cache> offlineCacheProvider,
      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider) {
    this.module = module;
    this.offlineCacheProvider = offlineCacheProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public CacheDataSource.Factory get() {
    // A new CacheDataSource.Factory is returned on each call, with its cache and upstream fixed at
    // that moment.
    return Preconditions.checkNotNull(
        module.provideDownloadConstructorHelper(offlineCacheProvider.get(),
            httpDataSourceFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheDataSource.Factory> create(DownloadModule module,
      Provider<Cache> offlineCacheProvider,
      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider) {
    return new DownloadModule_ProvideDownloadConstructorHelperFactory(module, offlineCacheProvider,
        httpDataSourceFactoryProvider);
  }

  public static CacheDataSource.Factory proxyProvideDownloadConstructorHelper(
      DownloadModule instance, Cache cache, HttpDataSource.Factory httpDataSourceFactory) {
    return instance.provideDownloadConstructorHelper(cache, httpDataSourceFactory);
  }
}
