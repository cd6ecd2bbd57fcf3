/*
 * Adapts DownloadDataStoreRecorderModule.provideDownloadDataStoreRecorder to Dagger's Factory
 * interface. Both dependencies stay behind providers until get() runs, so they are resolved only
 * on request, offline data store first, and a null recorder is rejected with NullPointerException.
 * The static create() mirrors the constructor, and the proxy mirrors the module call but skips the
 * null check.
 */
package com.melrolia.player.dependency.module.download;

import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.player.audio.offline.download.DownloadDataStoreRecorder;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The recorder is built from the offline data store and a DownloadIdentifier.Factory.
 */
public final class DownloadDataStoreRecorderModule_ProvideDownloadDataStoreRecorderFactory implements
    Factory<DownloadDataStoreRecorder> {
  private final DownloadDataStoreRecorderModule module;

  private final Provider<OfflineDataStore> offlineDataStoreProvider;

  private final Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider;

  public DownloadDataStoreRecorderModule_ProvideDownloadDataStoreRecorderFactory(
      DownloadDataStoreRecorderModule module, Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider) {
    this.module = module;
    this.offlineDataStoreProvider = offlineDataStoreProvider;
    this.downloadIdentifierFactoryProvider = downloadIdentifierFactoryProvider;
  }

  @Override
  public DownloadDataStoreRecorder get() {
    // Any exception thrown by either provider propagates out of get() before the module method
    // runs. Nothing is cached here, so each call asks the module for a fresh recorder.
    return Preconditions.checkNotNull(
        module.provideDownloadDataStoreRecorder(offlineDataStoreProvider.get(), downloadIdentifierFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadDataStoreRecorder> create(DownloadDataStoreRecorderModule module,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider) {
    return new DownloadDataStoreRecorderModule_ProvideDownloadDataStoreRecorderFactory(module,
        offlineDataStoreProvider, downloadIdentifierFactoryProvider);
  }

  public static DownloadDataStoreRecorder proxyProvideDownloadDataStoreRecorder(
      DownloadDataStoreRecorderModule instance, OfflineDataStore offlineDataStore,
      DownloadIdentifier.Factory downloadIdentifierFactory) {
    return instance.provideDownloadDataStoreRecorder(offlineDataStore, downloadIdentifierFactory);
  }
}
