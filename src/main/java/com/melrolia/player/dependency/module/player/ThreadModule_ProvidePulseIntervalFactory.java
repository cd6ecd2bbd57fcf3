/*
 * Dagger factory that supplies the pulse interval by calling the module's providePulseInterval,
 * both from get and from the static proxy that generated code can call without an instance.
 */
package com.melrolia.player.dependency.module.player;

import dagger.internal.Factory;

public final class ThreadModule_ProvidePulseIntervalFactory implements Factory<Integer> {
  private final ThreadModule module;

  public ThreadModule_ProvidePulseIntervalFactory(ThreadModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // The int is boxed to Integer here, and no null check is needed because a primitive result
    // cannot be null.
    return proxyProvidePulseInterval(module);
  }

  public static Factory<Integer> create(ThreadModule module) {
    return new ThreadModule_ProvidePulseIntervalFactory(module);
  }

  public static int proxyProvidePulseInterval(ThreadModule instance) {
    return instance.providePulseInterval();
  }
}
