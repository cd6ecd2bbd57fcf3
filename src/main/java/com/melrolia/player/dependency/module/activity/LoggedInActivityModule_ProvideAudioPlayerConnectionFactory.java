/*
 * Dagger factory for AudioPlayerConnection. It stores providers for the media browser and media
 * controller factories. get() reads both, in that order, and hands them to the static
 * LoggedInActivityModule.provideAudioPlayerConnection. The static proxy offers the same
 * construction without providers or the null check.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.player.audio.player.controller.AudioPlayerConnection;
import com.melrolia.player.audio.player.controller.MediaBrowser;
import com.melrolia.player.audio.player.controller.MediaController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInActivityModule_ProvideAudioPlayerConnectionFactory implements Factory<AudioPlayerConnection> {
  /**
   * Yields a MediaBrowser.Factory, not a browser, and the connection receives that factory object
   * itself.
   */
  private final Provider<MediaBrowser.Factory> mediaBrowserFactoryProvider;
  private final Provider<MediaController.Factory> mediaControllerFactoryProvider;

  public LoggedInActivityModule_ProvideAudioPlayerConnectionFactory(
      Provider<MediaBrowser.Factory> mediaBrowserFactoryProvider,
      Provider<MediaController.Factory> mediaControllerFactoryProvider) {
    this.mediaBrowserFactoryProvider = mediaBrowserFactoryProvider;
    this.mediaControllerFactoryProvider = mediaControllerFactoryProvider;
  }

  @Override
  public AudioPlayerConnection get() {
    // The browser factory is read before the controller factory because Java evaluates arguments
    // left to right; a provider that throws stops construction before any connection exists.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.provideAudioPlayerConnection(
            mediaBrowserFactoryProvider.get(), mediaControllerFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerConnection> create(
      Provider<MediaBrowser.Factory> mediaBrowserFactoryProvider,
      Provider<MediaController.Factory> mediaControllerFactoryProvider) {
    return new LoggedInActivityModule_ProvideAudioPlayerConnectionFactory(
        mediaBrowserFactoryProvider, mediaControllerFactoryProvider);
  }

  /** Proxies {@link LoggedInActivityModule#provideAudioPlayerConnection(MediaBrowser.Factory, MediaController.Factory)}. */
  public static AudioPlayerConnection proxyProvideAudioPlayerConnection(
      MediaBrowser.Factory mediaBrowserFactory,
      MediaController.Factory mediaControllerFactory) {
    // Arguments pass straight through, and a null result is not rejected.
    return LoggedInActivityModule.provideAudioPlayerConnection(
        mediaBrowserFactory, mediaControllerFactory);
  }
}
