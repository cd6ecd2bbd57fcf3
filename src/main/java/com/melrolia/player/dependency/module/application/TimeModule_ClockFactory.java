/*
 * Wraps TimeModule.clock() as a Dagger Factory<Clock>. get() calls the module each time and throws
 * NullPointerException on a null result, create() builds the factory, and proxyClock calls the
 * module method with no check.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.helper.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeModule_ClockFactory implements Factory<Clock> {
  private final TimeModule module;

  public TimeModule_ClockFactory(TimeModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return Preconditions.checkNotNull(
        module.clock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Clock> create(TimeModule module) {
    return new TimeModule_ClockFactory(module);
  }

  public static Clock proxyClock(TimeModule instance) {
    return instance.clock();
  }
}
