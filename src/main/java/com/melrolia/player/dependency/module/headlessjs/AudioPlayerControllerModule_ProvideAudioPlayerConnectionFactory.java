/*
 * Dagger factory for the AudioPlayerConnection binding. It keeps one provider per constructor
 * dependency. Each get() resolves both providers, calls the static module method and rejects a
 * null result. The factory stores no instance, so every get() builds a new connection; any reuse
 * within the scope has to come from whatever wraps this factory.
 */
package com.melrolia.player.dependency.module.headlessjs;

import com.melrolia.player.audio.player.controller.AudioPlayerConnection;
import com.melrolia.player.audio.player.controller.MediaBrowser;
import com.melrolia.player.audio.player.controller.MediaController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerControllerModule_ProvideAudioPlayerConnectionFactory
    implements Factory<AudioPlayerConnection> {
  private final Provider<MediaBrowser.Factory> mediaBrowserFactoryProvider;

  private final Provider<MediaController.Factory> mediaControllerFactoryProvider;

  public AudioPlayerControllerModule_ProvideAudioPlayerConnectionFactory(
      Provider<MediaBrowser.Factory> mediaBrowserFactoryProvider,
      Provider<MediaController.Factory> mediaControllerFactoryProvider) {
    this.mediaBrowserFactoryProvider = mediaBrowserFactoryProvider;
    this.mediaControllerFactoryProvider = mediaControllerFactoryProvider;
  }

  @Override
  public AudioPlayerConnection get() {
    // Arguments are evaluated left to right, so the browser factory is resolved before the
    // controller factory. If the module returned null, checkNotNull throws a NullPointerException
    // with this message instead of passing null into the graph.
    return Preconditions.checkNotNull(
        AudioPlayerControllerModule.provideAudioPlayerConnection(mediaBrowserFactoryProvider.get(), mediaControllerFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the two providers; nothing is resolved until get() is called.
   */
  public static Factory<AudioPlayerConnection> create(
      Provider<MediaBrowser.Factory> mediaBrowserFactoryProvider,
      Provider<MediaController.Factory> mediaControllerFactoryProvider) {
    return new AudioPlayerControllerModule_ProvideAudioPlayerConnectionFactory(mediaBrowserFactoryProvider, mediaControllerFactoryProvider);
  }

  /**
   * Calls the module method directly with values the caller already holds, bypassing the providers
   * and the null check.
   */
  public static AudioPlayerConnection proxyProvideAudioPlayerConnection(
      MediaBrowser.Factory mediaBrowserFactory, MediaController.Factory mediaControllerFactory) {
    return AudioPlayerControllerModule.provideAudioPlayerConnection(mediaBrowserFactory, mediaControllerFactory);
  }
}
