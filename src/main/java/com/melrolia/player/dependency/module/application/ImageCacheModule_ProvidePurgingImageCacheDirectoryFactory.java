/*
 * Exposes the @Named("PurgingImageCacheDirectory") File binding of ImageCacheModule as a Dagger
 * Factory. Each get() asks the module, which creates cache/Images if needed and returns it.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class ImageCacheModule_ProvidePurgingImageCacheDirectoryFactory implements Factory<File> {
  private final ImageCacheModule module;

  public ImageCacheModule_ProvidePurgingImageCacheDirectoryFactory(ImageCacheModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    // A null File throws NullPointerException. A failed mkdirs does not throw, because the module
    // ignores its result.
    return Preconditions.checkNotNull(module.providePurgingImageCacheDirectory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(ImageCacheModule module) {
    return new ImageCacheModule_ProvidePurgingImageCacheDirectoryFactory(module);
  }

  /** Proxies {@link ImageCacheModule#providePurgingImageCacheDirectory()}. */
  public static File proxyProvidePurgingImageCacheDirectory(ImageCacheModule instance) {
    return instance.providePurgingImageCacheDirectory();
  }
}
