/*
 * Makes the String named PackageName injectable by calling ApplicationContextModule.packageName,
 * which reads it from the held Context. get() does not cache and throws a NullPointerException
 * with the given message on null; the static proxy skips that check.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextModule_PackageNameFactory implements Factory<String> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_PackageNameFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.packageName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationContextModule module) {
    return new ApplicationContextModule_PackageNameFactory(module);
  }

  /** Proxies {@link ApplicationContextModule#packageName()}. */
  public static String proxyPackageName(ApplicationContextModule instance) {
    return instance.packageName();
  }
}
