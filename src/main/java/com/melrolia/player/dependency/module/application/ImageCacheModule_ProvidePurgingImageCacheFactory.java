/*
 * Creates PurgingImageCache instances for the Dagger graph. get() resolves a FileFetcher, an
 * ImageConverter and a directory from their providers and passes them to
 * ImageCacheModule.providePurgingImageCache, rejecting a null result. The static create builds the
 * factory, and the proxy calls the module method directly without that check.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.image.ImageConverter;
import com.melrolia.common.image.PurgingImageCache;
import com.melrolia.common.net.fetch.FileFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ImageCacheModule_ProvidePurgingImageCacheFactory implements Factory<PurgingImageCache> {
  private final ImageCacheModule module;

  private final Provider<FileFetcher> fileFetcherProvider;

  private final Provider<ImageConverter> imageConverterProvider;

  private final Provider<File> directoryProvider;

  public ImageCacheModule_ProvidePurgingImageCacheFactory(ImageCacheModule module,
      Provider<FileFetcher> fileFetcherProvider, Provider<ImageConverter> imageConverterProvider,
      Provider<File> directoryProvider) {
    this.module = module;
    this.fileFetcherProvider = fileFetcherProvider;
    this.imageConverterProvider = imageConverterProvider;
    this.directoryProvider = directoryProvider;
  }

  @Override
  public PurgingImageCache get() {
    // The module adds the constant 20 as a fourth constructor argument that this factory does not
    // supply. Providers are read fresh on each call, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.providePurgingImageCache(fileFetcherProvider.get(), imageConverterProvider.get(), directoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurgingImageCache> create(ImageCacheModule module,
      Provider<FileFetcher> fileFetcherProvider, Provider<ImageConverter> imageConverterProvider,
      Provider<File> directoryProvider) {
    return new ImageCacheModule_ProvidePurgingImageCacheFactory(module, fileFetcherProvider, imageConverterProvider, directoryProvider);
  }

  /** Proxies {@link ImageCacheModule#providePurgingImageCache(FileFetcher,ImageConverter,File)}. */
  public static PurgingImageCache proxyProvidePurgingImageCache(ImageCacheModule instance,
      FileFetcher fileFetcher, ImageConverter imageConverter, File directory) {
    return instance.providePurgingImageCache(fileFetcher, imageConverter, directory);
  }
}
