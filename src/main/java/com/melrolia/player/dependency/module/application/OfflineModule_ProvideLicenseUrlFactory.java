/*
 * Supplies the license URL string from OfflineModule.provideLicenseUrl. get() rejects null and the
 * static proxy does not.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfflineModule_ProvideLicenseUrlFactory implements Factory<String> {
  private final OfflineModule module;

  public OfflineModule_ProvideLicenseUrlFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideLicenseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(OfflineModule module) {
    return new OfflineModule_ProvideLicenseUrlFactory(module);
  }

  /**
   * Returns the module value without the null check that get() applies.
   */
  public static String proxyProvideLicenseUrl(OfflineModule instance) {
    return instance.provideLicenseUrl();
  }
}
