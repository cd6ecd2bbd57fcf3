/*
 * Dagger factory for AppStateTracker: one shared factory instance is returned by create(), and
 * each get() builds a new tracker.
 */
package com.melrolia.player.application;

import dagger.internal.Factory;

public final class AppStateTracker_Factory implements Factory<AppStateTracker> {
  private static final AppStateTracker_Factory INSTANCE = new AppStateTracker_Factory();

  public static Factory<AppStateTracker> create() {
    return INSTANCE;
  }

  @Override
  public AppStateTracker get() {
    return new AppStateTracker();
  }
}
