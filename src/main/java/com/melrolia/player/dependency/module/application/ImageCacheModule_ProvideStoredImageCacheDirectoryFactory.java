/*
 * Supplies the stored-image cache directory by calling
 * ImageCacheModule.provideStoredImageCacheDirectory. get() turns a null result into a
 * NullPointerException, while the static proxy returns the module value unchecked.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class ImageCacheModule_ProvideStoredImageCacheDirectoryFactory
    implements Factory<File> {
  private final ImageCacheModule module;

  public ImageCacheModule_ProvideStoredImageCacheDirectoryFactory(ImageCacheModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return Preconditions.checkNotNull(
        module.provideStoredImageCacheDirectory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module. The directory is requested when get() runs, and again on every later
   * call.
   */
  public static Factory<File> create(ImageCacheModule module) {
    return new ImageCacheModule_ProvideStoredImageCacheDirectoryFactory(module);
  }

  /** Proxies {@link ImageCacheModule#provideStoredImageCacheDirectory()}. */
  public static File proxyProvideStoredImageCacheDirectory(ImageCacheModule instance) {
    return instance.provideStoredImageCacheDirectory();
  }
}
