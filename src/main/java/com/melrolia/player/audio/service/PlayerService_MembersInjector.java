/*
 * Fills the injected fields of a PlayerService from eight providers. The constructor or create
 * stores one provider per field, and injectMembers asks each provider for a value and passes it to
 * the matching static setter. The static setters can also be called alone to set a single field.
 * No null checks are made and no state is kept beyond the providers, so one instance can inject
 * any number of services.
 */
package com.melrolia.player.audio.service;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.player.audio.cast.CastSessionManager;
import com.melrolia.player.audio.notifications.AudioNotificationManager;
import com.melrolia.player.audio.util.BecomingNoisyManager;
import com.melrolia.player.audio.util.MediaSessionManager;
import com.melrolia.player.logging.mxlogger.MXServiceLogger;
import com.melrolia.player.util.ApplicationInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerService_MembersInjector implements MembersInjector<PlayerService> {
  private final Provider<MediaSessionManager> mediaSessionManagerProvider;

  private final Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider;

  private final Provider<AudioNotificationManager> audioNotificationManagerProvider;

  private final Provider<ApplicationInfo> applicationInfoProvider;

  private final Provider<HeadlessJsLauncher> headlessJsLauncherProvider;

  private final Provider<BecomingNoisyManager> becomingNoisyManagerProvider;

  private final Provider<CastSessionManager> castSessionManagerProvider;

  private final Provider<MXServiceLogger> mxLoggerProvider;

  /**
   * Providers are only stored here; get() is not called until injectMembers runs, so building the
   * injector obtains no dependencies.
   */
  public PlayerService_MembersInjector(
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider,
      Provider<AudioNotificationManager> audioNotificationManagerProvider,
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<HeadlessJsLauncher> headlessJsLauncherProvider,
      Provider<BecomingNoisyManager> becomingNoisyManagerProvider,
      Provider<CastSessionManager> castSessionManagerProvider,
      Provider<MXServiceLogger> mxLoggerProvider) {
    this.mediaSessionManagerProvider = mediaSessionManagerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.audioNotificationManagerProvider = audioNotificationManagerProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.headlessJsLauncherProvider = headlessJsLauncherProvider;
    this.becomingNoisyManagerProvider = becomingNoisyManagerProvider;
    this.castSessionManagerProvider = castSessionManagerProvider;
    this.mxLoggerProvider = mxLoggerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<PlayerService> create(
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider,
      Provider<AudioNotificationManager> audioNotificationManagerProvider,
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<HeadlessJsLauncher> headlessJsLauncherProvider,
      Provider<BecomingNoisyManager> becomingNoisyManagerProvider,
      Provider<CastSessionManager> castSessionManagerProvider,
      Provider<MXServiceLogger> mxLoggerProvider) {
    return new PlayerService_MembersInjector(
        mediaSessionManagerProvider, audioPlayerProvider, audioNotificationManagerProvider, applicationInfoProvider, headlessJsLauncherProvider, becomingNoisyManagerProvider, castSessionManagerProvider, mxLoggerProvider);
  }

  /**
   * Each call invokes get() on all eight providers, so whether a service receives fresh or shared
   * objects depends on how those providers are scoped; the assignment order does not matter
   * because each step only sets a field.
   */
  @Override
  public void injectMembers(PlayerService instance) {
    injectMediaSessionManager(instance, mediaSessionManagerProvider.get());
    injectAudioPlayer(instance, audioPlayerProvider.get());
    injectAudioNotificationManager(instance, audioNotificationManagerProvider.get());
    // applicationInfo is set before headlessJsLauncher, but the finished listener that reads both
    // is only added after injection has completed in PlayerService.onCreate, so this order has no
    // effect on it.
    injectApplicationInfo(instance, applicationInfoProvider.get());
    injectHeadlessJsLauncher(instance, headlessJsLauncherProvider.get());
    injectBecomingNoisyManager(instance, becomingNoisyManagerProvider.get());
    injectCastSessionManager(instance, castSessionManagerProvider.get());
    injectMxLogger(instance, mxLoggerProvider.get());
  }

  /**
   * Each static setter writes straight to a package-private field of PlayerService, so making a
   * field private, renaming it or moving either class to another package breaks these setters.
   */
  public static void injectMediaSessionManager(PlayerService instance,
      MediaSessionManager mediaSessionManager) {
    instance.mediaSessionManager = mediaSessionManager;
  }

  public static void injectAudioPlayer(PlayerService instance,
      AudioPlayer<ReportableAudioSource> audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  public static void injectAudioNotificationManager(PlayerService instance,
      AudioNotificationManager audioNotificationManager) {
    instance.audioNotificationManager = audioNotificationManager;
  }

  public static void injectApplicationInfo(PlayerService instance,
      ApplicationInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  public static void injectHeadlessJsLauncher(PlayerService instance,
      HeadlessJsLauncher headlessJsLauncher) {
    instance.headlessJsLauncher = headlessJsLauncher;
  }

  public static void injectBecomingNoisyManager(PlayerService instance,
      BecomingNoisyManager becomingNoisyManager) {
    instance.becomingNoisyManager = becomingNoisyManager;
  }

  public static void injectCastSessionManager(PlayerService instance,
      CastSessionManager castSessionManager) {
    instance.castSessionManager = castSessionManager;
  }

  public static void injectMxLogger(PlayerService instance, MXServiceLogger mxLogger) {
    instance.mxLogger = mxLogger;
  }
}
