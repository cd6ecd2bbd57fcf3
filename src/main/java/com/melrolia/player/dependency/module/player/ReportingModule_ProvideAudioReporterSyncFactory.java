/*
 * Builds the AudioReporterSync from three providers, a LogUploader, a Clock and the log file path,
 * by calling ReportingModule.provideAudioReporterSync. That method constructs a new
 * AudioReporterSync on each call.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.reporting.AudioReporterSync;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.service.LogUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportingModule_ProvideAudioReporterSyncFactory implements Factory<AudioReporterSync> {
  private final ReportingModule module;

  private final Provider<LogUploader> logUploaderProvider;

  private final Provider<Clock> clockProvider;

  /**
   * The type accepts any String provider, but it must be the "LogFileLocation" binding to match
   * the named module parameter.
   */
  private final Provider<String> filePathProvider;

  public ReportingModule_ProvideAudioReporterSyncFactory(ReportingModule module, Provider<LogUploader> logUploaderProvider, Provider<Clock> clockProvider, Provider<String> filePathProvider) {
    this.module = module;
    this.logUploaderProvider = logUploaderProvider;
    this.clockProvider = clockProvider;
    this.filePathProvider = filePathProvider;
  }

  @Override
  public AudioReporterSync get() {
    // Arguments follow the module's parameter order: uploader, clock, then file path.
    return Preconditions.checkNotNull(module.provideAudioReporterSync(logUploaderProvider.get(), clockProvider.get(), filePathProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioReporterSync> create(ReportingModule module, Provider<LogUploader> logUploaderProvider, Provider<Clock> clockProvider, Provider<String> filePathProvider) {
    return new ReportingModule_ProvideAudioReporterSyncFactory(module, logUploaderProvider, clockProvider, filePathProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.provideAudioReporterSync} method.
   */
  public static AudioReporterSync proxyProvideAudioReporterSync(ReportingModule module, LogUploader logUploader, Clock clock, String logFilePath) {
    // Direct call, no null check.
    return module.provideAudioReporterSync(logUploader, clock, logFilePath);
  }
}
