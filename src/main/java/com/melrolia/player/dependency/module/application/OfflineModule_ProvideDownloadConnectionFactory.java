/*
 * Supplies a DownloadConnection. get() resolves the OfflineDownloadServiceMonitor from its
 * provider and passes it to OfflineModule.provideDownloadConnection, throwing a
 * NullPointerException if the module returns null. The static proxy takes the monitor from the
 * caller instead.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.audio.util.OfflineDownloadServiceMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideDownloadConnectionFactory
    implements Factory<DownloadConnection> {
  private final OfflineModule module;
  /**
   * Read only inside get(), so the monitor is resolved when a connection is requested rather than
   * at construction.
   */
  private final Provider<OfflineDownloadServiceMonitor> offlineDownloadServiceMonitorProvider;

  public OfflineModule_ProvideDownloadConnectionFactory(
      OfflineModule module,
      Provider<OfflineDownloadServiceMonitor> offlineDownloadServiceMonitorProvider) {
    this.module = module;
    this.offlineDownloadServiceMonitorProvider = offlineDownloadServiceMonitorProvider;
  }

  @Override
  public DownloadConnection get() {
    return Preconditions.checkNotNull(
        module.provideDownloadConnection(offlineDownloadServiceMonitorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadConnection> create(
      OfflineModule module,
      Provider<OfflineDownloadServiceMonitor> offlineDownloadServiceMonitorProvider) {
    return new OfflineModule_ProvideDownloadConnectionFactory(
        module, offlineDownloadServiceMonitorProvider);
  }

  /**
   * Uses the monitor the caller supplies and skips both the provider and the null check that get()
   * applies.
   */
  public static DownloadConnection proxyProvideDownloadConnection(
      OfflineModule instance, OfflineDownloadServiceMonitor offlineDownloadServiceMonitor) {
    return instance.provideDownloadConnection(offlineDownloadServiceMonitor);
  }
}
