package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ACTIVITY_EXECUTOR of the ExecutorModule's activity. Each get() asks the module
 * again; the component keeps one.
 */
public final class ExecutorModule_ProvideExecutorFactory implements Factory<Executor> {
  private final ExecutorModule module;

  public ExecutorModule_ProvideExecutorFactory(ExecutorModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return Preconditions.checkNotNull(
        module.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(ExecutorModule module) {
    return new ExecutorModule_ProvideExecutorFactory(module);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static Executor proxyProvideExecutor(ExecutorModule instance) {
    return instance.provideExecutor();
  }
}
