package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient on the Cache from its provider. Each get() reads the provider and calls
 * the module again.
 */
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkHttpClientFactory(NetModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null client from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkHttpClientFactory(module, cacheProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static OkHttpClient proxyProvideOkHttpClient(NetModule instance, Cache cache) {
    return instance.provideOkHttpClient(cache);
  }
}
