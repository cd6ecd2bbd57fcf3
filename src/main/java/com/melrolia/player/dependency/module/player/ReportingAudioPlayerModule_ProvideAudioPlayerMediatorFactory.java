/*
 * Builds an AudioPlayerMediator<ReportableAudioSource> by taking a player and a paparazzi Executor
 * from their providers and passing both to ReportingAudioPlayerModule.provideAudioPlayerMediator.
 * Each get() runs the module method, which constructs a new mediator, so sharing one instance is
 * up to whatever wraps this factory.
 */
package com.melrolia.player.dependency.module.player;

import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.AudioPlayerMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportingAudioPlayerModule_ProvideAudioPlayerMediatorFactory implements Factory<AudioPlayerMediator<ReportableAudioSource>> {
  private final ReportingAudioPlayerModule module;

  /**
   * Must be the provider for the "LocalReportingAudioPlayer" binding; the unqualified binding of
   * this type resolves to the mediator itself.
   */
  private final Provider<AudioPlayer<ReportableAudioSource>> reportingAudioPlayerProvider;

  private final Provider<Executor> executorProvider;

  public ReportingAudioPlayerModule_ProvideAudioPlayerMediatorFactory(ReportingAudioPlayerModule module, Provider<AudioPlayer<ReportableAudioSource>> reportingAudioPlayerProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.reportingAudioPlayerProvider = reportingAudioPlayerProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public AudioPlayerMediator<ReportableAudioSource> get() {
    // Both providers are queried on each call, player first then executor; a null from the module
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAudioPlayerMediator(reportingAudioPlayerProvider.get(), executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerMediator<ReportableAudioSource>> create(ReportingAudioPlayerModule module, Provider<AudioPlayer<ReportableAudioSource>> reportingAudioPlayerProvider, Provider<Executor> executorProvider) {
    return new ReportingAudioPlayerModule_ProvideAudioPlayerMediatorFactory(module, reportingAudioPlayerProvider, executorProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.provideAudioPlayerMediator} method.
   */
  public static AudioPlayerMediator<ReportableAudioSource> proxyProvideAudioPlayerMediator(ReportingAudioPlayerModule module, AudioPlayer<ReportableAudioSource> reportingAudioPlayer, Executor executor) {
    // For callers that already hold both dependencies; no null check is applied here.
    return module.provideAudioPlayerMediator(reportingAudioPlayer, executor);
  }
}
