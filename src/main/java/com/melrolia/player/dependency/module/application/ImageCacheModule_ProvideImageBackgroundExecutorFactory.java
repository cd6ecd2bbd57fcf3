/*
 * Exposes ImageCacheModule.provideImageBackgroundExecutor as a Dagger Factory of the project's
 * Executor type, with a static create method and a direct proxy.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCacheModule_ProvideImageBackgroundExecutorFactory implements Factory<Executor> {
  private final ImageCacheModule module;

  public ImageCacheModule_ProvideImageBackgroundExecutorFactory(ImageCacheModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // Nothing is cached here: each get() calls the module, which builds a new cached thread pool
    // every time. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideImageBackgroundExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(ImageCacheModule module) {
    return new ImageCacheModule_ProvideImageBackgroundExecutorFactory(module);
  }

  /** Proxies {@link ImageCacheModule#provideImageBackgroundExecutor()}. */
  public static Executor proxyProvideImageBackgroundExecutor(ImageCacheModule instance) {
    // Bypasses the null check in get().
    return instance.provideImageBackgroundExecutor();
  }
}
