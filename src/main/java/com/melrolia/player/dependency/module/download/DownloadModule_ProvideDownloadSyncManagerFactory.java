/*
 * Supplies DownloadSyncManager by taking the offline data store, the optional license downloader
 * and the logger from their providers on every get(). It passes them, in that order, to
 * DownloadModule.provideDownloadSyncManager. The license downloader arrives wrapped in Optional,
 * so an absent downloader reaches the sync manager as an empty Optional rather than null. A null
 * manager makes get() throw NullPointerException. create() and proxyProvideDownloadSyncManager
 * mirror the constructor and the module call, the latter without the null check.
 */
package com.melrolia.player.dependency.module.download;

import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.offline.download.DownloadSyncManager;
import com.melrolia.player.audio.offline.drm.LicenseDownloader;
import com.melrolia.player.logging.mxlogger.MXLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvideDownloadSyncManagerFactory implements
    Factory<DownloadSyncManager> {
  private final DownloadModule module;

  private final Provider<OfflineDataStore> offlineDataStoreProvider;

  /**
   * Yields an Optional that may be empty, but the Optional itself must not be null.
   */
  private final Provider<Optional<LicenseDownloader>> licenseDownloaderProvider;

  private final Provider<MXLogger> mxLoggerProvider;

  public DownloadModule_ProvideDownloadSyncManagerFactory(DownloadModule module,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<Optional<LicenseDownloader>> licenseDownloaderProvider,
      Provider<MXLogger> mxLoggerProvider) {
    this.module = module;
    this.offlineDataStoreProvider = offlineDataStoreProvider;
    this.licenseDownloaderProvider = licenseDownloaderProvider;
    this.mxLoggerProvider = mxLoggerProvider;
  }

  @Override
  public DownloadSyncManager get() {
    return Preconditions.checkNotNull(
        module.provideDownloadSyncManager(offlineDataStoreProvider.get(),
            licenseDownloaderProvider.get(), mxLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadSyncManager> create(DownloadModule module,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<Optional<LicenseDownloader>> licenseDownloaderProvider,
      Provider<MXLogger> mxLoggerProvider) {
    return new DownloadModule_ProvideDownloadSyncManagerFactory(module, offlineDataStoreProvider,
        licenseDownloaderProvider, mxLoggerProvider);
  }

  public static DownloadSyncManager proxyProvideDownloadSyncManager(DownloadModule instance,
      OfflineDataStore offlineDataStore, Optional<LicenseDownloader> licenseDownloader,
      MXLogger mxLogger) {
    return instance.provideDownloadSyncManager(offlineDataStore, licenseDownloader, mxLogger);
  }
}
