/*
 * Delivers ReactModule.provideMainComponentName() to Dagger as a Factory<String>. That method
 * returns the constant "RootPage", so get() returns that string every time and the null check
 * never fires for the module shown.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactModule_ProvideMainComponentNameFactory implements Factory<String> {
  private final ReactModule module;

  public ReactModule_ProvideMainComponentNameFactory(ReactModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideMainComponentName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ReactModule module) {
    return new ReactModule_ProvideMainComponentNameFactory(module);
  }

  /**
   * Proxies {@link ReactModule#provideMainComponentName()}.
   */
  public static String proxyProvideMainComponentName(ReactModule instance) {
    // Returns the same constant without the check.
    return instance.provideMainComponentName();
  }
}
