/*
 * Dagger factory that builds an AndroidUserState from a SharedPreferences provider; the static
 * create() wraps a given provider in a new factory.
 */
package com.melrolia.player.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidUserState_Factory implements Factory<AndroidUserState> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AndroidUserState_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AndroidUserState get() {
    // Each call builds a fresh instance and asks the provider again.
    return new AndroidUserState(preferencesProvider.get());
  }

  public static Factory<AndroidUserState> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new AndroidUserState_Factory(preferencesProvider);
  }
}
