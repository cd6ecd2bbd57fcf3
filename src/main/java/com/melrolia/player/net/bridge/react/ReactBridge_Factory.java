/*
 * Builds ReactBridge instances for Dagger from a React application context provider and an
 * Executor provider. Each get() pulls one value from both providers and passes them to the
 * ReactBridge constructor, and create() wraps the two providers in a new factory.
 */
package com.melrolia.player.net.bridge.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactBridge_Factory implements Factory<ReactBridge> {
  private final Provider<ReactApplicationContext> reactContextProvider;

  private final Provider<Executor> executorProvider;

  public ReactBridge_Factory(
      Provider<ReactApplicationContext> reactContextProvider,
      Provider<Executor> executorProvider) {
    this.reactContextProvider = reactContextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ReactBridge get() {
    // Every call constructs a new ReactBridge; whether the context and executor are shared between
    // bridges depends only on how their providers are scoped.
    return new ReactBridge(reactContextProvider.get(), executorProvider.get());
  }

  public static Factory<ReactBridge> create(
      Provider<ReactApplicationContext> reactContextProvider,
      Provider<Executor> executorProvider) {
    return new ReactBridge_Factory(reactContextProvider, executorProvider);
  }
}
