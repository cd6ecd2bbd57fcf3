/*
 * Dagger Factory for the UserState binding. get() reads SharedPreferences from its provider and
 * passes them to ApplicationModule.userState, which wraps them in an AndroidUserState. create
 * builds the factory, and proxyUserState calls the module method with preferences the caller
 * already holds.
 */
package com.melrolia.player.dependency.module.application;

import android.content.SharedPreferences;

import com.melrolia.common.util.UserState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserStateFactory implements Factory<UserState> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApplicationModule_UserStateFactory(
      ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserState get() {
    // The SharedPreferences provider is read on each call. Reuse of a single UserState comes from
    // the component's scope. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.userState(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserState> create(
      ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApplicationModule_UserStateFactory(module, sharedPreferencesProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static UserState proxyUserState(
      ApplicationModule instance,
      SharedPreferences sharedPreferences) {
    return instance.userState(sharedPreferences);
  }
}
