/*
 * Supplies the React-side ImageCacheModule.Factory, whose simple name clashes with the Dagger
 * module in this package, so the type is always written fully qualified. get() fetches the
 * ImageCacheManager from its provider and hands it to the module method, which wraps it in a new
 * Factory.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.image.ImageCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageCacheModule_ProvideReactImageCacheModuleFactoryFactory implements Factory<com.melrolia.player.image.react.ImageCacheModule.Factory> {
  private final ImageCacheModule module;

  /**
   * The module marks the manager ApplicationScope, so when that scope is applied, every React
   * factory built here shares one manager.
   */
  private final Provider<ImageCacheManager> imageCacheManagerProvider;

  public ImageCacheModule_ProvideReactImageCacheModuleFactoryFactory(ImageCacheModule module, Provider<ImageCacheManager> imageCacheManagerProvider) {
    this.module = module;
    this.imageCacheManagerProvider = imageCacheManagerProvider;
  }

  @Override
  public com.melrolia.player.image.react.ImageCacheModule.Factory get() {
    // A new React factory is built on every call, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideReactImageCacheModuleFactory(imageCacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.melrolia.player.image.react.ImageCacheModule.Factory> create(ImageCacheModule module, Provider<ImageCacheManager> imageCacheManagerProvider) {
    return new ImageCacheModule_ProvideReactImageCacheModuleFactoryFactory(module, imageCacheManagerProvider);
  }

  /** Proxies {@link ImageCacheModule#provideReactImageCacheModuleFactory(ImageCacheManager)}. */
  public static com.melrolia.player.image.react.ImageCacheModule.Factory proxyProvideReactImageCacheModuleFactory(ImageCacheModule instance, ImageCacheManager imageCacheManager) {
    return instance.provideReactImageCacheModuleFactory(imageCacheManager);
  }
}
