/*
 * Supplies OfflineStore instances to the Dagger graph by passing three upstream dependencies to
 * OfflineModule.provideOfflineStore. The constructor (or create()) receives the module and one
 * Provider per argument. Each get() pulls a current value from every Provider, hands them to the
 * module and rejects a null result. Nothing is stored between calls, so whether values repeat
 * depends on the Providers and the module.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.player.audio.offline.OfflineStore;
import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.logging.mxlogger.MXLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideOfflineStoreFactory implements Factory<OfflineStore> {
  private final OfflineModule module;
  /**
   * Each of these three Providers is asked for a value once per get(), never at construction time.
   */
  private final Provider<OfflineDataStore> offlineDataStoreProvider;
  private final Provider<DownloadConnection> downloadConnectionProvider;
  private final Provider<MXLogger> mxLoggerProvider;

  public OfflineModule_ProvideOfflineStoreFactory(OfflineModule module, Provider<OfflineDataStore> offlineDataStoreProvider, Provider<DownloadConnection> downloadConnectionProvider, Provider<MXLogger> mxLoggerProvider) {
    this.module = module;
    this.offlineDataStoreProvider = offlineDataStoreProvider;
    this.downloadConnectionProvider = downloadConnectionProvider;
    this.mxLoggerProvider = mxLoggerProvider;
  }

  @Override
  public OfflineStore get() {
    // Arguments are fetched left to right: data store, then connection, then logger. An exception
    // from an earlier Provider stops the later ones and the module call.
    return Preconditions.checkNotNull(
        module.provideOfflineStore(offlineDataStoreProvider.get(), downloadConnectionProvider.get(), mxLoggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineStore> create(OfflineModule module, Provider<OfflineDataStore> offlineDataStoreProvider, Provider<DownloadConnection> downloadConnectionProvider, Provider<MXLogger> mxLoggerProvider) {
    return new OfflineModule_ProvideOfflineStoreFactory(module, offlineDataStoreProvider, downloadConnectionProvider, mxLoggerProvider);
  }

  /**
   * Proxies {@link OfflineModule#provideOfflineStore(OfflineDataStore, DownloadConnection, MXLogger)}.
   */
  public static OfflineStore proxyProvideOfflineStore(OfflineModule instance, OfflineDataStore offlineDataStore, DownloadConnection downloadConnection, MXLogger mxLogger) {
    // Callers that already hold the three dependencies use this to reach the module method
    // directly, bypassing the Providers and the null check.
    return instance.provideOfflineStore(offlineDataStore, downloadConnection, mxLogger);
  }
}
