/*
 * Supplies the optional LicenseRenewalManager by taking five inputs from providers on each get()
 * and handing them to DownloadModule.provideLicenseRenewalManager. The inputs are the offline data
 * store, the optional license helper, the optional license downloader, the data persister and the
 * clock. The module returns an empty Optional when either optional input is empty, so the null
 * check here guards only against a missing Optional object, not a missing manager. Every provider
 * is still called even when the DRM inputs are empty. create() and the static proxy mirror the
 * constructor and the module call.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.LicenseRenewalManager;
import com.melrolia.player.audio.offline.drm.LicenseDownloader;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;
import com.melrolia.player.util.DataPersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvideLicenseRenewalManagerFactory implements
    Factory<Optional<LicenseRenewalManager>> {
  private final DownloadModule module;

  private final Provider<OfflineDataStore> offlineDataStoreProvider;

  /**
   * The FrameworkMediaCrypto type argument must match the module parameter exactly for this
   * provider to fit it.
   */
  private final Provider<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> offlineLicenseHelperProvider;

  private final Provider<Optional<LicenseDownloader>> offlineLicenseDownloaderProvider;

  private final Provider<DataPersister> dataPersisterProvider;

  private final Provider<Clock> clockProvider;

  public DownloadModule_ProvideLicenseRenewalManagerFactory(DownloadModule module,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> offlineLicenseHelperProvider,
      Provider<Optional<LicenseDownloader>> offlineLicenseDownloaderProvider,
      Provider<DataPersister> dataPersisterProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.offlineDataStoreProvider = offlineDataStoreProvider;
    this.offlineLicenseHelperProvider = offlineLicenseHelperProvider;
    this.offlineLicenseDownloaderProvider = offlineLicenseDownloaderProvider;
    this.dataPersisterProvider = dataPersisterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Optional<LicenseRenewalManager> get() {
    // When both DRM inputs are present, the module builds a new Handler for the manager. get()
    // must then run on a thread with a Looper.
    return Preconditions.checkNotNull(
        module.provideLicenseRenewalManager(offlineDataStoreProvider.get(),
            offlineLicenseHelperProvider.get(), offlineLicenseDownloaderProvider.get(),
            dataPersisterProvider.get(), clockProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Optional<LicenseRenewalManager>> create(DownloadModule module,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> offlineLicenseHelperProvider,
      Provider<Optional<LicenseDownloader>> offlineLicenseDownloaderProvider,
      Provider<DataPersister> dataPersisterProvider, Provider<Clock> clockProvider) {
    return new DownloadModule_ProvideLicenseRenewalManagerFactory(module, offlineDataStoreProvider,
        offlineLicenseHelperProvider, offlineLicenseDownloaderProvider, dataPersisterProvider,
        clockProvider);
  }

  public static Optional<LicenseRenewalManager> proxyProvideLicenseRenewalManager(
      DownloadModule instance, OfflineDataStore offlineDataStore,
      Optional<OfflineLicenseHelper<FrameworkMediaCrypto>> offlineLicenseHelper,
      Optional<LicenseDownloader> offlineLicenseDownloader, DataPersister dataPersister,
      Clock clock) {
    return instance.provideLicenseRenewalManager(offlineDataStore, offlineLicenseHelper,
        offlineLicenseDownloader, dataPersister, clock);
  }
}
