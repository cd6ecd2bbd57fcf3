/*
 * Hands the graph an ApplicationInfo by calling ApplicationInfoModule.applicationInfo on the held
 * module. Nothing is stored here, so every get() creates a new anonymous instance. A null result
 * throws a NullPointerException with the message shown, and the static proxy calls the module
 * directly without that check.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.util.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationInfoModule_ApplicationInfoFactory
    implements Factory<ApplicationInfo> {
  private final ApplicationInfoModule module;

  public ApplicationInfoModule_ApplicationInfoFactory(ApplicationInfoModule module) {
    this.module = module;
  }

  @Override
  public ApplicationInfo get() {
    return Preconditions.checkNotNull(
        module.applicationInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationInfo> create(ApplicationInfoModule module) {
    return new ApplicationInfoModule_ApplicationInfoFactory(module);
  }

  /** Proxies {@link ApplicationInfoModule#applicationInfo()}. */
  public static ApplicationInfo proxyApplicationInfo(ApplicationInfoModule instance) {
    return instance.applicationInfo();
  }
}
