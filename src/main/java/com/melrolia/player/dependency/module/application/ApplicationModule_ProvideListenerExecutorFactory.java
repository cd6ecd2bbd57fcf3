/*
 * Dagger Factory for the paparazzi Executor binding. get() takes the app's own Executor, the
 * APP_EXECUTOR binding, from its provider and passes it to
 * ApplicationModule.provideListenerExecutor, which adapts one interface to the other. create and
 * the static proxy method give component code its two entry points.
 */
package com.melrolia.player.dependency.module.application;

import com.hellostu.paparazzi.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideListenerExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;

  /**
   * The type is fully qualified because the imported name Executor already refers to the paparazzi
   * type this factory produces.
   */
  private final Provider<com.melrolia.common.util.Executor> executorProvider;

  public ApplicationModule_ProvideListenerExecutorFactory(
      ApplicationModule module,
      Provider<com.melrolia.common.util.Executor> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public Executor get() {
    // A null adapter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideListenerExecutor(executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(
      ApplicationModule module,
      Provider<com.melrolia.common.util.Executor> executorProvider) {
    return new ApplicationModule_ProvideListenerExecutorFactory(module, executorProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static Executor proxyProvideListenerExecutor(
      ApplicationModule instance,
      com.melrolia.common.util.Executor executor) {
    return instance.provideListenerExecutor(executor);
  }
}
