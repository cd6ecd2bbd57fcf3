/*
 * Wraps ImageCacheModule.provideImageConverter in a Dagger Factory, so the graph's ImageConverter
 * binding yields a new BitmapImageConverter on each get().
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.image.ImageConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCacheModule_ProvideImageConverterFactory implements Factory<ImageConverter> {
  private final ImageCacheModule module;

  public ImageCacheModule_ProvideImageConverterFactory(ImageCacheModule module) {
    this.module = module;
  }

  @Override
  public ImageConverter get() {
    // A null return throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(module.provideImageConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageConverter> create(ImageCacheModule module) {
    return new ImageCacheModule_ProvideImageConverterFactory(module);
  }

  /** Proxies {@link ImageCacheModule#provideImageConverter()}. */
  public static ImageConverter proxyProvideImageConverter(ImageCacheModule instance) {
    // Calls the module directly, without that check.
    return instance.provideImageConverter();
  }
}
