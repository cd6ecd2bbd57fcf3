/*
 * Dagger factory that builds a new ReactBridgePackage on each get(), asking the provider for the
 * executor at that moment rather than once at construction.
 */
package com.melrolia.player.net.bridge.react;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactBridgePackage_Factory implements Factory<ReactBridgePackage> {
  private final Provider<Executor> executorProvider;

  public ReactBridgePackage_Factory(Provider<Executor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public ReactBridgePackage get() {
    return new ReactBridgePackage(executorProvider.get());
  }

  /**
   * Each create call returns a new factory wrapping the given provider.
   */
  public static Factory<ReactBridgePackage> create(Provider<Executor> executorProvider) {
    return new ReactBridgePackage_Factory(executorProvider);
  }
}
