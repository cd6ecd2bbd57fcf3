/*
 * Builds and holds the application-wide Dagger object graph for the player app. It also hands out
 * builders for five subcomponents: downloads, the headless JS service, the logged-in activity, the
 * player service and the React bridge. The constructor runs initialize once, which wires every
 * application-level Provider from the modules the Builder collected. Providers wrapped in
 * DoubleCheck return one lazily created instance per component, while the bare factories call
 * their module again on each get(). The subcomponent builders and implementations are inner
 * classes, so they read this component's provider fields directly and add their own scoped
 * providers on top. The members-injection methods push graph instances field by field into
 * services, activities and other objects created elsewhere.
 */
package com.melrolia.player.dependency.component;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;

import com.facebook.CallbackManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.gms.cast.framework.CastContext;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.JsonParser;
import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.AudioPlayerMediator;
import com.melrolia.audio.reporting.AudioReporter;
import com.melrolia.audio.reporting.AudioReporterSync;
import com.melrolia.audio.util.DelayedExecutor;
import com.melrolia.audio.util.DeviceConnectivity;
import com.melrolia.audio.util.Pulser;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.dependency.UserModule;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.common.image.ImageConverter;
import com.melrolia.common.image.PurgingImageCache;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.FileFetcher;
import com.melrolia.common.net.fetch.UserFetcher;
import com.melrolia.common.service.LogUploader;
import com.melrolia.common.util.Base64Util;
import com.melrolia.common.util.Executor;
import com.melrolia.common.util.Optional;
import com.melrolia.common.util.UserState;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.activity.RootActivity_MembersInjector;
import com.melrolia.player.application.AppStateTracker;
import com.melrolia.player.application.AppStateTracker_Factory;
import com.melrolia.player.audio.cast.CastAudioPlayer;
import com.melrolia.player.audio.cast.CastOptionsProvider;
import com.melrolia.player.audio.cast.CastOptionsProvider_MembersInjector;
import com.melrolia.player.audio.cast.CastSessionManager;
import com.melrolia.player.audio.datasource.MediaSourceFactory;
import com.melrolia.player.audio.datasource.ReportableAudioSourceBuilder;
import com.melrolia.player.audio.drm.DrmInitDataFetcher;
import com.melrolia.player.audio.drm.LicenseRenewalManager;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.notifications.AudioNotificationManager;
import com.melrolia.player.audio.notifications.NotificationDisplayer;
import com.melrolia.player.audio.offline.OfflineStore;
import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.audio.offline.download.DownloadDataStoreRecorder;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;
import com.melrolia.player.audio.offline.download.DownloadSyncManager;
import com.melrolia.player.audio.offline.download.PeriodicDownloadNotifier;
import com.melrolia.player.audio.offline.drm.LicenseDownloader;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;
import com.melrolia.player.audio.player.controller.AudioPlayerConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.player.controller.MediaBrowser;
import com.melrolia.player.audio.player.controller.MediaController;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.react.OfflineStoreModule;
import com.melrolia.player.audio.react.PlayerReactPackage;
import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.service.AudioPlayerLifecycleManager;
import com.melrolia.player.audio.service.DefaultLifecycleManager;
import com.melrolia.player.audio.service.HeadlessJsLauncher;
import com.melrolia.player.audio.service.HeadlessJsService;
import com.melrolia.player.audio.service.HeadlessJsService_MembersInjector;
import com.melrolia.player.audio.service.MediaSession;
import com.melrolia.player.audio.service.OfflineDownloadService;
import com.melrolia.player.audio.service.OfflineDownloadService_MembersInjector;
import com.melrolia.player.audio.service.PlayerService;
import com.melrolia.player.audio.service.PlayerService_MembersInjector;
import com.melrolia.player.audio.util.AudioFocusManager;
import com.melrolia.player.audio.util.BecomingNoisyManager;
import com.melrolia.player.audio.util.MediaSessionManager;
import com.melrolia.player.audio.util.MediaSessionManager_Factory;
import com.melrolia.player.audio.util.OfflineDownloadServiceMonitor;
import com.melrolia.player.dependency.module.MediaFactoryModule;
import com.melrolia.player.dependency.module.MediaFactoryModule_ProvideMediaControllerFactory;
import com.melrolia.player.dependency.module.MediaFactoryModule_ProvideMediaFactoryFactory;
import com.melrolia.player.dependency.module.ReactBridgeModule;
import com.melrolia.player.dependency.module.ReactBridgeModule_ProvideReactApplicationContextFactory;
import com.melrolia.player.dependency.module.activity.ExecutorModule;
import com.melrolia.player.dependency.module.activity.ExecutorModule_ProvideExecutorFactory;
import com.melrolia.player.dependency.module.activity.LifecycleModule;
import com.melrolia.player.dependency.module.activity.LifecycleModule_ProvideDefaultLifecycleManagerFactory;
import com.melrolia.player.dependency.module.activity.LoggedInActivityModule;
import com.melrolia.player.dependency.module.activity.LoggedInActivityModule_ProvideAudioPlayerConnectionFactory;
import com.melrolia.player.dependency.module.activity.LoggedInActivityModule_ProvideAudioPlayerControllerFactory;
import com.melrolia.player.dependency.module.activity.LoggedInActivityModule_RestClientFactory;
import com.melrolia.player.dependency.module.application.ApiModule;
import com.melrolia.player.dependency.module.application.ApiModule_ProvideBase64UtilFactory;
import com.melrolia.player.dependency.module.application.ApiModule_ProvideStreamInfoFactoryFactory;
import com.melrolia.player.dependency.module.application.ApplicationContextModule;
import com.melrolia.player.dependency.module.application.ApplicationContextModule_AppVersionFactory;
import com.melrolia.player.dependency.module.application.ApplicationContextModule_ProvideAudioPlayerLifecycleManagerFactory;
import com.melrolia.player.dependency.module.application.ApplicationContextModule_ProvideGCMNotificationManagerFactory;
import com.melrolia.player.dependency.module.application.ApplicationContextModule_ProvideMxAppLoggerFactory;
import com.melrolia.player.dependency.module.application.ApplicationContextModule_SharedPreferencesFactory;
import com.melrolia.player.dependency.module.application.ApplicationInfoModule;
import com.melrolia.player.dependency.module.application.ApplicationInfoModule_ApplicationInfoFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule;
import com.melrolia.player.dependency.module.application.ApplicationModule_BitmapFetcherFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_CallbackManagerFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_CloudcastFetcherFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_ExecutorFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_JsonParserFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_LaunchOptionsFactoryFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_NotificationsManagerFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_ProvideHandlerFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_ProvideListenerExecutorFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_ReactRemoteControlNotifierFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_RestClientFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_UserFetcherFactory;
import com.melrolia.player.dependency.module.application.ApplicationModule_UserStateFactory;
import com.melrolia.player.dependency.module.application.ConnectivityModule;
import com.melrolia.player.dependency.module.application.ConnectivityModule_ProvideDeviceConnectivityFactory;
import com.melrolia.player.dependency.module.application.DataPersisterModule;
import com.melrolia.player.dependency.module.application.DataPersisterModule_ProvideDataPersisterFactory;
import com.melrolia.player.dependency.module.application.DrmModule;
import com.melrolia.player.dependency.module.application.DrmModule_ProvideWidevineDrmCallbackFactory;
import com.melrolia.player.dependency.module.application.HeadlessJsLauncherModule;
import com.melrolia.player.dependency.module.application.HeadlessJsLauncherModule_ProvideHeadlessJsLauncherFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideFileFetcherFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideImageBackgroundExecutorFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideImageCacheFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideImageCacheManagerFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideImageConverterFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvidePurgingImageCacheDirectoryFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvidePurgingImageCacheFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideReactImageCacheModuleFactoryFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideStoredImageCacheDirectoryFactory;
import com.melrolia.player.dependency.module.application.ImageCacheModule_ProvideTemporaryDirectoryFactory;
import com.melrolia.player.dependency.module.application.LoginModule;
import com.melrolia.player.dependency.module.application.LoginModule_ProvideLoginModuleFactory$app_remoteReleaseFactory;
import com.melrolia.player.dependency.module.application.NetModule;
import com.melrolia.player.dependency.module.application.NetModule_ProvideDefaultHeadersFactory;
import com.melrolia.player.dependency.module.application.NetModule_ProvideOkHttpCacheFactory;
import com.melrolia.player.dependency.module.application.NetModule_ProvideOkHttpClientFactory;
import com.melrolia.player.dependency.module.application.OfflineModule;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideCacheFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideDataSourceFactoryFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideDatabaseProviderFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideDownloadConnectionFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideDownloadManagerFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideHttpDataSourceFactoryFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideLicenseUrlFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideOfflineCacheFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideOfflineDataStoreFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideOfflineDirectoryFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideOfflineDownloadServiceMonitorFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideOfflineStoreFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideOfflineStoreModuleFactoryFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideRealmConfigurationFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_ProvideRealmFactory;
import com.melrolia.player.dependency.module.application.OfflineModule_UserAgentFactory;
import com.melrolia.player.dependency.module.application.ReactModule;
import com.melrolia.player.dependency.module.application.ReactModule_ProvideAppInfoHandlerFactory;
import com.melrolia.player.dependency.module.application.ReactModule_ProvideAudioPlayerModuleFactory;
import com.melrolia.player.dependency.module.application.ReactModule_ProvidePlayerReactPackageFactory;
import com.melrolia.player.dependency.module.application.ReactModule_ProvideReactBridgeHandlersFactory;
import com.melrolia.player.dependency.module.application.ReactModule_ProvideReactNativeHostFactory;
import com.melrolia.player.dependency.module.application.ReactModule_ProvideShareHandlerFactory;
import com.melrolia.player.dependency.module.application.ReactModule_ProvideViewManagerPackageFactory;
import com.melrolia.player.dependency.module.application.TimeModule;
import com.melrolia.player.dependency.module.application.TimeModule_ClockFactory;
import com.melrolia.player.dependency.module.download.DownloadDataStoreRecorderModule;
import com.melrolia.player.dependency.module.download.DownloadDataStoreRecorderModule_DownloadIdentifierFactoryFactory;
import com.melrolia.player.dependency.module.download.DownloadDataStoreRecorderModule_ProvideDownloadDataStoreRecorderFactory;
import com.melrolia.player.dependency.module.download.DownloadModule;
import com.melrolia.player.dependency.module.download.DownloadModule_ProvideDelayedExecutorFactory;
import com.melrolia.player.dependency.module.download.DownloadModule_ProvideDownloadSyncManagerFactory;
import com.melrolia.player.dependency.module.download.DownloadModule_ProvideLicenseRenewalManagerFactory;
import com.melrolia.player.dependency.module.download.DownloadModule_ProvideOfflineLicenseDownloaderFactory;
import com.melrolia.player.dependency.module.download.DownloadModule_ProvideSchedulerFactory;
import com.melrolia.player.dependency.module.download.DownloadModule_ProvideWidevineDrmCallbackFactory;
import com.melrolia.player.dependency.module.download.DownloadModule_ProvidesPeriodicDownloadNotifierFactory;
import com.melrolia.player.dependency.module.download.DrmInitDataFetcherModule;
import com.melrolia.player.dependency.module.download.DrmInitDataFetcherModule_ProvideDrmInitDataFetcherFactory;
import com.melrolia.player.dependency.module.download.DrmSessionManagerModule;
import com.melrolia.player.dependency.module.download.OfflineLicenseHelperModule;
import com.melrolia.player.dependency.module.download.OfflineLicenseHelperModule_ProvideOfflineLicenseHelperFactory;
import com.melrolia.player.dependency.module.headlessjs.AudioPlayerControllerModule;
import com.melrolia.player.dependency.module.headlessjs.AudioPlayerControllerModule_ProvideAudioPlayerConnectionFactory;
import com.melrolia.player.dependency.module.headlessjs.AudioPlayerControllerModule_ProvideAudioPlayerControllerFactory;
import com.melrolia.player.dependency.module.player.AudioNotificationModule;
import com.melrolia.player.dependency.module.player.AudioNotificationModule_ProvideAudioNotificationManagerFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_AudioManagerFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideAudioFocusManagerFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideDashMediaSourceFactoryFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideExoPlayerFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideExtractorMediaSourceFactoryFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideLocalAudioPlayerFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideMediaSourceFactoryFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideMxServiceLoggerFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideNotificationDisplayerFactory;
import com.melrolia.player.dependency.module.player.AudioPlayerModule_ProvideRenderersFactoryFactory;
import com.melrolia.player.dependency.module.player.BecomingNoisyModule;
import com.melrolia.player.dependency.module.player.BecomingNoisyModule_ProvideBecomingNoisyManagerFactory;
import com.melrolia.player.dependency.module.player.CastModule;
import com.melrolia.player.dependency.module.player.CastModule_ProvideCastAudioPlayerFactoryFactory;
import com.melrolia.player.dependency.module.player.CastModule_ProvideCastContextFactory;
import com.melrolia.player.dependency.module.player.CastModule_ProvideCastSessionManagerFactory;
import com.melrolia.player.dependency.module.player.DrmSessionManagerModule_ProvideDrmSessionManagerFactory;
import com.melrolia.player.dependency.module.player.MediaSessionModule;
import com.melrolia.player.dependency.module.player.MediaSessionModule_MediaSessionFactory;
import com.melrolia.player.dependency.module.player.MediaSessionModule_ProvideMediaSessionCompatFactory;
import com.melrolia.player.dependency.module.player.ReportingAudioPlayerModule;
import com.melrolia.player.dependency.module.player.ReportingAudioPlayerModule_ProvideAudioPlayerFactory;
import com.melrolia.player.dependency.module.player.ReportingAudioPlayerModule_ProvideAudioPlayerMediatorFactory;
import com.melrolia.player.dependency.module.player.ReportingAudioPlayerModule_ProvideLocalReportingAudioPlayerFactory;
import com.melrolia.player.dependency.module.player.ReportingAudioPlayerModule_ProvideReportableAudioSourceBuilderFactory;
import com.melrolia.player.dependency.module.player.ReportingModule;
import com.melrolia.player.dependency.module.player.ReportingModule_LogUploaderFactory;
import com.melrolia.player.dependency.module.player.ReportingModule_ProvideAudioReporterFactory;
import com.melrolia.player.dependency.module.player.ReportingModule_ProvideAudioReporterLogFileFactory;
import com.melrolia.player.dependency.module.player.ReportingModule_ProvideAudioReporterSyncFactory;
import com.melrolia.player.dependency.module.player.ThreadModule;
import com.melrolia.player.dependency.module.player.ThreadModule_ProvideBackgroundExecutorFactory;
import com.melrolia.player.dependency.module.player.ThreadModule_ProvideDelayedExecutorFactory;
import com.melrolia.player.dependency.module.player.ThreadModule_ProvidePulseIntervalFactory;
import com.melrolia.player.dependency.module.player.ThreadModule_ProvidePulserFactory;
import com.melrolia.player.dependency.module.player.ThreadModule_ProvideRestClientFactory;
import com.melrolia.player.image.BitmapFetcher;
import com.melrolia.player.image.react.ImageCacheModule;
import com.melrolia.player.logging.mxlogger.MXLogger;
import com.melrolia.player.logging.mxlogger.MXServiceLogger;
import com.melrolia.player.net.CloudcastFetcher;
import com.melrolia.player.net.bridge.handler.ButtonSyncHandler;
import com.melrolia.player.net.bridge.handler.ShareHandler;
import com.melrolia.player.net.bridge.react.ReactBridge;
import com.melrolia.player.net.bridge.react.ReactBridgeHandlers;
import com.melrolia.player.net.bridge.react.ReactBridgePackage;
import com.melrolia.player.net.bridge.react.ReactBridgePackage_Factory;
import com.melrolia.player.net.bridge.react.ReactBridge_Factory;
import com.melrolia.player.notifications.GCMNotificationManager;
import com.melrolia.player.notifications.fcm.NotificationListenerService;
import com.melrolia.player.notifications.fcm.NotificationListenerService_MembersInjector;
import com.melrolia.player.react.LaunchOptionsFactory;
import com.melrolia.player.react.modules.accesstoken.AccessTokenModule;
import com.melrolia.player.react.modules.accesstoken.NotificationsManager;
import com.melrolia.player.util.ApplicationInfo;
import com.melrolia.player.util.DataPersister;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each instance is an independent graph. Two components, even if built from the same Builder,
 * share no scoped instances. The private constructor is reached only through Builder.build, so a
 * component is never seen before initialize has assigned every provider field.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private ApplicationContextModule applicationContextModule;

  private ApplicationModule applicationModule;

  /**
   * Besides the uses listed in initialize, PlayerServiceComponentImpl.injectPlayerService also
   * reads this module directly. It calls the launcher method on every PlayerService injection
   * instead of going through provideHeadlessJsLauncherProvider.
   */
  private HeadlessJsLauncherModule headlessJsLauncherModule;

  private ReactModule reactModule;

  /**
   * Not wrapped in DoubleCheck, so every get() calls the module again. The scoped UserState
   * provider is its only consumer in this class.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<UserState> userStateProvider;

  private Provider<DefaultHeaders> provideDefaultHeadersProvider;

  private Provider<okhttp3.Cache> provideOkHttpCacheProvider;

  /**
   * The single OkHttpClient of the component. The image FileFetcher, the application RestClient,
   * both subcomponent RestClients and the BitmapFetcher all receive this instance, so they share
   * the OkHttp cache built from provideOkHttpCacheProvider.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Unscoped, so a new call to the module happens each time a FileFetcher is created through
   * provideFileFetcherProvider.
   */
  private Provider<Executor> provideImageBackgroundExecutorProvider;

  private Provider<File> provideTemporaryDirectoryProvider;

  private Provider<FileFetcher> provideFileFetcherProvider;

  private Provider<ImageConverter> provideImageConverterProvider;

  private Provider<File> providePurgingImageCacheDirectoryProvider;

  /**
   * Unscoped, but its only consumer here is the scoped ImageCacheManager, so in practice it is
   * asked once per component. It differs from the purging cache only in the directory provider it
   * is given.
   */
  private Provider<ImageCache> provideImageCacheProvider;

  private Provider<File> provideStoredImageCacheDirectoryProvider;

  private Provider<PurgingImageCache> providePurgingImageCacheProvider;

  /**
   * One ImageCacheManager per component. The React view-manager package, the React image-cache
   * module factory and the player service's AudioNotificationManager all receive this same
   * instance.
   */
  private Provider<ImageCacheManager> provideImageCacheManagerProvider;

  private Provider<ReactPackage> provideViewManagerPackageProvider;

  /**
   * The scoped Handler is shared by the application Executor, the player service's DelayedExecutor
   * and OfflineDownloadService, so all of them post to the same Handler object.
   */
  private Provider<Handler> provideHandlerProvider;

  /**
   * The application Executor, built on the scoped Handler. The ReactBridgePackage, the offline
   * store module factory, the application RestClient, the BitmapFetcher, the listener executor and
   * every ReactBridge get this one instance.
   */
  private Provider<Executor> executorProvider;

  private Provider<ReactBridgePackage> reactBridgePackageProvider;

  private Provider<Base64Util> provideBase64UtilProvider;

  /**
   * Scoped, so the OfflineStoreModule factory and every ReactableAudioSourceBuilder created in a
   * player service subcomponent share one StreamInfo.Builder instance.
   */
  private Provider<StreamInfo.Builder> provideStreamInfoFactoryProvider;

  private Provider<RealmConfiguration> provideRealmConfigurationProvider;

  /**
   * One Realm per component, opened from the single scoped RealmConfiguration. The
   * OfflineDataStore provider is its only consumer here.
   */
  private Provider<Realm> provideRealmProvider;

  /**
   * Shared at application scope. The OfflineStore, the download subcomponent's recorder, license
   * renewal and sync managers, OfflineDownloadService and the local reporting audio player all
   * receive this instance.
   */
  private Provider<OfflineDataStore> provideOfflineDataStoreProvider;

  /**
   * Scoped, so DownloadConnection and every injected OfflineDownloadService get the same monitor
   * instance.
   */
  private Provider<OfflineDownloadServiceMonitor> provideOfflineDownloadServiceMonitorProvider;

  /**
   * The same DownloadConnection goes to the OfflineStore and to the logged-in activity's
   * DefaultLifecycleManager.
   */
  private Provider<DownloadConnection> provideDownloadConnectionProvider;

  private Provider<DeviceConnectivity> provideDeviceConnectivityProvider;

  private Provider<MXLogger> provideMxAppLoggerProvider;

  private Provider<OfflineStore> provideOfflineStoreProvider;

  private Provider<OfflineStoreModule.Factory> provideOfflineStoreModuleFactoryProvider;

  /**
   * The application-level RestClient, built on the application Executor. The logged-in activity
   * and player service subcomponents each build a separate RestClient with their own executor
   * instead of using this one.
   */
  private Provider<RestClient> restClientProvider;

  /**
   * Unscoped Integer provider that feeds NotificationsManager. NotificationListenerService does
   * not use it: it reads the version straight from the module through proxyAppVersion.
   */
  private Provider<Integer> appVersionProvider;

  private Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * Produces the AccessTokenModule.Factory that PlayerReactPackage receives, built from the shared
   * UserState and NotificationsManager.
   */
  private Provider<AccessTokenModule.Factory> provideLoginModuleFactory$app_remoteReleaseProvider;

  private Provider<ImageCacheModule.Factory> provideReactImageCacheModuleFactoryProvider;

  private Provider<AudioPlayerLifecycleManager> provideAudioPlayerLifecycleManagerProvider;

  /**
   * This AudioPlayerModule is the React module type from the react package. It is not the
   * player-package module of the same simple name that PlayerServiceComponentBuilder stores under
   * its fully qualified name.
   */
  private Provider<AudioPlayerModule> provideAudioPlayerModuleProvider;

  private Provider<PlayerReactPackage> providePlayerReactPackageProvider;

  private Provider<ReactNativeHost> provideReactNativeHostProvider;

  private Provider<BitmapFetcher> bitmapFetcherProvider;

  private Provider<JsonParser> jsonParserProvider;

  private Provider<UserFetcher> userFetcherProvider;

  private Provider<CloudcastFetcher> cloudcastFetcherProvider;

  private Provider<GCMNotificationManager> provideGCMNotificationManagerProvider;

  private Provider<String> userAgentProvider;

  /**
   * HTTP data source factory carrying the user agent. Both Widevine callbacks, the
   * DataSource.Factory and the DownloadManager receive this same instance.
   */
  private Provider<HttpDataSource.Factory> provideHttpDataSourceFactoryProvider;

  /**
   * Unscoped, so each Widevine callback construction asks the module for the license URL again.
   */
  private Provider<String> provideLicenseUrlProvider;

  /**
   * The application-level Widevine callback from DrmModule, used by the player service's DRM
   * session manager and media source factory. DownloadComponentImpl declares a field with this
   * same name, built from DownloadModule, which hides this one inside that class.
   */
  private Provider<WidevineDrmCallback> provideWidevineDrmCallbackProvider;

  private Provider<File> provideOfflineDirectoryProvider;

  /**
   * One DatabaseProvider shared by the offline cache, the general cache and the DownloadManager.
   */
  private Provider<DatabaseProvider> provideDatabaseProvider;

  /**
   * Cache built from the offline directory plus the shared DatabaseProvider. It is shared by the
   * DataSource.Factory and the DownloadManager.
   */
  private Provider<Cache> provideOfflineCacheProvider;

  /**
   * A second Cache, built from the DatabaseProvider alone. Only the DataSource.Factory receives
   * it.
   */
  private Provider<Cache> provideCacheProvider;

  /**
   * Used for DRM init data fetching and for both the progressive and DASH media source factories,
   * so they all read through the same pair of caches.
   */
  private Provider<DataSource.Factory> provideDataSourceFactoryProvider;

  /**
   * Listener executor of the paparazzi Executor type, which is a different type from the other
   * executor fields. It wraps the application Executor and is handed to audio player controllers,
   * the local audio player, the mediator and the cast player factory.
   */
  private Provider<com.hellostu.paparazzi.Executor> provideListenerExecutorProvider;

  private Provider<Clock> clockProvider;

  private Provider<ApplicationInfo> applicationInfoProvider;

  private Provider<HeadlessJsLauncher> provideHeadlessJsLauncherProvider;

  /**
   * Unscoped, so MediaSessionManager and BecomingNoisyManager each get the result of a separate
   * module call. getReactRemoteControlNotifier makes yet another call for RootActivity.
   */
  private Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider;

  /**
   * AppStateTracker comes from its own class factory, which takes no module or arguments.
   * DoubleCheck keeps one tracker per component.
   */
  private Provider<AppStateTracker> appStateTrackerProvider;

  /**
   * Scoped, so ReactBridgeHandlers and DefaultLifecycleManager hold the same ShareHandler.
   */
  private Provider<ShareHandler> provideShareHandlerProvider;

  private Provider<LaunchOptionsFactory> launchOptionsFactoryProvider;

  private Provider<CallbackManager> callbackManagerProvider;

  /**
   * Application-scoped, so every DownloadComponent built from this component injects the same
   * DownloadManager into its services.
   */
  private Provider<DownloadManager> provideDownloadManagerProvider;

  /**
   * Unscoped. The download subcomponent's LicenseRenewalManager is its only consumer here.
   */
  private Provider<DataPersister> provideDataPersisterProvider;

  /**
   * The only constructor. It finishes wiring all providers before build() can return the
   * component, so the accessor and inject methods never see a null provider field.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder each time. Required modules must be set on it before build() is
   * called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create(...) call captures the provider field values passed in at that moment. A field
   * must therefore be assigned before any line that passes it, or the factory would hold null and
   * fail on its first get(). DoubleCheck.provider makes the first get() build the instance under a
   * lock, and later calls return that same instance. After this method, the Builder object is no
   * longer referenced.
   */
  private void initialize(final Builder builder) {
    this.sharedPreferencesProvider =
        ApplicationContextModule_SharedPreferencesFactory.create(builder.applicationContextModule);
    // Scoped UserState shared by DefaultHeaders, NotificationsManager, the login module factory,
    // the userState() accessor and NotificationListenerService.
    this.userStateProvider =
        DoubleCheck.provider(
            ApplicationModule_UserStateFactory.create(
                builder.applicationModule, sharedPreferencesProvider));
    // DefaultHeaders is built from UserState, which is why it comes after it. The same headers
    // object reaches every RestClient and both Widevine callbacks.
    this.provideDefaultHeadersProvider =
        DoubleCheck.provider(
            NetModule_ProvideDefaultHeadersFactory.create(builder.netModule, userStateProvider));
    // The OkHttp cache is assigned before the client because the client factory takes it as an
    // argument.
    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpCacheFactory.create(builder.netModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpClientFactory.create(
                builder.netModule, provideOkHttpCacheProvider));
    this.provideImageBackgroundExecutorProvider =
        ImageCacheModule_ProvideImageBackgroundExecutorFactory.create(builder.imageCacheModule);
    this.provideTemporaryDirectoryProvider =
        DoubleCheck.provider(
            ImageCacheModule_ProvideTemporaryDirectoryFactory.create(builder.imageCacheModule));
    // Unscoped FileFetcher made from the shared client, the image executor and the single
    // temporary directory. Both image caches below ask for their own FileFetcher.
    this.provideFileFetcherProvider =
        ImageCacheModule_ProvideFileFetcherFactory.create(
            builder.imageCacheModule,
            provideOkHttpClientProvider,
            provideImageBackgroundExecutorProvider,
            provideTemporaryDirectoryProvider);
    this.provideImageConverterProvider =
        ImageCacheModule_ProvideImageConverterFactory.create(builder.imageCacheModule);
    // Directory providers are scoped, so repeated gets return the same File object for the purging
    // cache and for the stored cache.
    this.providePurgingImageCacheDirectoryProvider =
        DoubleCheck.provider(
            ImageCacheModule_ProvidePurgingImageCacheDirectoryFactory.create(
                builder.imageCacheModule));
    this.provideStoredImageCacheDirectoryProvider =
        DoubleCheck.provider(
            ImageCacheModule_ProvideStoredImageCacheDirectoryFactory.create(
                builder.imageCacheModule));
    // The stored image cache pairs the FileFetcher and ImageConverter with the stored directory.
    // The purging cache below differs only by using the purging directory.
    this.provideImageCacheProvider =
        ImageCacheModule_ProvideImageCacheFactory.create(
            builder.imageCacheModule,
            provideFileFetcherProvider,
            provideImageConverterProvider,
            provideStoredImageCacheDirectoryProvider);
    this.providePurgingImageCacheProvider =
        ImageCacheModule_ProvidePurgingImageCacheFactory.create(
            builder.imageCacheModule,
            provideFileFetcherProvider,
            provideImageConverterProvider,
            providePurgingImageCacheDirectoryProvider);
    // The manager combines both caches. It must come after them because it captures their provider
    // fields.
    this.provideImageCacheManagerProvider =
        DoubleCheck.provider(
            ImageCacheModule_ProvideImageCacheManagerFactory.create(
                builder.imageCacheModule, provideImageCacheProvider, providePurgingImageCacheProvider));
    // The React view-manager package receives the shared ImageCacheManager.
    this.provideViewManagerPackageProvider =
        DoubleCheck.provider(
            ReactModule_ProvideViewManagerPackageFactory.create(
                builder.reactModule, provideImageCacheManagerProvider));
    this.provideHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHandlerFactory.create(builder.applicationModule));
    // The application Executor is built on the scoped Handler, so the Handler must exist first.
    this.executorProvider =
        DoubleCheck.provider(
            ApplicationModule_ExecutorFactory.create(
                builder.applicationModule, provideHandlerProvider));
    // ReactBridgePackage has a class factory and takes only the application Executor. RootActivity
    // receives this scoped instance.
    this.reactBridgePackageProvider =
        DoubleCheck.provider(ReactBridgePackage_Factory.create(executorProvider));
    // Unscoped Base64Util. Its only consumer is the scoped StreamInfo.Builder below, so in
    // practice it is requested once.
    this.provideBase64UtilProvider =
        ApiModule_ProvideBase64UtilFactory.create(builder.apiModule);
    this.provideStreamInfoFactoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideStreamInfoFactoryFactory.create(
                builder.apiModule, provideBase64UtilProvider));
    // Realm chain: the configuration comes first, then the Realm opened with it, then the
    // OfflineDataStore that wraps that Realm. All three are scoped.
    this.provideRealmConfigurationProvider =
        DoubleCheck.provider(OfflineModule_ProvideRealmConfigurationFactory.create(builder.offlineModule));
    this.provideRealmProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideRealmFactory.create(
                builder.offlineModule, provideRealmConfigurationProvider));
    this.provideOfflineDataStoreProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideOfflineDataStoreFactory.create(
                builder.offlineModule, provideRealmProvider));
    this.provideOfflineDownloadServiceMonitorProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideOfflineDownloadServiceMonitorFactory.create(builder.offlineModule));
    // The DownloadConnection is built with the same monitor that OfflineDownloadService is later
    // injected with.
    this.provideDownloadConnectionProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideDownloadConnectionFactory.create(
                builder.offlineModule, provideOfflineDownloadServiceMonitorProvider));
    this.provideDeviceConnectivityProvider =
        DoubleCheck.provider(
            ConnectivityModule_ProvideDeviceConnectivityFactory.create(builder.connectivityModule));
    // The application logger needs DeviceConnectivity, which is why connectivity is wired first.
    this.provideMxAppLoggerProvider =
        DoubleCheck.provider(
            ApplicationContextModule_ProvideMxAppLoggerFactory.create(
                builder.applicationContextModule, provideDeviceConnectivityProvider));
    // OfflineStore joins the data store, the download connection and the logger. Its factory
    // captures all three providers, so they must already be assigned.
    this.provideOfflineStoreProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideOfflineStoreFactory.create(
                builder.offlineModule,
                provideOfflineDataStoreProvider,
                provideDownloadConnectionProvider,
                provideMxAppLoggerProvider));
    // The React OfflineStoreModule factory gets the shared StreamInfo.Builder, the OfflineStore
    // and the application Executor.
    this.provideOfflineStoreModuleFactoryProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideOfflineStoreModuleFactoryFactory.create(
                builder.offlineModule,
                provideStreamInfoFactoryProvider,
                provideOfflineStoreProvider,
                executorProvider));
    // RestClient combines the shared OkHttpClient, the application Executor and the
    // DefaultHeaders.
    this.restClientProvider =
        DoubleCheck.provider(
            ApplicationModule_RestClientFactory.create(
                builder.applicationModule,
                provideOkHttpClientProvider,
                executorProvider,
                provideDefaultHeadersProvider));
    this.appVersionProvider =
        ApplicationContextModule_AppVersionFactory.create(builder.applicationContextModule);
    // NotificationsManager uses the application RestClient, the unscoped app version provider and
    // UserState.
    this.notificationsManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_NotificationsManagerFactory.create(
                builder.applicationModule,
                restClientProvider,
                appVersionProvider,
                userStateProvider));
    this.provideLoginModuleFactory$app_remoteReleaseProvider =
        DoubleCheck.provider(
            LoginModule_ProvideLoginModuleFactory$app_remoteReleaseFactory.create(
                builder.loginModule, userStateProvider, notificationsManagerProvider));
    // Unscoped React image-cache module factory. Its only consumer is the scoped
    // PlayerReactPackage.
    this.provideReactImageCacheModuleFactoryProvider =
        ImageCacheModule_ProvideReactImageCacheModuleFactoryFactory.create(
            builder.imageCacheModule, provideImageCacheManagerProvider);
    // Scoped lifecycle manager with no dependencies beyond the module. The React AudioPlayerModule
    // is its only consumer here.
    this.provideAudioPlayerLifecycleManagerProvider =
        DoubleCheck.provider(
            ApplicationContextModule_ProvideAudioPlayerLifecycleManagerFactory.create(
                builder.applicationContextModule));
    // Single React AudioPlayerModule instance. PlayerReactPackage, every
    // ReactRemoteControlNotifier, HeadlessJsService and DefaultLifecycleManager all receive it.
    this.provideAudioPlayerModuleProvider =
        DoubleCheck.provider(
            ReactModule_ProvideAudioPlayerModuleFactory.create(
                builder.reactModule, provideAudioPlayerLifecycleManagerProvider, provideMxAppLoggerProvider));
    // PlayerReactPackage gathers the offline store, login, image cache and audio player React
    // pieces, so all four providers must be assigned before this line.
    this.providePlayerReactPackageProvider =
        DoubleCheck.provider(
            ReactModule_ProvidePlayerReactPackageFactory.create(
                builder.reactModule,
                provideOfflineStoreModuleFactoryProvider,
                provideLoginModuleFactory$app_remoteReleaseProvider,
                provideReactImageCacheModuleFactoryProvider,
                provideAudioPlayerModuleProvider));
    // ReactNativeHost is built from the view-manager package, the bridge package and the player
    // package. It is returned by reactNativeHost() and injected into HeadlessJsService.
    this.provideReactNativeHostProvider =
        DoubleCheck.provider(
            ReactModule_ProvideReactNativeHostFactory.create(
                builder.reactModule,
                provideViewManagerPackageProvider,
                reactBridgePackageProvider,
                providePlayerReactPackageProvider));
    // BitmapFetcher shares the OkHttpClient and the application Executor. GCMNotificationManager
    // is its consumer.
    this.bitmapFetcherProvider =
        DoubleCheck.provider(
            ApplicationModule_BitmapFetcherFactory.create(
                builder.applicationModule,
                provideOkHttpClientProvider,
                executorProvider));
    // Scoped JsonParser shared by UserFetcher, both Widevine callbacks and the download identifier
    // factory.
    this.jsonParserProvider =
        DoubleCheck.provider(ApplicationModule_JsonParserFactory.create(builder.applicationModule));
    // Unscoped UserFetcher. It is only read when the scoped GCMNotificationManager is first built.
    this.userFetcherProvider =
        ApplicationModule_UserFetcherFactory.create(
            builder.applicationModule, restClientProvider, jsonParserProvider);
    this.cloudcastFetcherProvider =
        DoubleCheck.provider(
            ApplicationModule_CloudcastFetcherFactory.create(
                builder.applicationModule, restClientProvider));
    // GCMNotificationManager combines the bitmap, user and cloudcast fetchers. It is injected into
    // NotificationListenerService.
    this.provideGCMNotificationManagerProvider =
        DoubleCheck.provider(
            ApplicationContextModule_ProvideGCMNotificationManagerFactory.create(
                builder.applicationContextModule,
                bitmapFetcherProvider,
                userFetcherProvider,
                cloudcastFetcherProvider));
    // Four module references are kept beyond initialize because some methods call module methods
    // directly rather than through a provider. applicationContextModule is used by
    // injectNotificationListenerService. applicationModule is used by injectCastOptionsProvider
    // and getReactRemoteControlNotifier. headlessJsLauncherModule and reactModule are kept for
    // getReactRemoteControlNotifier and getReactBridgeHandlers. The other modules are referenced only through the factories built here.
    this.applicationContextModule = builder.applicationContextModule;
    this.applicationModule = builder.applicationModule;
    // The scoped user agent string is built before the HTTP data source factory that captures it.
    this.userAgentProvider =
        DoubleCheck.provider(OfflineModule_UserAgentFactory.create(builder.offlineModule));
    this.provideHttpDataSourceFactoryProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideHttpDataSourceFactoryFactory.create(
                builder.offlineModule, userAgentProvider));
    this.provideLicenseUrlProvider =
        OfflineModule_ProvideLicenseUrlFactory.create(builder.offlineModule);
    // The application Widevine callback uses the HTTP data source factory, the license URL,
    // DefaultHeaders and JsonParser, all of which must already be assigned.
    this.provideWidevineDrmCallbackProvider =
        DoubleCheck.provider(
            DrmModule_ProvideWidevineDrmCallbackFactory.create(
                builder.drmModule,
                provideHttpDataSourceFactoryProvider,
                provideLicenseUrlProvider,
                provideDefaultHeadersProvider,
                jsonParserProvider));
    this.provideOfflineDirectoryProvider =
        DoubleCheck.provider(OfflineModule_ProvideOfflineDirectoryFactory.create(builder.offlineModule));
    this.provideDatabaseProvider =
        DoubleCheck.provider(OfflineModule_ProvideDatabaseProviderFactory.create(builder.offlineModule));
    // The offline cache needs both the offline directory and the DatabaseProvider, so both are
    // wired just above.
    this.provideOfflineCacheProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideOfflineCacheFactory.create(
                builder.offlineModule, provideOfflineDirectoryProvider, provideDatabaseProvider));
    this.provideCacheProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideCacheFactory.create(builder.offlineModule, provideDatabaseProvider));
    // DataSource.Factory layering the offline cache, the general cache and the HTTP data source
    // factory. Subcomponents use it for DRM init data and media sources.
    this.provideDataSourceFactoryProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideDataSourceFactoryFactory.create(
                builder.offlineModule,
                provideOfflineCacheProvider,
                provideCacheProvider,
                provideHttpDataSourceFactoryProvider));
    // Listener executor built on the application Executor, so executorProvider must already be
    // assigned here.
    this.provideListenerExecutorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideListenerExecutorFactory.create(
                builder.applicationModule, executorProvider));
    // Scoped Clock shared by LicenseRenewalManager and AudioReporterSync.
    this.clockProvider =
        DoubleCheck.provider(TimeModule_ClockFactory.create(builder.timeModule));
    this.applicationInfoProvider =
        DoubleCheck.provider(ApplicationInfoModule_ApplicationInfoFactory.create(builder.applicationInfoModule));
    // Unscoped launcher provider. Its one consumer here is reactRemoteControlNotifierProvider.
    this.provideHeadlessJsLauncherProvider =
        HeadlessJsLauncherModule_ProvideHeadlessJsLauncherFactory.create(builder.headlessJsLauncherModule);
    // Unscoped notifier factory using ApplicationInfo, the React AudioPlayerModule and the
    // launcher. Each get() runs the module method again.
    this.reactRemoteControlNotifierProvider =
        ApplicationModule_ReactRemoteControlNotifierFactory.create(
            builder.applicationModule,
            applicationInfoProvider,
            provideAudioPlayerModuleProvider,
            provideHeadlessJsLauncherProvider);
    this.headlessJsLauncherModule = builder.headlessJsLauncherModule;
    // AppStateTracker_Factory.create takes no arguments because the tracker needs nothing from the
    // graph.
    this.appStateTrackerProvider =
        DoubleCheck.provider(AppStateTracker_Factory.create());
    // Scoped ShareHandler from ReactModule, shared by getReactBridgeHandlers and
    // DefaultLifecycleManager.
    this.provideShareHandlerProvider =
        DoubleCheck.provider(ReactModule_ProvideShareHandlerFactory.create(builder.reactModule));
    this.reactModule = builder.reactModule;
    // LaunchOptionsFactory is scoped, so RootActivity and HeadlessJsService receive the same
    // instance.
    this.launchOptionsFactoryProvider =
        DoubleCheck.provider(ApplicationModule_LaunchOptionsFactoryFactory.create(builder.applicationModule));
    this.callbackManagerProvider =
        DoubleCheck.provider(ApplicationModule_CallbackManagerFactory.create(builder.applicationModule));
    // DownloadManager shares the DatabaseProvider, the offline cache and the HTTP data source
    // factory with the other offline providers.
    this.provideDownloadManagerProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideDownloadManagerFactory.create(
                builder.offlineModule,
                provideDatabaseProvider,
                provideOfflineCacheProvider,
                provideHttpDataSourceFactoryProvider));
    // Unscoped DataPersister. It is assigned last because nothing in this method captures it; only
    // DownloadComponentImpl reads it later.
    this.provideDataPersisterProvider =
        DataPersisterModule_ProvideDataPersisterFactory.create(builder.dataPersisterModule);
  }

  /**
   * Delegates to injectCastOptionsProvider. The argument is injected in place and nothing is
   * returned.
   */
  @Override
  public void inject(CastOptionsProvider castOptionsProvider) {
    injectCastOptionsProvider(castOptionsProvider);
  }

  /**
   * DefaultHeaders is scoped, so every call returns the same instance, created on the first call.
   */
  @Override
  public DefaultHeaders defaultHeaders() {
    return provideDefaultHeadersProvider.get();
  }

  /**
   * Returns the scoped host. The first call builds it along with its three React packages and
   * everything they depend on.
   */
  @Override
  public ReactNativeHost reactNativeHost() {
    return provideReactNativeHostProvider.get();
  }

  /**
   * Same scoped UserState that the rest of the graph receives.
   */
  @Override
  public UserState userState() {
    return userStateProvider.get();
  }

  /**
   * Each call returns a new builder. Every DownloadComponent it builds has its own scoped download
   * providers but shares this component's application-level ones.
   */
  @Override
  public DownloadComponent.Builder downloadComponentBuilder() {
    return new DownloadComponentBuilder();
  }

  /**
   * Returns a new builder, so each HeadlessJsComponent gets its own audio player connection and
   * controller.
   */
  @Override
  public HeadlessJsComponent.Builder headlessJsComponentBuilder() {
    return new HeadlessJsComponentBuilder();
  }

  /**
   * Returns a new builder. Each LoggedInActivityComponent has its own executor, RestClient,
   * controller and lifecycle manager.
   */
  @Override
  public LoggedInActivityComponent.Builder loggedInActivityComponentBuilder() {
    return new LoggedInActivityComponentBuilder();
  }

  /**
   * Returns a new builder. Each PlayerServiceComponent owns a separate ExoPlayer, audio player
   * chain and session managers.
   */
  @Override
  public PlayerServiceComponent.Builder playerServiceComponentBuilder() {
    return new PlayerServiceComponentBuilder();
  }

  /**
   * Returns a new builder. Each ReactBridgeComponent creates its own ReactBridge.
   */
  @Override
  public ReactBridgeComponent.Builder reactBridgeComponentBuilder() {
    return new ReactBridgeComponentBuilder();
  }

  /**
   * Delegates to injectNotificationListenerService, which fills four fields on the target.
   */
  @Override
  public void inject(NotificationListenerService target) {
    injectNotificationListenerService(target);
  }

  /**
   * Reads the cast app id and namespace straight from applicationModule on every injection, so
   * they are not cached. The checks run in order: if the app id is null, nothing is injected. If
   * only the namespace is null, the app id has already been set before the NullPointerException is
   * thrown.
   */
  @CanIgnoreReturnValue
  private CastOptionsProvider injectCastOptionsProvider(CastOptionsProvider instance) {
    CastOptionsProvider_MembersInjector.injectCastAppId(
        instance, Preconditions.checkNotNull(applicationModule.provideCastAppId(), "Cannot return null from a non-@Nullable @Provides method"));
    CastOptionsProvider_MembersInjector.injectCastNameSpace(
        instance, Preconditions.checkNotNull(applicationModule.provideNameSpace(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Injects the scoped notification manager, UserState and RestClient, then an app version read
   * directly from applicationContextModule. That version value is taken fresh on every injection.
   */
  @CanIgnoreReturnValue
  private NotificationListenerService injectNotificationListenerService(
      NotificationListenerService instance) {
    NotificationListenerService_MembersInjector.injectNotificationManager(
        instance, provideGCMNotificationManagerProvider.get());
    NotificationListenerService_MembersInjector.injectUserState(instance, userStateProvider.get());
    NotificationListenerService_MembersInjector.injectRestClient(instance, restClientProvider.get());
    NotificationListenerService_MembersInjector.injectAppVersion(
        instance, ApplicationContextModule_AppVersionFactory.proxyAppVersion(applicationContextModule));
    return instance;
  }

  /**
   * Builds a new ReactBridgeHandlers on every call with a fresh ButtonSyncHandler and a fresh
   * AppInfoHandler from ReactModule. The ShareHandler is the scoped one. A null from either
   * ReactModule method throws NullPointerException with the message given.
   */
  private ReactBridgeHandlers getReactBridgeHandlers() {
    return Preconditions.checkNotNull(
        ReactModule_ProvideReactBridgeHandlersFactory.proxyProvideReactBridgeHandlers(
            reactModule,
            new ButtonSyncHandler(),
            Preconditions.checkNotNull(
                ReactModule_ProvideAppInfoHandlerFactory.proxyProvideAppInfoHandler(reactModule),
                "Cannot return null from a non-@Nullable @Provides method"),
            provideShareHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Calls the ApplicationModule method directly, with the scoped ApplicationInfo and React
   * AudioPlayerModule and a launcher read from headlessJsLauncherModule. The result is not cached,
   * and a null launcher or notifier throws NullPointerException.
   */
  private ReactRemoteControlNotifier getReactRemoteControlNotifier() {
    return Preconditions.checkNotNull(
        ApplicationModule_ReactRemoteControlNotifierFactory.proxyReactRemoteControlNotifier(
            applicationModule,
            applicationInfoProvider.get(),
            provideAudioPlayerModuleProvider.get(),
            Preconditions.checkNotNull(
                HeadlessJsLauncherModule_ProvideHeadlessJsLauncherFactory.proxyProvideHeadlessJsLauncher(
                    headlessJsLauncherModule),
                "Cannot return null from a non-@Nullable @Provides method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Collects the fourteen application modules. Each setter rejects null at once with
   * NullPointerException, so a module that is null at build() was never set.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private ApplicationContextModule applicationContextModule;

    private ApplicationInfoModule applicationInfoModule;

    private ApplicationModule applicationModule;

    private ConnectivityModule connectivityModule;

    private DataPersisterModule dataPersisterModule;

    private DrmModule drmModule;

    private HeadlessJsLauncherModule headlessJsLauncherModule;

    /**
     * Fully qualified because the simple name ImageCacheModule is imported for the React image
     * cache module class.
     */
    private com.melrolia.player.dependency.module.application.ImageCacheModule imageCacheModule;

    private LoginModule loginModule;

    private NetModule netModule;

    private OfflineModule offlineModule;

    private ReactModule reactModule;

    private TimeModule timeModule;

    private Builder() { }

    /**
     * Checks modules in a fixed order and throws IllegalStateException naming only the first
     * required one that is missing. ApplicationModule, ApiModule, LoginModule, DrmModule and
     * TimeModule are default-constructed when absent. Those defaults are written back into the
     * builder, so a second build() reuses the same default module objects but still produces a
     * separate graph.
     */
    public ApplicationComponent build() {
      if (applicationContextModule == null) {
        throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (imageCacheModule == null) {
        throw new IllegalStateException(com.melrolia.player.dependency.module.application.ImageCacheModule.class.getCanonicalName() + " must be set");
      }
      if (reactModule == null) {
        throw new IllegalStateException(ReactModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (offlineModule == null) {
        throw new IllegalStateException(OfflineModule.class.getCanonicalName() + " must be set");
      }
      if (connectivityModule == null) {
        throw new IllegalStateException(ConnectivityModule.class.getCanonicalName() + " must be set");
      }
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (drmModule == null) {
        this.drmModule = new DrmModule();
      }
      if (timeModule == null) {
        this.timeModule = new TimeModule();
      }
      if (applicationInfoModule == null) {
        throw new IllegalStateException(ApplicationInfoModule.class.getCanonicalName() + " must be set");
      }
      if (headlessJsLauncherModule == null) {
        throw new IllegalStateException(HeadlessJsLauncherModule.class.getCanonicalName() + " must be set");
      }
      if (dataPersisterModule == null) {
        throw new IllegalStateException(DataPersisterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder applicationInfoModule(ApplicationInfoModule applicationInfoModule) {
      this.applicationInfoModule = Preconditions.checkNotNull(applicationInfoModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder connectivityModule(ConnectivityModule connectivityModule) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
      return this;
    }

    public Builder dataPersisterModule(DataPersisterModule dataPersisterModule) {
      this.dataPersisterModule = Preconditions.checkNotNull(dataPersisterModule);
      return this;
    }

    public Builder drmModule(DrmModule drmModule) {
      this.drmModule = Preconditions.checkNotNull(drmModule);
      return this;
    }

    public Builder headlessJsLauncherModule(HeadlessJsLauncherModule headlessJsLauncherModule) {
      this.headlessJsLauncherModule = Preconditions.checkNotNull(headlessJsLauncherModule);
      return this;
    }

    /**
     * The parameter is the application-package ImageCacheModule, which the image cache factories
     * in initialize require.
     */
    public Builder imageCacheModule(
        com.melrolia.player.dependency.module.application.ImageCacheModule imageCacheModule) {
      this.imageCacheModule = Preconditions.checkNotNull(imageCacheModule);
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder offlineModule(OfflineModule offlineModule) {
      this.offlineModule = Preconditions.checkNotNull(offlineModule);
      return this;
    }

    public Builder reactModule(ReactModule reactModule) {
      this.reactModule = Preconditions.checkNotNull(reactModule);
      return this;
    }

    public Builder timeModule(TimeModule timeModule) {
      this.timeModule = Preconditions.checkNotNull(timeModule);
      return this;
    }
  }

  /**
   * Inner class, so the component it builds can read the outer component's provider fields.
   * DownloadModule is required; the other three stored modules are default-constructed when not
   * set.
   */
  private final class DownloadComponentBuilder implements DownloadComponent.Builder {
    private DownloadModule downloadModule;

    private DrmInitDataFetcherModule drmInitDataFetcherModule;

    private OfflineLicenseHelperModule offlineLicenseHelperModule;

    private DownloadDataStoreRecorderModule downloadDataStoreRecorderModule;

    private DownloadComponentBuilder() { }

    /**
     * Throws IllegalStateException if downloadModule was never set. The default modules are stored
     * back into this builder before the component is created.
     */
    public DownloadComponent build() {
      if (downloadModule == null) {
        throw new IllegalStateException(DownloadModule.class.getCanonicalName() + " must be set");
      }
      if (drmInitDataFetcherModule == null) {
        this.drmInitDataFetcherModule = new DrmInitDataFetcherModule();
      }
      if (offlineLicenseHelperModule == null) {
        this.offlineLicenseHelperModule = new OfflineLicenseHelperModule();
      }
      if (downloadDataStoreRecorderModule == null) {
        this.downloadDataStoreRecorderModule = new DownloadDataStoreRecorderModule();
      }
      return new DownloadComponentImpl(this);
    }

    public DownloadComponentBuilder downloadModule(DownloadModule downloadModule) {
      this.downloadModule = Preconditions.checkNotNull(downloadModule);
      return this;
    }

    public DownloadComponentBuilder drmInitDataFetcherModule(
        DrmInitDataFetcherModule drmInitDataFetcherModule) {
      this.drmInitDataFetcherModule = Preconditions.checkNotNull(drmInitDataFetcherModule);
      return this;
    }

    public DownloadComponentBuilder drmSessionManagerModule(
        DrmSessionManagerModule drmSessionManagerModule) {
      return this;
    }

    public DownloadComponentBuilder offlineLicenseHelperModule(
        OfflineLicenseHelperModule offlineLicenseHelperModule) {
      this.offlineLicenseHelperModule = Preconditions.checkNotNull(offlineLicenseHelperModule);
      return this;
    }

    public DownloadComponentBuilder downloadDataStoreRecorderModule(
        DownloadDataStoreRecorderModule downloadDataStoreRecorderModule) {
      this.downloadDataStoreRecorderModule = Preconditions.checkNotNull(downloadDataStoreRecorderModule);
      return this;
    }
  }

  /**
   * Download-scoped graph. Its own providers are scoped to this instance, while the outer
   * providers it reads, such as OfflineDataStore and DownloadManager, stay shared across all
   * download components.
   */
  private final class DownloadComponentImpl implements DownloadComponent {
    private Provider<Optional<Scheduler>> provideSchedulerProvider;

    private Provider<DownloadIdentifier.Factory> downloadIdentifierFactoryProvider;

    private Provider<DownloadDataStoreRecorder> provideDownloadDataStoreRecorderProvider;

    private Provider<DelayedExecutor> provideDelayedExecutorProvider;

    private Provider<PeriodicDownloadNotifier> providesPeriodicDownloadNotifierProvider;

    /**
     * Hides the outer field of the same name. Every reference to
     * provideWidevineDrmCallbackProvider inside this class uses the DownloadModule callback, not
     * the DrmModule one.
     */
    private Provider<WidevineDrmCallback> provideWidevineDrmCallbackProvider;

    private Provider<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> provideOfflineLicenseHelperProvider;

    private Provider<DrmInitDataFetcher> provideDrmInitDataFetcherProvider;

    private Provider<Optional<LicenseDownloader>> provideOfflineLicenseDownloaderProvider;

    private Provider<Optional<LicenseRenewalManager>> provideLicenseRenewalManagerProvider;

    private Provider<DownloadSyncManager> provideDownloadSyncManagerProvider;

    private DownloadComponentImpl(DownloadComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same ordering rule as the outer initialize: each provider is assigned before the factories
     * that capture it. Outer fields are already set because the outer constructor has finished.
     */
    private void initialize(final DownloadComponentBuilder builder) {
      this.provideSchedulerProvider =
          DoubleCheck.provider(DownloadModule_ProvideSchedulerFactory.create(builder.downloadModule));
      // The download identifier factory uses the application JsonParser. The recorder below and
      // OfflineDownloadService both receive this instance.
      this.downloadIdentifierFactoryProvider =
          DoubleCheck.provider(
              DownloadDataStoreRecorderModule_DownloadIdentifierFactoryFactory.create(
                  builder.downloadDataStoreRecorderModule, jsonParserProvider));
      // The recorder writes through the application OfflineDataStore and uses the download-scoped
      // identifier factory.
      this.provideDownloadDataStoreRecorderProvider =
          DoubleCheck.provider(
              DownloadDataStoreRecorderModule_ProvideDownloadDataStoreRecorderFactory.create(
                  builder.downloadDataStoreRecorderModule,
                  provideOfflineDataStoreProvider,
                  downloadIdentifierFactoryProvider));
      this.provideDelayedExecutorProvider =
          DoubleCheck.provider(DownloadModule_ProvideDelayedExecutorFactory.create(builder.downloadModule));
      // PeriodicDownloadNotifier runs on this component's DelayedExecutor, which is separate from
      // the player service's DelayedExecutor.
      this.providesPeriodicDownloadNotifierProvider =
          DoubleCheck.provider(
              DownloadModule_ProvidesPeriodicDownloadNotifierFactory.create(
                  builder.downloadModule, provideDelayedExecutorProvider));
      // Built from the same shared HTTP data source factory, license URL, headers and JsonParser
      // as the application callback, but through DownloadModule and scoped to this component.
      this.provideWidevineDrmCallbackProvider =
          DoubleCheck.provider(
              DownloadModule_ProvideWidevineDrmCallbackFactory.create(
                  builder.downloadModule,
                  provideHttpDataSourceFactoryProvider,
                  provideLicenseUrlProvider,
                  provideDefaultHeadersProvider,
                  jsonParserProvider));
      // Optional license helper built on the download callback above. Whether it holds a value is
      // decided by the module.
      this.provideOfflineLicenseHelperProvider =
          DoubleCheck.provider(
              OfflineLicenseHelperModule_ProvideOfflineLicenseHelperFactory.create(
                  builder.offlineLicenseHelperModule, provideWidevineDrmCallbackProvider));
      // The DRM init data fetcher reads through the application DataSource.Factory and its caches.
      this.provideDrmInitDataFetcherProvider =
          DoubleCheck.provider(
              DrmInitDataFetcherModule_ProvideDrmInitDataFetcherFactory.create(
                  builder.drmInitDataFetcherModule, provideDataSourceFactoryProvider));
      // The license downloader combines the init data fetcher, the optional license helper and the
      // download Widevine callback.
      this.provideOfflineLicenseDownloaderProvider =
          DoubleCheck.provider(
              DownloadModule_ProvideOfflineLicenseDownloaderFactory.create(
                  builder.downloadModule,
                  provideDrmInitDataFetcherProvider,
                  provideOfflineLicenseHelperProvider,
                  provideWidevineDrmCallbackProvider));
      // LicenseRenewalManager uses the data store, the license helper and downloader, the outer
      // unscoped DataPersister and the shared Clock.
      this.provideLicenseRenewalManagerProvider =
          DoubleCheck.provider(
              DownloadModule_ProvideLicenseRenewalManagerFactory.create(
                  builder.downloadModule,
                  provideOfflineDataStoreProvider,
                  provideOfflineLicenseHelperProvider,
                  provideOfflineLicenseDownloaderProvider,
                  provideDataPersisterProvider,
                  clockProvider));
      // DownloadSyncManager reuses the optional license downloader, so it shares one instance with
      // LicenseRenewalManager.
      this.provideDownloadSyncManagerProvider =
          DoubleCheck.provider(
              DownloadModule_ProvideDownloadSyncManagerFactory.create(
                  builder.downloadModule,
                  provideOfflineDataStoreProvider,
                  provideOfflineLicenseDownloaderProvider,
                  provideMxAppLoggerProvider));
    }

    /**
     * Delegates to injectOfflineDownloadService. The first injection triggers creation of each
     * scoped download object it asks for.
     */
    @Override
    public void inject(OfflineDownloadService service) {
      injectOfflineDownloadService(service);
    }

    /**
     * Mixes application-scoped values (monitor, DownloadManager, data store, Handler, logger) with
     * download-scoped ones. Two services injected from the same component share the
     * download-scoped objects. Services injected from different components do not.
     */
    @CanIgnoreReturnValue
    private OfflineDownloadService injectOfflineDownloadService(OfflineDownloadService instance) {
      OfflineDownloadService_MembersInjector.injectOfflineDownloadServiceMonitor(
          instance, provideOfflineDownloadServiceMonitorProvider.get());
      OfflineDownloadService_MembersInjector.injectDownloadManager(instance, provideDownloadManagerProvider.get());
      OfflineDownloadService_MembersInjector.injectScheduler(instance, provideSchedulerProvider.get());
      OfflineDownloadService_MembersInjector.injectDownloadDataStoreRecorder(
          instance, provideDownloadDataStoreRecorderProvider.get());
      OfflineDownloadService_MembersInjector.injectOfflineDataStore(
          instance, provideOfflineDataStoreProvider.get());
      OfflineDownloadService_MembersInjector.injectDownloadIdentifierFactory(
          instance, downloadIdentifierFactoryProvider.get());
      OfflineDownloadService_MembersInjector.injectPeriodicDownloadNotifier(
          instance, providesPeriodicDownloadNotifierProvider.get());
      OfflineDownloadService_MembersInjector.injectLicenseRenewalManager(
          instance, provideLicenseRenewalManagerProvider.get());
      OfflineDownloadService_MembersInjector.injectDownloadSyncManager(
          instance, provideDownloadSyncManagerProvider.get());
      OfflineDownloadService_MembersInjector.injectHandler(instance, provideHandlerProvider.get());
      OfflineDownloadService_MembersInjector.injectMxLogger(instance, provideMxAppLoggerProvider.get());
      return instance;
    }
  }

  /**
   * Only MediaFactoryModule is kept. build() throws IllegalStateException when it was never set.
   */
  private final class HeadlessJsComponentBuilder implements HeadlessJsComponent.Builder {
    private MediaFactoryModule mediaFactoryModule;

    private HeadlessJsComponentBuilder() { }

    /**
     * Returns this without storing the module, because the controller and connection factories in
     * HeadlessJsComponentImpl are created without a module instance.
     */
    public HeadlessJsComponentBuilder audioPlayerControllerModule(
        AudioPlayerControllerModule module) {
      return this;
    }

    public HeadlessJsComponent build() {
      if (mediaFactoryModule == null) {
        throw new IllegalStateException(MediaFactoryModule.class.getCanonicalName() + " must be set");
      }
      return new HeadlessJsComponentImpl(this);
    }

    public HeadlessJsComponentBuilder mediaFactoryModule(MediaFactoryModule mediaFactoryModule) {
      this.mediaFactoryModule = Preconditions.checkNotNull(mediaFactoryModule);
      return this;
    }

    public HeadlessJsComponentBuilder userModule(UserModule userModule) {
      return this;
    }
  }

  /**
   * Headless JS graph with its own scoped AudioPlayerConnection and AudioPlayerController.
   */
  private final class HeadlessJsComponentImpl implements HeadlessJsComponent {
    private Provider<MediaBrowser.Factory> provideMediaFactoryProvider;

    private Provider<MediaController.Factory> provideMediaControllerProvider;

    private Provider<AudioPlayerConnection> provideAudioPlayerConnectionProvider;

    private Provider<AudioPlayerController> provideAudioPlayerControllerProvider;

    private HeadlessJsComponentImpl(HeadlessJsComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The media browser and controller factories are unscoped. The scoped connection reads them
     * once when it is built, and the controller is built from that connection plus the outer
     * listener executor.
     */
    private void initialize(final HeadlessJsComponentBuilder builder) {
      this.provideMediaFactoryProvider =
          MediaFactoryModule_ProvideMediaFactoryFactory.create(builder.mediaFactoryModule);
      this.provideMediaControllerProvider =
          MediaFactoryModule_ProvideMediaControllerFactory.create(builder.mediaFactoryModule);
      this.provideAudioPlayerConnectionProvider =
          DoubleCheck.provider(
              AudioPlayerControllerModule_ProvideAudioPlayerConnectionFactory.create(
                  provideMediaFactoryProvider, provideMediaControllerProvider));
      this.provideAudioPlayerControllerProvider =
          DoubleCheck.provider(
              AudioPlayerControllerModule_ProvideAudioPlayerControllerFactory.create(
                  provideListenerExecutorProvider, provideAudioPlayerConnectionProvider));
    }

    @Override
    public void inject(HeadlessJsService service) {
      injectHeadlessJsService(service);
    }

    /**
     * Gives HeadlessJsService its own controller along with the application-wide ReactNativeHost,
     * LaunchOptionsFactory and React AudioPlayerModule.
     */
    @CanIgnoreReturnValue
    private HeadlessJsService injectHeadlessJsService(HeadlessJsService instance) {
      HeadlessJsService_MembersInjector.injectAudioPlayerController(
          instance, provideAudioPlayerControllerProvider.get());
      HeadlessJsService_MembersInjector.injectReactNativeHost(
          instance, provideReactNativeHostProvider.get());
      HeadlessJsService_MembersInjector.injectLaunchOptionsFactory(
          instance, launchOptionsFactoryProvider.get());
      HeadlessJsService_MembersInjector.injectAudioPlayerModule(
          instance, provideAudioPlayerModuleProvider.get());
      return instance;
    }
  }

  /**
   * Requires ExecutorModule, MediaFactoryModule and LifecycleModule, checked in that order by
   * build().
   */
  private final class LoggedInActivityComponentBuilder implements LoggedInActivityComponent.Builder {
    private ExecutorModule executorModule;

    private MediaFactoryModule mediaFactoryModule;

    private LifecycleModule lifecycleModule;

    private LoggedInActivityComponentBuilder() { }

    public LoggedInActivityComponent build() {
      if (executorModule == null) {
        throw new IllegalStateException(ExecutorModule.class.getCanonicalName() + " must be set");
      }
      if (mediaFactoryModule == null) {
        throw new IllegalStateException(MediaFactoryModule.class.getCanonicalName() + " must be set");
      }
      if (lifecycleModule == null) {
        throw new IllegalStateException(LifecycleModule.class.getCanonicalName() + " must be set");
      }
      return new LoggedInActivityComponentImpl(this);
    }

    public LoggedInActivityComponentBuilder executorModule(ExecutorModule executorModule) {
      this.executorModule = Preconditions.checkNotNull(executorModule);
      return this;
    }

    public LoggedInActivityComponentBuilder lifecycleModule(LifecycleModule lifecycleModule) {
      this.lifecycleModule = Preconditions.checkNotNull(lifecycleModule);
      return this;
    }

    /**
     * Returns this without storing the module, because the LoggedInActivityModule factories in the
     * component are created without a module instance.
     */
    public LoggedInActivityComponentBuilder loggedInActivityModule(
        LoggedInActivityModule loggedInActivityModule) {
      return this;
    }

    public LoggedInActivityComponentBuilder mediaFactoryModule(
        MediaFactoryModule mediaFactoryModule) {
      this.mediaFactoryModule = Preconditions.checkNotNull(mediaFactoryModule);
      return this;
    }

    public LoggedInActivityComponentBuilder userModule(UserModule userModule) {
      return this;
    }
  }

  /**
   * Graph for the logged-in activity. Its executor, RestClient, player connection, controller and
   * lifecycle manager are scoped to this instance.
   */
  private final class LoggedInActivityComponentImpl implements LoggedInActivityComponent {
    private Provider<Executor> provideExecutorProvider;

    /**
     * Hides the outer restClientProvider. Inside this class it refers to the RestClient built on
     * the activity executor.
     */
    private Provider<RestClient> restClientProvider;

    private Provider<MediaBrowser.Factory> provideMediaFactoryProvider;

    private Provider<MediaController.Factory> provideMediaControllerProvider;

    private Provider<AudioPlayerConnection> provideAudioPlayerConnectionProvider;

    private Provider<AudioPlayerController> provideAudioPlayerControllerProvider;

    private Provider<DefaultLifecycleManager> provideDefaultLifecycleManagerProvider;

    private LoggedInActivityComponentImpl(LoggedInActivityComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The executor is assigned first because the activity RestClient captures it. The connection
     * is assigned before the controller, and all of them before the lifecycle manager.
     */
    private void initialize(final LoggedInActivityComponentBuilder builder) {
      this.provideExecutorProvider =
          DoubleCheck.provider(ExecutorModule_ProvideExecutorFactory.create(builder.executorModule));
      // Shares the application OkHttpClient and DefaultHeaders but runs on the activity-scoped
      // executor.
      this.restClientProvider =
          DoubleCheck.provider(
              LoggedInActivityModule_RestClientFactory.create(
                  provideOkHttpClientProvider,
                  provideExecutorProvider,
                  provideDefaultHeadersProvider));
      this.provideMediaFactoryProvider =
          MediaFactoryModule_ProvideMediaFactoryFactory.create(builder.mediaFactoryModule);
      this.provideMediaControllerProvider =
          MediaFactoryModule_ProvideMediaControllerFactory.create(builder.mediaFactoryModule);
      this.provideAudioPlayerConnectionProvider =
          DoubleCheck.provider(
              LoggedInActivityModule_ProvideAudioPlayerConnectionFactory.create(
                  provideMediaFactoryProvider, provideMediaControllerProvider));
      this.provideAudioPlayerControllerProvider =
          DoubleCheck.provider(
              LoggedInActivityModule_ProvideAudioPlayerControllerFactory.create(
                  provideListenerExecutorProvider, provideAudioPlayerConnectionProvider));
      // DefaultLifecycleManager combines the shared AppStateTracker, the activity RestClient and
      // controller, the React AudioPlayerModule, the ShareHandler and the DownloadConnection.
      this.provideDefaultLifecycleManagerProvider =
          DoubleCheck.provider(
              LifecycleModule_ProvideDefaultLifecycleManagerFactory.create(
                  builder.lifecycleModule,
                  appStateTrackerProvider,
                  restClientProvider,
                  provideAudioPlayerControllerProvider,
                  provideAudioPlayerModuleProvider,
                  provideShareHandlerProvider,
                  provideDownloadConnectionProvider));
    }

    @Override
    public void inject(RootActivity rootActivity) {
      injectRootActivity(rootActivity);
    }

    @Override
    public void inject(ReactBridge bridge) {
      // Nothing to inject
    }

    /**
     * ReactBridgeHandlers and ReactRemoteControlNotifier are built fresh on each call through the
     * outer helper methods. The other five values come from scoped providers and repeat across
     * injections.
     */
    @CanIgnoreReturnValue
    private RootActivity injectRootActivity(RootActivity instance) {
      RootActivity_MembersInjector.injectReactBridgePackage(
          instance, reactBridgePackageProvider.get());
      RootActivity_MembersInjector.injectDefaultLifecycleManager(
          instance, provideDefaultLifecycleManagerProvider.get());
      RootActivity_MembersInjector.injectReactBridgeHandlers(
          instance, getReactBridgeHandlers());
      RootActivity_MembersInjector.injectLaunchOptionsFactory(
          instance, launchOptionsFactoryProvider.get());
      RootActivity_MembersInjector.injectReactRemoteControlNotifier(
          instance, getReactRemoteControlNotifier());
      RootActivity_MembersInjector.injectCallbackManager(instance, callbackManagerProvider.get());
      RootActivity_MembersInjector.injectMxLogger(instance, provideMxAppLoggerProvider.get());
      return instance;
    }
  }

  /**
   * There are no setters for threadModule or reportingAudioPlayerModule, so build() always
   * default-constructs them. The DrmSessionManagerModule here is the player-package class, not the
   * download-package one imported above.
   */
  private final class PlayerServiceComponentBuilder implements PlayerServiceComponent.Builder {
    private com.melrolia.player.dependency.module.player.AudioPlayerModule audioPlayerModule;

    private com.melrolia.player.dependency.module.player.DrmSessionManagerModule drmSessionManagerModule;

    private ThreadModule threadModule;

    private ReportingModule reportingModule;

    private ReportingAudioPlayerModule reportingAudioPlayerModule;

    private MediaSessionModule mediaSessionModule;

    private AudioNotificationModule audioNotificationModule;

    private BecomingNoisyModule becomingNoisyModule;

    private CastModule castModule;

    private PlayerServiceComponentBuilder() { }

    public PlayerServiceComponentBuilder audioNotificationModule(
        AudioNotificationModule audioNotificationModule) {
      this.audioNotificationModule = Preconditions.checkNotNull(audioNotificationModule);
      return this;
    }

    public PlayerServiceComponentBuilder audioPlayerModule(
        com.melrolia.player.dependency.module.player.AudioPlayerModule audioPlayerModule) {
      this.audioPlayerModule = Preconditions.checkNotNull(audioPlayerModule);
      return this;
    }

    public PlayerServiceComponentBuilder becomingNoisyModule(
        BecomingNoisyModule becomingNoisyModule) {
      this.becomingNoisyModule = Preconditions.checkNotNull(becomingNoisyModule);
      return this;
    }

    /**
     * Throws IllegalStateException for the first missing required module, in this order:
     * audioPlayerModule, reportingModule, mediaSessionModule, becomingNoisyModule, castModule.
     * Four modules are default-constructed instead.
     */
    public PlayerServiceComponent build() {
      if (audioPlayerModule == null) {
        throw new IllegalStateException(com.melrolia.player.dependency.module.player.AudioPlayerModule.class.getCanonicalName() + " must be set");
      }
      if (drmSessionManagerModule == null) {
        this.drmSessionManagerModule = new com.melrolia.player.dependency.module.player.DrmSessionManagerModule();
      }
      if (threadModule == null) {
        this.threadModule = new ThreadModule();
      }
      if (reportingModule == null) {
        throw new IllegalStateException(ReportingModule.class.getCanonicalName() + " must be set");
      }
      if (reportingAudioPlayerModule == null) {
        this.reportingAudioPlayerModule = new ReportingAudioPlayerModule();
      }
      if (mediaSessionModule == null) {
        throw new IllegalStateException(MediaSessionModule.class.getCanonicalName() + " must be set");
      }
      if (audioNotificationModule == null) {
        this.audioNotificationModule = new AudioNotificationModule();
      }
      if (becomingNoisyModule == null) {
        throw new IllegalStateException(BecomingNoisyModule.class.getCanonicalName() + " must be set");
      }
      if (castModule == null) {
        throw new IllegalStateException(CastModule.class.getCanonicalName() + " must be set");
      }
      return new PlayerServiceComponentImpl(this);
    }

    public PlayerServiceComponentBuilder castModule(CastModule castModule) {
      this.castModule = Preconditions.checkNotNull(castModule);
      return this;
    }

    public PlayerServiceComponentBuilder drmSessionManagerModule(
        com.melrolia.player.dependency.module.player.DrmSessionManagerModule drmSessionManagerModule) {
      this.drmSessionManagerModule = Preconditions.checkNotNull(drmSessionManagerModule);
      return this;
    }

    public PlayerServiceComponentBuilder mediaSessionModule(MediaSessionModule mediaSessionModule) {
      this.mediaSessionModule = Preconditions.checkNotNull(mediaSessionModule);
      return this;
    }

    public PlayerServiceComponentBuilder reportingModule(ReportingModule reportingModule) {
      this.reportingModule = Preconditions.checkNotNull(reportingModule);
      return this;
    }
  }

  /**
   * Player service graph. Every provider here is created per component, except the outer
   * application providers it reads.
   */
  private final class PlayerServiceComponentImpl implements PlayerServiceComponent {
    private Provider<ExoPlayer> provideExoPlayerProvider;

    private Provider<RenderersFactory> provideRenderersFactoryProvider;

    private Provider<Optional<DefaultDrmSessionManager>> provideDrmSessionManagerProvider;

    private Provider<ProgressiveMediaSource.Factory> provideExtractorMediaSourceFactoryProvider;

    private Provider<DashMediaSource.Factory> provideDashMediaSourceFactoryProvider;

    private Provider<MediaSourceFactory> provideMediaSourceFactoryProvider;

    private Provider<AudioManager> audioManagerProvider;

    private Provider<AudioFocusManager> provideAudioFocusManagerProvider;

    private Provider<DelayedExecutor> provideDelayedExecutorProvider;

    private Provider<Integer> providePulseIntervalProvider;

    private Provider<Pulser> providePulserProvider;

    private Provider<MXServiceLogger> provideMxServiceLoggerProvider;

    private Provider<AudioPlayer<AudioSource>> provideLocalAudioPlayerProvider;

    private Provider<Executor> provideBackgroundExecutorProvider;

    private Provider<RestClient> provideRestClientProvider;

    private Provider<LogUploader> logUploaderProvider;

    private Provider<String> provideAudioReporterLogFileProvider;

    private Provider<AudioReporterSync> provideAudioReporterSyncProvider;

    private Provider<AudioReporter> provideAudioReporterProvider;

    private Provider<AudioPlayer<ReportableAudioSource>> provideLocalReportingAudioPlayerProvider;

    private Provider<AudioPlayerMediator<ReportableAudioSource>> provideAudioPlayerMediatorProvider;

    private Provider<AudioPlayer<ReportableAudioSource>> provideAudioPlayerProvider;

    private Provider<ReportableAudioSourceBuilder> provideReportableAudioSourceBuilderProvider;

    private Provider<MediaSessionCompat> provideMediaSessionCompatProvider;

    private Provider<MediaSession> mediaSessionProvider;

    private Provider<NotificationDisplayer> provideNotificationDisplayerProvider;

    private Provider<AudioNotificationManager> provideAudioNotificationManagerProvider;

    private Provider<MediaSessionManager> mediaSessionManagerProvider;

    private Provider<BecomingNoisyManager> provideBecomingNoisyManagerProvider;

    private Provider<Optional<CastContext>> provideCastContextProvider;

    private Provider<CastAudioPlayer.Factory> provideCastAudioPlayerFactoryProvider;

    private Provider<CastSessionManager> provideCastSessionManagerProvider;

    private PlayerServiceComponentImpl(PlayerServiceComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The renderers factory and DRM session manager are assigned before ExoPlayer because its
     * factory captures both.
     */
    private void initialize(final PlayerServiceComponentBuilder builder) {
      this.provideRenderersFactoryProvider =
          DoubleCheck.provider(AudioPlayerModule_ProvideRenderersFactoryFactory.create(builder.audioPlayerModule));
      // The DRM session manager uses the outer DrmModule Widevine callback. It is scoped, so
      // ExoPlayer, the DASH source factory and the local player all share one Optional.
      this.provideDrmSessionManagerProvider =
          DoubleCheck.provider(
              DrmSessionManagerModule_ProvideDrmSessionManagerFactory.create(
                  builder.drmSessionManagerModule, provideWidevineDrmCallbackProvider));
      this.provideExoPlayerProvider =
          DoubleCheck.provider(
              AudioPlayerModule_ProvideExoPlayerFactory.create(
                  builder.audioPlayerModule,
                  provideRenderersFactoryProvider,
                  provideDrmSessionManagerProvider));
      // The progressive and DASH source factories are unscoped. The scoped MediaSourceFactory is
      // their only consumer, so each is built once per component in practice.
      this.provideExtractorMediaSourceFactoryProvider =
          AudioPlayerModule_ProvideExtractorMediaSourceFactoryFactory.create(
              builder.audioPlayerModule, provideDataSourceFactoryProvider);
      this.provideDashMediaSourceFactoryProvider =
          AudioPlayerModule_ProvideDashMediaSourceFactoryFactory.create(
              builder.audioPlayerModule, provideDataSourceFactoryProvider, provideDrmSessionManagerProvider);
      // The MediaSourceFactory also receives the application Widevine callback alongside the two
      // source factories.
      this.provideMediaSourceFactoryProvider =
          DoubleCheck.provider(
              AudioPlayerModule_ProvideMediaSourceFactoryFactory.create(
                  builder.audioPlayerModule,
                  provideExtractorMediaSourceFactoryProvider,
                  provideDashMediaSourceFactoryProvider,
                  provideWidevineDrmCallbackProvider));
      this.audioManagerProvider =
          DoubleCheck.provider(AudioPlayerModule_AudioManagerFactory.create(builder.audioPlayerModule));
      // AudioFocusManager wraps the scoped AudioManager and is shared by the local player and
      // MediaSessionManager.
      this.provideAudioFocusManagerProvider =
          DoubleCheck.provider(
              AudioPlayerModule_ProvideAudioFocusManagerFactory.create(
                  builder.audioPlayerModule, audioManagerProvider));
      // This DelayedExecutor posts through the application Handler.
      this.provideDelayedExecutorProvider =
          DoubleCheck.provider(
              ThreadModule_ProvideDelayedExecutorFactory.create(
                  builder.threadModule, provideHandlerProvider));
      this.providePulseIntervalProvider =
          DoubleCheck.provider(ThreadModule_ProvidePulseIntervalFactory.create(builder.threadModule));
      // Unscoped Pulser built from the delayed executor and the scoped pulse interval. The scoped
      // local player is its only consumer.
      this.providePulserProvider =
          ThreadModule_ProvidePulserFactory.create(
              builder.threadModule, provideDelayedExecutorProvider, providePulseIntervalProvider);
      // The service logger depends on the application DeviceConnectivity. The local player and
      // PlayerService share it.
      this.provideMxServiceLoggerProvider =
          DoubleCheck.provider(
              AudioPlayerModule_ProvideMxServiceLoggerFactory.create(
                  builder.audioPlayerModule, provideDeviceConnectivityProvider));
      // The local player joins ExoPlayer, the media source factory, audio focus, Pulser, DRM, the
      // listener executor and the service logger, so all seven must be wired first.
      this.provideLocalAudioPlayerProvider =
          DoubleCheck.provider(
              AudioPlayerModule_ProvideLocalAudioPlayerFactory.create(
                  builder.audioPlayerModule,
                  provideExoPlayerProvider,
                  provideMediaSourceFactoryProvider,
                  provideAudioFocusManagerProvider,
                  providePulserProvider,
                  provideDrmSessionManagerProvider,
                  provideListenerExecutorProvider,
                  provideMxServiceLoggerProvider));
      // The background executor is shared by the service RestClient and the AudioReporter.
      this.provideBackgroundExecutorProvider =
          DoubleCheck.provider(ThreadModule_ProvideBackgroundExecutorFactory.create(builder.threadModule));
      // The service RestClient shares the OkHttpClient and headers but uses the background
      // executor. It serves the LogUploader.
      this.provideRestClientProvider =
          DoubleCheck.provider(
              ThreadModule_ProvideRestClientFactory.create(
                  builder.threadModule,
                  provideOkHttpClientProvider,
                  provideBackgroundExecutorProvider,
                  provideDefaultHeadersProvider));
      this.logUploaderProvider =
          DoubleCheck.provider(
              ReportingModule_LogUploaderFactory.create(builder.reportingModule, provideRestClientProvider));
      this.provideAudioReporterLogFileProvider =
          DoubleCheck.provider(
              ReportingModule_ProvideAudioReporterLogFileFactory.create(builder.reportingModule));
      // AudioReporterSync combines the LogUploader, the shared Clock and the log file path string
      // from ReportingModule.
      this.provideAudioReporterSyncProvider =
          DoubleCheck.provider(
              ReportingModule_ProvideAudioReporterSyncFactory.create(
                  builder.reportingModule,
                  logUploaderProvider,
                  clockProvider,
                  provideAudioReporterLogFileProvider));
      this.provideAudioReporterProvider =
          DoubleCheck.provider(
              ReportingModule_ProvideAudioReporterFactory.create(
                  builder.reportingModule,
                  provideBackgroundExecutorProvider,
                  provideAudioReporterSyncProvider));
      // Wraps the local player with reporting, using the AudioReporter, the application
      // OfflineDataStore and DeviceConnectivity.
      this.provideLocalReportingAudioPlayerProvider =
          DoubleCheck.provider(
              ReportingAudioPlayerModule_ProvideLocalReportingAudioPlayerFactory.create(
                  builder.reportingAudioPlayerModule,
                  provideLocalAudioPlayerProvider,
                  provideAudioReporterProvider,
                  provideOfflineDataStoreProvider,
                  provideDeviceConnectivityProvider));
      // The mediator wraps the local reporting player. CastSessionManager later receives both this
      // mediator and that same reporting player.
      this.provideAudioPlayerMediatorProvider =
          DoubleCheck.provider(
              ReportingAudioPlayerModule_ProvideAudioPlayerMediatorFactory.create(
                  builder.reportingAudioPlayerModule,
                  provideLocalReportingAudioPlayerProvider,
                  provideListenerExecutorProvider));
      // The AudioPlayer exposed to PlayerService, notifications and MediaSessionManager is built
      // from the mediator.
      this.provideAudioPlayerProvider =
          DoubleCheck.provider(
              ReportingAudioPlayerModule_ProvideAudioPlayerFactory.create(
                  builder.reportingAudioPlayerModule, provideAudioPlayerMediatorProvider));
      // Unscoped builder factory using the shared StreamInfo.Builder. MediaSessionManager is its
      // consumer.
      this.provideReportableAudioSourceBuilderProvider =
          ReportingAudioPlayerModule_ProvideReportableAudioSourceBuilderFactory.create(
              builder.reportingAudioPlayerModule, provideStreamInfoFactoryProvider);
      // MediaSessionCompat and MediaSession providers are both unscoped. The scoped
      // MediaSessionManager reads them when it is built.
      this.provideMediaSessionCompatProvider =
          MediaSessionModule_ProvideMediaSessionCompatFactory.create(builder.mediaSessionModule);
      this.mediaSessionProvider =
          MediaSessionModule_MediaSessionFactory.create(
              builder.mediaSessionModule, provideMediaSessionCompatProvider);
      this.provideNotificationDisplayerProvider =
          DoubleCheck.provider(
              AudioPlayerModule_ProvideNotificationDisplayerFactory.create(builder.audioPlayerModule));
      // AudioNotificationManager uses the displayer, the mediator-backed AudioPlayer and the
      // application ImageCacheManager.
      this.provideAudioNotificationManagerProvider =
          DoubleCheck.provider(
              AudioNotificationModule_ProvideAudioNotificationManagerFactory.create(
                  builder.audioNotificationModule,
                  provideNotificationDisplayerProvider,
                  provideAudioPlayerProvider,
                  provideImageCacheManagerProvider));
      // MediaSessionManager comes from its class factory with seven dependencies, including the
      // unscoped notifier and the application logger.
      this.mediaSessionManagerProvider =
          DoubleCheck.provider(
              MediaSessionManager_Factory.create(
                  provideAudioPlayerProvider,
                  provideReportableAudioSourceBuilderProvider,
                  mediaSessionProvider,
                  reactRemoteControlNotifierProvider,
                  provideAudioNotificationManagerProvider,
                  provideAudioFocusManagerProvider,
                  provideMxAppLoggerProvider));
      // BecomingNoisyManager gets its own notifier from the unscoped application provider.
      this.provideBecomingNoisyManagerProvider =
          DoubleCheck.provider(
              BecomingNoisyModule_ProvideBecomingNoisyManagerFactory.create(
                  builder.becomingNoisyModule, reactRemoteControlNotifierProvider));
      // Unscoped Optional CastContext. The scoped CastSessionManager is its only consumer.
      this.provideCastContextProvider = CastModule_ProvideCastContextFactory.create(builder.castModule);
      this.provideCastAudioPlayerFactoryProvider =
          DoubleCheck.provider(
              CastModule_ProvideCastAudioPlayerFactoryFactory.create(
                  builder.castModule, provideListenerExecutorProvider));
      // CastSessionManager receives the CastContext, the mediator, the cast player factory and the
      // local reporting player. It is assigned last because it captures providers from across this
      // method.
      this.provideCastSessionManagerProvider =
          DoubleCheck.provider(
              CastModule_ProvideCastSessionManagerFactory.create(
                  builder.castModule,
                  provideCastContextProvider,
                  provideAudioPlayerMediatorProvider,
                  provideCastAudioPlayerFactoryProvider,
                  provideLocalReportingAudioPlayerProvider));
    }

    @Override
    public void inject(PlayerService service) {
      injectPlayerService(service);
    }

    /**
     * Injects the scoped session manager, player, notifications, becoming-noisy and cast managers
     * and the logger. The HeadlessJsLauncher is read directly from headlessJsLauncherModule, and a
     * null launcher throws NullPointerException.
     */
    @CanIgnoreReturnValue
    private PlayerService injectPlayerService(PlayerService instance) {
      PlayerService_MembersInjector.injectMediaSessionManager(
          instance, mediaSessionManagerProvider.get());
      PlayerService_MembersInjector.injectAudioPlayer(instance, provideAudioPlayerProvider.get());
      PlayerService_MembersInjector.injectAudioNotificationManager(
          instance, provideAudioNotificationManagerProvider.get());
      PlayerService_MembersInjector.injectApplicationInfo(instance, applicationInfoProvider.get());
      PlayerService_MembersInjector.injectHeadlessJsLauncher(
          instance,
          Preconditions.checkNotNull(
              HeadlessJsLauncherModule_ProvideHeadlessJsLauncherFactory.proxyProvideHeadlessJsLauncher(
                  headlessJsLauncherModule),
              "Cannot return null from a non-@Nullable @Provides method"));
      PlayerService_MembersInjector.injectBecomingNoisyManager(
          instance, provideBecomingNoisyManagerProvider.get());
      PlayerService_MembersInjector.injectCastSessionManager(
          instance, provideCastSessionManagerProvider.get());
      PlayerService_MembersInjector.injectMxLogger(instance, provideMxServiceLoggerProvider.get());
      return instance;
    }
  }

  /**
   * Requires ReactBridgeModule; build() throws IllegalStateException if it was never set.
   */
  private final class ReactBridgeComponentBuilder implements ReactBridgeComponent.Builder {
    private ReactBridgeModule reactBridgeModule;

    private ReactBridgeComponentBuilder() { }

    public ReactBridgeComponent build() {
      if (reactBridgeModule == null) {
        throw new IllegalStateException(ReactBridgeModule.class.getCanonicalName() + " must be set");
      }
      return new ReactBridgeComponentImpl(this);
    }

    public ReactBridgeComponentBuilder reactBridgeModule(ReactBridgeModule reactBridgeModule) {
      this.reactBridgeModule = Preconditions.checkNotNull(reactBridgeModule);
      return this;
    }
  }

  /**
   * Each ReactBridgeComponent owns one scoped ReactApplicationContext and one ReactBridge.
   */
  private final class ReactBridgeComponentImpl implements ReactBridgeComponent {
    private Provider<ReactApplicationContext> provideReactApplicationContextProvider;

    private Provider<ReactBridge> reactBridgeProvider;

    private ReactBridgeComponentImpl(ReactBridgeComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The context provider is assigned first because ReactBridge_Factory captures it together with
     * the application Executor.
     */
    private void initialize(final ReactBridgeComponentBuilder builder) {
      this.provideReactApplicationContextProvider =
          DoubleCheck.provider(
              ReactBridgeModule_ProvideReactApplicationContextFactory.create(builder.reactBridgeModule));
      this.reactBridgeProvider =
          DoubleCheck.provider(
              ReactBridge_Factory.create(provideReactApplicationContextProvider, executorProvider));
    }

    /**
     * Returns the scoped ReactBridge. Repeated calls on the same component return the same
     * instance.
     */
    @Override
    public ReactBridge reactBridge() {
      return reactBridgeProvider.get();
    }
  }
}
