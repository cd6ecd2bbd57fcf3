/*
 * Lets the graph inject SharedPreferences by calling ApplicationContextModule.sharedPreferences,
 * which returns the default preferences for the module's Context. The binding is unscoped and this
 * factory caches nothing, so every injection goes through getDefaultSharedPreferences again. A
 * null result throws a NullPointerException.
 */
package com.melrolia.player.dependency.module.application;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextModule_SharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_SharedPreferencesFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.sharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationContextModule module) {
    return new ApplicationContextModule_SharedPreferencesFactory(module);
  }

  /** Proxies {@link ApplicationContextModule#sharedPreferences()}. */
  public static SharedPreferences proxySharedPreferences(ApplicationContextModule instance) {
    return instance.sharedPreferences();
  }
}
