/*
 * Supplies the temporary directory through ImageCacheModule.provideTemporaryDirectory. get()
 * rejects a null result with a NullPointerException, and the static proxy skips that check.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class ImageCacheModule_ProvideTemporaryDirectoryFactory implements Factory<File> {
  private final ImageCacheModule module;

  public ImageCacheModule_ProvideTemporaryDirectoryFactory(ImageCacheModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return Preconditions.checkNotNull(
        module.provideTemporaryDirectory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holds the module without touching it, so no directory is resolved until get() is called.
   */
  public static Factory<File> create(ImageCacheModule module) {
    return new ImageCacheModule_ProvideTemporaryDirectoryFactory(module);
  }

  /** Proxies {@link ImageCacheModule#provideTemporaryDirectory()}. */
  public static File proxyProvideTemporaryDirectory(ImageCacheModule instance) {
    return instance.provideTemporaryDirectory();
  }
}
