package com.melrolia.player.dependency.module.download;

import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.player.audio.offline.download.DownloadDataStoreRecorder;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite the method name provideDownloadEventProcessor, this supplies a
 * DownloadDataStoreRecorder. The recorder is built from the offline data store and a
 * DownloadIdentifier.Factory.
 */
public final class DownloadDataStoreRecorderModule_ProvideDownloadEventProcessorFactory implements
    Factory<DownloadDataStoreRecorder> {
  private final DownloadDataStoreRecorderModule module;

  private final Provider<OfflineDataStore> offlineDataStoreProvider;

  private final Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider;

  public DownloadDataStoreRecorderModule_ProvideDownloadEventProcessorFactory(
      DownloadDataStoreRecorderModule module, Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider) {
    this.module = module;
    this.offlineDataStoreProvider = offlineDataStoreProvider;
    this.downloadIdentifierFactoryProvider = downloadIdentifierFactoryProvider;
  }

  @Override
  public DownloadDataStoreRecorder get() {
    // The data store is resolved before the identifier factory. Each call reaches the module
    // again, and a null recorder throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDownloadEventProcessor(offlineDataStoreProvider.get(), downloadIdentifierFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadDataStoreRecorder> create(DownloadDataStoreRecorderModule module,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider) {
    return new DownloadDataStoreRecorderModule_ProvideDownloadEventProcessorFactory(module,
        offlineDataStoreProvider, downloadIdentifierFactoryProvider);
  }

  /**
   * Calls the module directly with dependencies the caller supplies. The result is not checked for
   * null.
   */
  public static DownloadDataStoreRecorder proxyProvideDownloadEventProcessor(
      DownloadDataStoreRecorderModule instance, OfflineDataStore offlineDataStore,
      DownloadIdentifier.Factory downloadIdentifierFactory) {
    return instance.provideDownloadEventProcessor(offlineDataStore, downloadIdentifierFactory);
  }
}
