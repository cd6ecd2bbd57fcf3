/*
 * Supplies AudioPlayer<ReportableAudioSource> by pulling a mediator from its provider and passing
 * it through ReportingAudioPlayerModule.provideAudioPlayer, which returns that same object. The
 * factory holds no instance of its own, so whether callers share one mediator depends on the
 * provider it was given. A null from the module is rejected with a NullPointerException carrying
 * the message shown.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.AudioPlayerMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportingAudioPlayerModule_ProvideAudioPlayerFactory implements Factory<AudioPlayer<ReportableAudioSource>> {
  private final ReportingAudioPlayerModule module;

  private final Provider<AudioPlayerMediator<ReportableAudioSource>> audioPlayerMediatorProvider;

  public ReportingAudioPlayerModule_ProvideAudioPlayerFactory(ReportingAudioPlayerModule module, Provider<AudioPlayerMediator<ReportableAudioSource>> audioPlayerMediatorProvider) {
    this.module = module;
    this.audioPlayerMediatorProvider = audioPlayerMediatorProvider;
  }

  @Override
  public AudioPlayer<ReportableAudioSource> get() {
    // The mediator provider is queried afresh on every call; a scoped provider yields the same
    // instance each time.
    return Preconditions.checkNotNull(module.provideAudioPlayer(audioPlayerMediatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayer<ReportableAudioSource>> create(ReportingAudioPlayerModule module, Provider<AudioPlayerMediator<ReportableAudioSource>> audioPlayerMediatorProvider) {
    return new ReportingAudioPlayerModule_ProvideAudioPlayerFactory(module, audioPlayerMediatorProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.provideAudioPlayer} method.
   */
  public static AudioPlayer<ReportableAudioSource> proxyProvideAudioPlayer(ReportingAudioPlayerModule module, AudioPlayerMediator<ReportableAudioSource> audioPlayerMediator) {
    // Goes straight to the module with the given mediator, with no provider lookup and no null
    // check.
    return module.provideAudioPlayer(audioPlayerMediator);
  }
}
