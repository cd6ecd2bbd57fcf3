/*
 * Produces the ImageCacheManager by taking an ImageCache and a PurgingImageCache from their
 * providers and passing them to ImageCacheModule.provideImageCacheManager, which wraps them in a
 * DefaultImageCacheManager. The module marks that binding ApplicationScope, so sharing a single
 * manager depends on the component applying that scope around this factory.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.common.image.PurgingImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageCacheModule_ProvideImageCacheManagerFactory implements Factory<ImageCacheManager> {
  private final ImageCacheModule module;

  private final Provider<ImageCache> imageCacheProvider;

  private final Provider<PurgingImageCache> purgingImageCacheProvider;

  public ImageCacheModule_ProvideImageCacheManagerFactory(ImageCacheModule module, Provider<ImageCache> imageCacheProvider, Provider<PurgingImageCache> purgingImageCacheProvider) {
    this.module = module;
    this.imageCacheProvider = imageCacheProvider;
    this.purgingImageCacheProvider = purgingImageCacheProvider;
  }

  @Override
  public ImageCacheManager get() {
    // The stored cache is resolved before the purging cache, matching the module's parameter
    // order. A null manager throws NullPointerException.
    return Preconditions.checkNotNull(module.provideImageCacheManager(imageCacheProvider.get(), purgingImageCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageCacheManager> create(ImageCacheModule module, Provider<ImageCache> imageCacheProvider, Provider<PurgingImageCache> purgingImageCacheProvider) {
    return new ImageCacheModule_ProvideImageCacheManagerFactory(module, imageCacheProvider, purgingImageCacheProvider);
  }

  /** Proxies {@link ImageCacheModule#provideImageCacheManager(ImageCache,PurgingImageCache)}. */
  public static ImageCacheManager proxyProvideImageCacheManager(ImageCacheModule instance, ImageCache imageCache, PurgingImageCache purgingImageCache) {
    return instance.provideImageCacheManager(imageCache, purgingImageCache);
  }
}
