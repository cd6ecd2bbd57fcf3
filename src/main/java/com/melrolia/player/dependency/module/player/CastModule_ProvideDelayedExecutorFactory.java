/*
 * Dagger factory that returns the Handler-backed DelayedExecutor from
 * CastModule.provideDelayedExecutor.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.util.DelayedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CastModule_ProvideDelayedExecutorFactory implements Factory<DelayedExecutor> {
  private final CastModule module;

  public CastModule_ProvideDelayedExecutorFactory(CastModule module) {
    this.module = module;
  }

  @Override
  public DelayedExecutor get() {
    // Each get() calls the unscoped module method, which creates a new executor with its own
    // Handler, so a runnable can be cancelled only through the instance that posted it.
    return Preconditions.checkNotNull(module.provideDelayedExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelayedExecutor> create(CastModule module) {
    return new CastModule_ProvideDelayedExecutorFactory(module);
  }

  /**
   * Returns the module's executor without a null check.
   */
  public static DelayedExecutor proxyProvideDelayedExecutor(CastModule instance) {
    return instance.provideDelayedExecutor();
  }
}
