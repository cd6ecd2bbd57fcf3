/*
 * Builds the asynchronous AudioReporter. get() takes the background executor and the
 * AudioReporterSync from their providers and passes them to ReportingModule.provideAudioReporter,
 * which wraps them in a new AudioReporterAsync.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.reporting.AudioReporter;
import com.melrolia.audio.reporting.AudioReporterSync;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportingModule_ProvideAudioReporterFactory implements Factory<AudioReporter> {
  private final ReportingModule module;

  /**
   * Provides the common.util Executor, which is the "BACKGROUND_EXECUTOR" binding, not the
   * paparazzi type.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<AudioReporterSync> audioReporterSyncProvider;

  public ReportingModule_ProvideAudioReporterFactory(ReportingModule module, Provider<Executor> executorProvider, Provider<AudioReporterSync> audioReporterSyncProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.audioReporterSyncProvider = audioReporterSyncProvider;
  }

  @Override
  public AudioReporter get() {
    // The executor is fetched before the sync reporter, both on every call, and a null from the
    // module throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAudioReporter(executorProvider.get(), audioReporterSyncProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioReporter> create(ReportingModule module, Provider<Executor> executorProvider, Provider<AudioReporterSync> audioReporterSyncProvider) {
    return new ReportingModule_ProvideAudioReporterFactory(module, executorProvider, audioReporterSyncProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.provideAudioReporter} method.
   */
  public static AudioReporter proxyProvideAudioReporter(ReportingModule module, Executor executor, AudioReporterSync audioReporterSync) {
    // Direct call with the given dependencies, no null check.
    return module.provideAudioReporter(executor, audioReporterSync);
  }
}
