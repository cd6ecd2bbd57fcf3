/*
 * Dagger Factory for the CastAppId string. get() returns the constant from
 * ApplicationModule.provideCastAppId, and throws NullPointerException with the given message if
 * the module returns null. It offers create but no proxy method.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCastAppIdFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCastAppIdFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideCastAppId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCastAppIdFactory(module);
  }
}
