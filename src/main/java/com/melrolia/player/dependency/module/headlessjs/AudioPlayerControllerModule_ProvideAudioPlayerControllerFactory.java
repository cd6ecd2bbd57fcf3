/*
 * Dagger factory for the AudioPlayerController binding. It holds providers for the Executor and
 * the AudioPlayerConnection and resolves both on each get(). It then passes them to the static
 * module method and fails fast on null. No module reference is stored because the provider method
 * is static.
 */
package com.melrolia.player.dependency.module.headlessjs;

import com.hellostu.paparazzi.Executor;
import com.melrolia.player.audio.player.controller.AudioPlayerConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerControllerModule_ProvideAudioPlayerControllerFactory
    implements Factory<AudioPlayerController> {
  private final Provider<Executor> executorProvider;

  private final Provider<AudioPlayerConnection> audioPlayerConnectionProvider;

  public AudioPlayerControllerModule_ProvideAudioPlayerControllerFactory(
      Provider<Executor> executorProvider,
      Provider<AudioPlayerConnection> audioPlayerConnectionProvider) {
    this.executorProvider = executorProvider;
    this.audioPlayerConnectionProvider = audioPlayerConnectionProvider;
  }

  @Override
  public AudioPlayerController get() {
    // The executor is resolved first, then the connection; a null controller from the module
    // triggers a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        AudioPlayerControllerModule.provideAudioPlayerController(executorProvider.get(), audioPlayerConnectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerController> create(Provider<Executor> executorProvider,
      Provider<AudioPlayerConnection> audioPlayerConnectionProvider) {
    // Construction is lazy: storing the providers does not resolve either dependency.
    return new AudioPlayerControllerModule_ProvideAudioPlayerControllerFactory(executorProvider, audioPlayerConnectionProvider);
  }

  /**
   * Builds the controller from values already in hand, with no provider lookups and no null check.
   */
  public static AudioPlayerController proxyProvideAudioPlayerController(Executor executor,
      AudioPlayerConnection audioPlayerConnection) {
    return AudioPlayerControllerModule.provideAudioPlayerController(executor, audioPlayerConnection);
  }
}
