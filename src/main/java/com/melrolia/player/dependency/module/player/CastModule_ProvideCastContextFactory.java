/*
 * Dagger factory that hands out the Optional CastContext from CastModule.provideCastContext.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.gms.cast.framework.CastContext;
import com.melrolia.common.util.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CastModule_ProvideCastContextFactory implements Factory<Optional<CastContext>> {
  private final CastModule module;

  public CastModule_ProvideCastContextFactory(CastModule module) {
    this.module = module;
  }

  @Override
  public Optional<CastContext> get() {
    // provideCastContext catches RuntimeException and returns an empty Optional, so a failed
    // lookup reaches callers as an empty value, not as an exception.
    return Preconditions.checkNotNull(module.provideCastContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Optional<CastContext>> create(CastModule module) {
    return new CastModule_ProvideCastContextFactory(module);
  }
}
