/*
 * Builds MediaSessionManager for dagger: it holds one Provider per constructor dependency, and on
 * each get() it asks every provider for a value and passes them to the constructor in the same
 * order. The static create method only wraps the constructor. Whether one manager is shared across
 * injections is not decided here, because each call to get() constructs a new one.
 */
package com.melrolia.player.audio.util;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.player.audio.datasource.ReportableAudioSourceBuilder;
import com.melrolia.player.audio.notifications.AudioNotificationManager;
import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.service.MediaSession;
import com.melrolia.player.logging.mxlogger.MXLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaSessionManager_Factory implements Factory<MediaSessionManager> {
  /**
   * The fields keep the constructor's parameter order; if a dependency is added to
   * MediaSessionManager, a provider field, a constructor parameter and an argument in get() and
   * create must all be added in the same position.
   */
  private final Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider;
  private final Provider<ReportableAudioSourceBuilder> reportableAudioSourceBuilderProvider;
  private final Provider<MediaSession> mediaSessionProvider;
  private final Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider;
  private final Provider<AudioNotificationManager> audioNotificationManagerProvider;
  private final Provider<AudioFocusManager> audioFocusManagerProvider;
  private final Provider<MXLogger> mxLoggerProvider;

  public MediaSessionManager_Factory(
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider,
      Provider<ReportableAudioSourceBuilder> reportableAudioSourceBuilderProvider,
      Provider<MediaSession> mediaSessionProvider,
      Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider,
      Provider<AudioNotificationManager> audioNotificationManagerProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<MXLogger> mxLoggerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.reportableAudioSourceBuilderProvider = reportableAudioSourceBuilderProvider;
    this.mediaSessionProvider = mediaSessionProvider;
    this.reactRemoteControlNotifierProvider = reactRemoteControlNotifierProvider;
    this.audioNotificationManagerProvider = audioNotificationManagerProvider;
    this.audioFocusManagerProvider = audioFocusManagerProvider;
    this.mxLoggerProvider = mxLoggerProvider;
  }

  /**
   * Every call builds a fresh manager. Because the MediaSessionManager constructor sets the
   * session's flags and callback, the newest instance's callback replaces any earlier one when the
   * provider returns the same session.
   */
  @Override
  public MediaSessionManager get() {
    return new MediaSessionManager(
        audioPlayerProvider.get(),
        reportableAudioSourceBuilderProvider.get(),
        mediaSessionProvider.get(),
        reactRemoteControlNotifierProvider.get(),
        audioNotificationManagerProvider.get(),
        audioFocusManagerProvider.get(),
        mxLoggerProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, typed as the Factory interface.
   */
  public static Factory<MediaSessionManager> create(
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider,
      Provider<ReportableAudioSourceBuilder> reportableAudioSourceBuilderProvider,
      Provider<MediaSession> mediaSessionProvider,
      Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider,
      Provider<AudioNotificationManager> audioNotificationManagerProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<MXLogger> mxLoggerProvider) {
    return new MediaSessionManager_Factory(
        audioPlayerProvider,
        reportableAudioSourceBuilderProvider,
        mediaSessionProvider,
        reactRemoteControlNotifierProvider,
        audioNotificationManagerProvider,
        audioFocusManagerProvider,
        mxLoggerProvider);
  }
}
