/*
 * Dagger factory for AudioPlayerController. get() reads an Executor and an AudioPlayerConnection
 * from the two stored providers and passes them to
 * LoggedInActivityModule.provideAudioPlayerController, throwing NullPointerException if that
 * returns null. The Executor is the imported type, not com.melrolia.common.util.Executor.
 */
package com.melrolia.player.dependency.module.activity;

import com.hellostu.paparazzi.Executor;
import com.melrolia.player.audio.player.controller.AudioPlayerConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInActivityModule_ProvideAudioPlayerControllerFactory implements Factory<AudioPlayerController> {
  /**
   * Unqualified, so the ACTIVITY_EXECUTOR binding of the other Executor type cannot fill it.
   */
  private final Provider<Executor> executorProvider;
  private final Provider<AudioPlayerConnection> playerConnectionProvider;

  public LoggedInActivityModule_ProvideAudioPlayerControllerFactory(
      Provider<Executor> executorProvider,
      Provider<AudioPlayerConnection> playerConnectionProvider) {
    this.executorProvider = executorProvider;
    this.playerConnectionProvider = playerConnectionProvider;
  }

  @Override
  public AudioPlayerController get() {
    // Both providers are read on every call and a new controller is constructed each time, so
    // sharing one controller depends on the caller reusing the result.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.provideAudioPlayerController(
            executorProvider.get(), playerConnectionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerController> create(
      Provider<Executor> executorProvider,
      Provider<AudioPlayerConnection> playerConnectionProvider) {
    return new LoggedInActivityModule_ProvideAudioPlayerControllerFactory(
        executorProvider, playerConnectionProvider);
  }

  /** Proxies {@link LoggedInActivityModule#provideAudioPlayerController(Executor, AudioPlayerConnection)}. */
  public static AudioPlayerController proxyProvideAudioPlayerController(
      Executor executor,
      AudioPlayerConnection playerConnection) {
    // Unchecked direct call with caller-supplied values.
    return LoggedInActivityModule.provideAudioPlayerController(executor, playerConnection);
  }
}
