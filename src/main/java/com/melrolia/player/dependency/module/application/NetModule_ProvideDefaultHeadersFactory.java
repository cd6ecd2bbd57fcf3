/*
 * Supplies DefaultHeaders. On each get() it reads the current UserState from its provider and
 * passes it to NetModule.provideDefaultHeaders, throwing a NullPointerException if the module
 * returns null.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.util.UserState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideDefaultHeadersFactory implements Factory<DefaultHeaders> {
  private final NetModule module;
  /**
   * Kept as a Provider so the user state is read when headers are requested, not when this factory
   * is built.
   */
  private final Provider<UserState> userStateProvider;

  public NetModule_ProvideDefaultHeadersFactory(
      NetModule module, Provider<UserState> userStateProvider) {
    this.module = module;
    this.userStateProvider = userStateProvider;
  }

  @Override
  public DefaultHeaders get() {
    return Preconditions.checkNotNull(
        module.provideDefaultHeaders(userStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultHeaders> create(
      NetModule module, Provider<UserState> userStateProvider) {
    return new NetModule_ProvideDefaultHeadersFactory(module, userStateProvider);
  }
}
