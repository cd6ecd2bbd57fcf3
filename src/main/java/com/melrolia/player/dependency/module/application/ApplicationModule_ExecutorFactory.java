/*
 * Dagger Factory for the APP_EXECUTOR binding. get() takes a Handler from its provider and passes
 * it to ApplicationModule.executor, which wraps the Handler in an Executor that posts tasks.
 * create builds the factory, and proxyExecutor calls the module method with a Handler the caller
 * already holds.
 */
package com.melrolia.player.dependency.module.application;

import android.os.Handler;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;

  private final Provider<Handler> handlerProvider;

  public ApplicationModule_ExecutorFactory(
      ApplicationModule module,
      Provider<Handler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Executor get() {
    // The Handler provider is read on each call. A null executor from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.executor(handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(
      ApplicationModule module,
      Provider<Handler> handlerProvider) {
    return new ApplicationModule_ExecutorFactory(module, handlerProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static Executor proxyExecutor(
      ApplicationModule instance,
      Handler handler) {
    return instance.executor(handler);
  }
}
