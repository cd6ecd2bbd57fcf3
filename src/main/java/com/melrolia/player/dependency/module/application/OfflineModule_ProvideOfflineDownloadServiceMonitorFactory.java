/*
 * Wraps OfflineModule's provideOfflineDownloadServiceMonitor() in a Dagger Factory so the graph
 * obtains the monitor by calling get(). The module passed to the constructor or to create() is
 * held and invoked on each get(); this class caches nothing.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.audio.util.OfflineDownloadServiceMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfflineModule_ProvideOfflineDownloadServiceMonitorFactory implements Factory<OfflineDownloadServiceMonitor> {
  private final OfflineModule module;

  public OfflineModule_ProvideOfflineDownloadServiceMonitorFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public OfflineDownloadServiceMonitor get() {
    // A null result from the module throws NullPointerException carrying this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.provideOfflineDownloadServiceMonitor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineDownloadServiceMonitor> create(OfflineModule module) {
    return new OfflineModule_ProvideOfflineDownloadServiceMonitorFactory(module);
  }

  /**
   * Proxies {@link OfflineModule#provideOfflineDownloadServiceMonitor()}.
   */
  public static OfflineDownloadServiceMonitor proxyProvideOfflineDownloadServiceMonitor(OfflineModule instance) {
    // Unlike get(), returns the module's result without the null check.
    return instance.provideOfflineDownloadServiceMonitor();
  }
}
