/*
 * Exposes DownloadModule.provideDelayedExecutor as a Dagger Factory. Each get() asks the module
 * again, which builds a new executor with its own main-thread Handler, and a null result throws
 * NullPointerException.
 */
package com.melrolia.player.dependency.module.download;

import com.melrolia.audio.util.DelayedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadModule_ProvideDelayedExecutorFactory implements Factory<DelayedExecutor> {
  private final DownloadModule module;

  public DownloadModule_ProvideDelayedExecutorFactory(DownloadModule module) {
    this.module = module;
  }

  @Override
  public DelayedExecutor get() {
    return Preconditions.checkNotNull(
        module.provideDelayedExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelayedExecutor> create(DownloadModule module) {
    return new DownloadModule_ProvideDelayedExecutorFactory(module);
  }

  public static DelayedExecutor proxyProvideDelayedExecutor(DownloadModule instance) {
    return instance.provideDelayedExecutor();
  }
}
