/*
 * Dagger Factory for the CastNameSpace string. get() returns ApplicationModule.provideNameSpace's
 * constant and throws NullPointerException with this message if the module returns null. It offers
 * only create, with no proxy.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideNameSpaceFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNameSpaceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideNameSpace(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvideNameSpaceFactory(module);
  }
}
