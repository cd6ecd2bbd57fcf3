/*
 * Fills the eleven @Inject fields of OfflineDownloadService by direct assignment, one javax
 * Provider per field. injectMembers calls get() on each provider once per call and stores the
 * result through the matching static injectX method. Those methods can also be called alone to set
 * a single field. Instances come from create or the constructor, which take the providers in the
 * same order. The service needs injection to finish before its superclass onCreate runs.
 */
package com.melrolia.player.audio.service;

import android.os.Handler;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.LicenseRenewalManager;
import com.melrolia.player.audio.offline.download.DownloadDataStoreRecorder;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;
import com.melrolia.player.audio.offline.download.DownloadSyncManager;
import com.melrolia.player.audio.offline.download.PeriodicDownloadNotifier;
import com.melrolia.player.audio.util.OfflineDownloadServiceMonitor;
import com.melrolia.player.logging.mxlogger.MXLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineDownloadService_MembersInjector implements MembersInjector<OfflineDownloadService> {

  /**
   * Providers are kept rather than values, so each injectMembers call fetches again; whether that
   * yields a new object depends on how the provider is bound.
   */
  private final Provider<OfflineDownloadServiceMonitor> offlineDownloadServiceMonitorProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<Optional<Scheduler>> schedulerProvider;

  private final Provider<DownloadDataStoreRecorder> downloadDataStoreRecorderProvider;

  private final Provider<OfflineDataStore> offlineDataStoreProvider;

  private final Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider;

  private final Provider<PeriodicDownloadNotifier> periodicDownloadNotifierProvider;

  private final Provider<Optional<LicenseRenewalManager>> licenseRenewalManagerProvider;

  private final Provider<DownloadSyncManager> downloadSyncManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<MXLogger> mxLoggerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public OfflineDownloadService_MembersInjector(
      Provider<OfflineDownloadServiceMonitor> offlineDownloadServiceMonitorProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Optional<Scheduler>> schedulerProvider,
      Provider<DownloadDataStoreRecorder> downloadDataStoreRecorderProvider,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider,
      Provider<PeriodicDownloadNotifier> periodicDownloadNotifierProvider,
      Provider<Optional<LicenseRenewalManager>> licenseRenewalManagerProvider,
      Provider<DownloadSyncManager> downloadSyncManagerProvider, Provider<Handler> handlerProvider,
      Provider<MXLogger> mxLoggerProvider) {
    this.offlineDownloadServiceMonitorProvider = offlineDownloadServiceMonitorProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.downloadDataStoreRecorderProvider = downloadDataStoreRecorderProvider;
    this.offlineDataStoreProvider = offlineDataStoreProvider;
    this.downloadIdentifierFactoryProvider = downloadIdentifierFactoryProvider;
    this.periodicDownloadNotifierProvider = periodicDownloadNotifierProvider;
    this.licenseRenewalManagerProvider = licenseRenewalManagerProvider;
    this.downloadSyncManagerProvider = downloadSyncManagerProvider;
    this.handlerProvider = handlerProvider;
    this.mxLoggerProvider = mxLoggerProvider;
  }

  /**
   * Static factory with the constructor's parameter order. Every parameter type is distinct, so a
   * swapped argument fails to compile.
   */
  public static MembersInjector<OfflineDownloadService> create(
      Provider<OfflineDownloadServiceMonitor> offlineDownloadServiceMonitorProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Optional<Scheduler>> schedulerProvider,
      Provider<DownloadDataStoreRecorder> downloadDataStoreRecorderProvider,
      Provider<OfflineDataStore> offlineDataStoreProvider,
      Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider,
      Provider<PeriodicDownloadNotifier> periodicDownloadNotifierProvider,
      Provider<Optional<LicenseRenewalManager>> licenseRenewalManagerProvider,
      Provider<DownloadSyncManager> downloadSyncManagerProvider, Provider<Handler> handlerProvider,
      Provider<MXLogger> mxLoggerProvider) {
    return new OfflineDownloadService_MembersInjector(offlineDownloadServiceMonitorProvider,
        downloadManagerProvider, schedulerProvider, downloadDataStoreRecorderProvider, offlineDataStoreProvider,
        downloadIdentifierFactoryProvider, periodicDownloadNotifierProvider, licenseRenewalManagerProvider,
        downloadSyncManagerProvider, handlerProvider, mxLoggerProvider);
  }

  @Override
  public void injectMembers(OfflineDownloadService instance) {
    // Providers are asked in this order. If one throws, the fields before it are already assigned
    // and the ones after it stay unset.
    injectOfflineDownloadServiceMonitor(instance, offlineDownloadServiceMonitorProvider.get());
    injectDownloadManager(instance, downloadManagerProvider.get());
    // The Optional wrapper is stored as given; the service checks presence itself.
    injectScheduler(instance, schedulerProvider.get());
    injectDownloadDataStoreRecorder(instance, downloadDataStoreRecorderProvider.get());
    injectOfflineDataStore(instance, offlineDataStoreProvider.get());
    injectDownloadIdentifierFactory(instance, downloadIdentifierFactoryProvider.get());
    injectPeriodicDownloadNotifier(instance, periodicDownloadNotifierProvider.get());
    // Stored as an Optional too; the service calls isPresent before each use.
    injectLicenseRenewalManager(instance, licenseRenewalManagerProvider.get());
    injectDownloadSyncManager(instance, downloadSyncManagerProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectMxLogger(instance, mxLoggerProvider.get());
  }

  /**
   * Each static setter writes the service's package-visible field directly, so this class must
   * share the service's package.
   */
  public static void injectOfflineDownloadServiceMonitor(OfflineDownloadService instance,
      OfflineDownloadServiceMonitor offlineDownloadServiceMonitor) {
    instance.offlineDownloadServiceMonitor = offlineDownloadServiceMonitor;
  }

  /**
   * The service's superclass reads this field through getDownloadManager during onCreate.
   */
  public static void injectDownloadManager(OfflineDownloadService instance,
      DownloadManager downloadManager) {
    instance.downloadManager = downloadManager;
  }

  public static void injectScheduler(OfflineDownloadService instance,
      Optional<Scheduler> scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDownloadDataStoreRecorder(OfflineDownloadService instance,
      DownloadDataStoreRecorder downloadDataStoreRecorder) {
    instance.downloadDataStoreRecorder = downloadDataStoreRecorder;
  }

  public static void injectOfflineDataStore(OfflineDownloadService instance,
      OfflineDataStore offlineDataStore) {
    instance.offlineDataStore = offlineDataStore;
  }

  public static void injectDownloadIdentifierFactory(OfflineDownloadService instance,
      DownloadIdentifier.Factory downloadIdentifierFactory) {
    instance.downloadIdentifierFactory = downloadIdentifierFactory;
  }

  public static void injectPeriodicDownloadNotifier(OfflineDownloadService instance,
      PeriodicDownloadNotifier periodicDownloadNotifier) {
    instance.periodicDownloadNotifier = periodicDownloadNotifier;
  }

  public static void injectLicenseRenewalManager(OfflineDownloadService instance,
      Optional<LicenseRenewalManager> licenseRenewalManager) {
    instance.licenseRenewalManager = licenseRenewalManager;
  }

  public static void injectDownloadSyncManager(OfflineDownloadService instance,
      DownloadSyncManager downloadSyncManager) {
    instance.downloadSyncManager = downloadSyncManager;
  }

  /**
   * The service posts its delayed stopSelfResult calls on this handler.
   */
  public static void injectHandler(OfflineDownloadService instance, Handler handler) {
    instance.handler = handler;
  }

  /**
   * Used by the service for all of its info and error log events.
   */
  public static void injectMxLogger(OfflineDownloadService instance, MXLogger mxLogger) {
    instance.mxLogger = mxLogger;
  }
}
