/*
 * Supplies the background Executor by calling ThreadModule.provideBackgroundExecutor. Each get()
 * runs the module method, which creates a new single-thread pool, so a single shared worker
 * depends on a scoped holder wrapping this factory.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadModule_ProvideBackgroundExecutorFactory implements Factory<Executor> {
  private final ThreadModule module;

  public ThreadModule_ProvideBackgroundExecutorFactory(ThreadModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return Preconditions.checkNotNull(module.provideBackgroundExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(ThreadModule module) {
    return new ThreadModule_ProvideBackgroundExecutorFactory(module);
  }

  /**
   * This method simply returns the proxy {@code  module.provideBackgroundExecutor} method.
   */
  public static Executor proxyProvideBackgroundExecutor(ThreadModule module) {
    // Direct call, no null check.
    return module.provideBackgroundExecutor();
  }
}
