/*
 * Creates ImageCache instances for the Dagger graph. get() takes a FileFetcher, an ImageConverter
 * and a directory from their providers, passes them to ImageCacheModule.provideImageCache and
 * rejects a null result. The static create builds the factory, and the proxy calls the module
 * method directly.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.ImageConverter;
import com.melrolia.common.net.fetch.FileFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ImageCacheModule_ProvideImageCacheFactory implements Factory<ImageCache> {
  private final ImageCacheModule module;

  private final Provider<FileFetcher> fileFetcherProvider;

  private final Provider<ImageConverter> imageConverterProvider;

  private final Provider<File> directoryProvider;

  public ImageCacheModule_ProvideImageCacheFactory(ImageCacheModule module,
      Provider<FileFetcher> fileFetcherProvider, Provider<ImageConverter> imageConverterProvider,
      Provider<File> directoryProvider) {
    this.module = module;
    this.fileFetcherProvider = fileFetcherProvider;
    this.imageConverterProvider = imageConverterProvider;
    this.directoryProvider = directoryProvider;
  }

  @Override
  public ImageCache get() {
    // Providers are read fresh on every call, so with unscoped bindings each ImageCache gets its
    // own FileFetcher and converter.
    return Preconditions.checkNotNull(module.provideImageCache(fileFetcherProvider.get(), imageConverterProvider.get(), directoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageCache> create(ImageCacheModule module,
      Provider<FileFetcher> fileFetcherProvider, Provider<ImageConverter> imageConverterProvider,
      Provider<File> directoryProvider) {
    return new ImageCacheModule_ProvideImageCacheFactory(module, fileFetcherProvider, imageConverterProvider, directoryProvider);
  }

  /** Proxies {@link ImageCacheModule#provideImageCache(FileFetcher,ImageConverter,File)}. */
  public static ImageCache proxyProvideImageCache(ImageCacheModule instance,
      FileFetcher fileFetcher, ImageConverter imageConverter, File directory) {
    return instance.provideImageCache(fileFetcher, imageConverter, directory);
  }
}
