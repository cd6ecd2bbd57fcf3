/*
 * Dagger factory that builds a Pulser. On each get it pulls a DelayedExecutor and the pulse
 * interval from their providers and passes both to the module's providePulser. The constructor
 * only stores the module and the providers, so nothing is resolved until get runs. The static
 * create and proxy methods let generated component code build the factory or call the module
 * directly.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.util.DelayedExecutor;
import com.melrolia.audio.util.Pulser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ThreadModule_ProvidePulserFactory implements Factory<Pulser> {
  private final ThreadModule module;

  private final Provider<DelayedExecutor> delayedExecutorProvider;

  private final Provider<Integer> pulseIntervalProvider;

  public ThreadModule_ProvidePulserFactory(
      ThreadModule module,
      Provider<DelayedExecutor> delayedExecutorProvider,
      Provider<Integer> pulseIntervalProvider) {
    this.module = module;
    this.delayedExecutorProvider = delayedExecutorProvider;
    this.pulseIntervalProvider = pulseIntervalProvider;
  }

  @Override
  public Pulser get() {
    // Both providers are queried on every call. A null Pulser from the module becomes a
    // NullPointerException carrying this message instead of reaching injected code.
    return Preconditions.checkNotNull(
        proxyProvidePulser(module, delayedExecutorProvider.get(), pulseIntervalProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Pulser> create(
      ThreadModule module,
      Provider<DelayedExecutor> delayedExecutorProvider,
      Provider<Integer> pulseIntervalProvider) {
    return new ThreadModule_ProvidePulserFactory(
        module,
        delayedExecutorProvider,
        pulseIntervalProvider);
  }

  /**
   * The Integer from pulseIntervalProvider is unboxed when passed to this int parameter, so a null
   * interval would throw before the module is reached.
   */
  public static Pulser proxyProvidePulser(
      ThreadModule instance,
      DelayedExecutor delayedExecutor,
      int pulseInterval) {
    return instance.providePulser(
        delayedExecutor,
        pulseInterval);
  }
}
