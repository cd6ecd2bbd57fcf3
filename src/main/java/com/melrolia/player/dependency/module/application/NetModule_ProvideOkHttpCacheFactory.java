package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

/**
 * Supplies the OkHttp Cache. Each get() asks the module again; the component keeps one.
 */
public final class NetModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  public NetModule_ProvideOkHttpCacheFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    // A null Cache from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideOkHttpCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(NetModule module) {
    return new NetModule_ProvideOkHttpCacheFactory(module);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static Cache proxyProvideOkHttpCache(NetModule instance) {
    return instance.provideOkHttpCache();
  }
}
