/*
 * Supplies the DelayedExecutor by taking a Handler from its provider and passing it to
 * ThreadModule.provideDelayedExecutor. That method returns a new adapter that posts to and cancels
 * on that Handler.
 */
package com.melrolia.player.dependency.module.player;

import android.os.Handler;

import com.melrolia.audio.util.DelayedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ThreadModule_ProvideDelayedExecutorFactory implements Factory<DelayedExecutor> {
  private final ThreadModule module;

  private final Provider<Handler> handlerProvider;

  public ThreadModule_ProvideDelayedExecutorFactory(ThreadModule module, Provider<Handler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DelayedExecutor get() {
    // The Handler fetched here is captured by the returned adapter, so cancel only reaches
    // runnables posted through that same Handler; a null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDelayedExecutor(handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelayedExecutor> create(ThreadModule module, Provider<Handler> handlerProvider) {
    return new ThreadModule_ProvideDelayedExecutorFactory(module, handlerProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.provideDelayedExecutor} method.
   */
  public static DelayedExecutor proxyProvideDelayedExecutor(ThreadModule module, Handler handler) {
    // Direct call, no null check.
    return module.provideDelayedExecutor(handler);
  }
}
