/*
 * Dagger factory for the AudioPlayer<AudioSource> binding backed by ExoAudioPlayer. It holds the
 * module and seven providers, one per argument of provideLocalAudioPlayer. Each get() resolves all
 * seven in parameter order, passes them to the module and rejects a null player. The factory
 * caches nothing, so any single-instance-per-service behaviour has to come from how the component
 * wraps it. A static proxy lets callers that already hold the seven values build the player
 * directly.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.util.Pulser;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.datasource.MediaSourceFactory;
import com.melrolia.player.audio.util.AudioFocusManager;
import com.melrolia.player.logging.mxlogger.MXServiceLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideLocalAudioPlayerFactory
    implements Factory<AudioPlayer<AudioSource>> {
  /**
   * Required because provideLocalAudioPlayer is an instance method on the module.
   */
  private final AudioPlayerModule module;

  /**
   * Feeds the player built by provideExoPlayer; one instance per scope when that binding is scoped
   * as in the module.
   */
  private final Provider<ExoPlayer> exoPlayerProvider;

  private final Provider<MediaSourceFactory> mediaSourceFactoryProvider;

  private final Provider<AudioFocusManager> audioFocusManagerProvider;

  private final Provider<Pulser> pulserProvider;

  /**
   * The same optional DRM binding that also reaches provideExoPlayer and the DASH factory.
   */
  private final Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider;

  /**
   * Passed to the audio player as its listener executor.
   */
  private final Provider<Executor> listenerExecutorProvider;

  private final Provider<MXServiceLogger> mxLoggerProvider;

  /**
   * Field assignment order matches parameter order, so each provider lines up with the argument it
   * feeds in get().
   */
  public AudioPlayerModule_ProvideLocalAudioPlayerFactory(
      AudioPlayerModule module,
      Provider<ExoPlayer> exoPlayerProvider,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<Pulser> pulserProvider,
      Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider,
      Provider<Executor> listenerExecutorProvider,
      Provider<MXServiceLogger> mxLoggerProvider) {
    this.module = module;
    this.exoPlayerProvider = exoPlayerProvider;
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
    this.audioFocusManagerProvider = audioFocusManagerProvider;
    this.pulserProvider = pulserProvider;
    this.drmSessionManagerProvider = drmSessionManagerProvider;
    this.listenerExecutorProvider = listenerExecutorProvider;
    this.mxLoggerProvider = mxLoggerProvider;
  }

  @Override
  public AudioPlayer<AudioSource> get() {
    // Java evaluates these arguments left to right, so the ExoPlayer is resolved first and the
    // logger last. A failure in any provider aborts construction before the module method runs. A
    // null player from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLocalAudioPlayer(
            exoPlayerProvider.get(),
            mediaSourceFactoryProvider.get(),
            audioFocusManagerProvider.get(),
            pulserProvider.get(),
            drmSessionManagerProvider.get(),
            listenerExecutorProvider.get(),
            mxLoggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module and all seven providers into a new factory, in the
   * same order as the constructor.
   */
  public static Factory<AudioPlayer<AudioSource>> create(
      AudioPlayerModule module,
      Provider<ExoPlayer> exoPlayerProvider,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<Pulser> pulserProvider,
      Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider,
      Provider<Executor> listenerExecutorProvider,
      Provider<MXServiceLogger> mxLoggerProvider) {
    return new AudioPlayerModule_ProvideLocalAudioPlayerFactory(
        module,
        exoPlayerProvider,
        mediaSourceFactoryProvider,
        audioFocusManagerProvider,
        pulserProvider,
        drmSessionManagerProvider,
        listenerExecutorProvider,
        mxLoggerProvider);
  }

  /**
   * Forwards the seven values unchanged to provideLocalAudioPlayer on the given module instance.
   * There is no provider lookup and no null check, so a null return reaches the caller as is.
   */
  public static AudioPlayer<AudioSource> proxyProvideLocalAudioPlayer(
      AudioPlayerModule instance,
      ExoPlayer exoPlayer,
      MediaSourceFactory mediaSourceFactory,
      AudioFocusManager audioFocusManager,
      Pulser pulser,
      Optional<DefaultDrmSessionManager> drmSessionManager,
      Executor listenerExecutor,
      MXServiceLogger mxLogger) {
    return instance
        .provideLocalAudioPlayer(
            exoPlayer,
            mediaSourceFactory,
            audioFocusManager,
            pulser,
            drmSessionManager,
            listenerExecutor,
            mxLogger);
  }
}
