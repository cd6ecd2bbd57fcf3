/*
 * Supplies the OfflineDirectory folder from OfflineModule.provideOfflineDirectory. get() rejects
 * null, and the static proxy does not.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class OfflineModule_ProvideOfflineDirectoryFactory implements Factory<File> {
  private final OfflineModule module;

  public OfflineModule_ProvideOfflineDirectoryFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return Preconditions.checkNotNull(
        module.provideOfflineDirectory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(OfflineModule module) {
    return new OfflineModule_ProvideOfflineDirectoryFactory(module);
  }

  /**
   * Skips the null check, but the folder is still created as a side effect of the module call.
   */
  public static File proxyProvideOfflineDirectory(OfflineModule instance) {
    return instance.provideOfflineDirectory();
  }
}
