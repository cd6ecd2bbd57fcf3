/*
 * Supplies the "LogFileLocation" string by calling ReportingModule.provideAudioReporterLogFile,
 * which needs nothing beyond the module's own Context.
 */
package com.melrolia.player.dependency.module.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportingModule_ProvideAudioReporterLogFileFactory implements Factory<String> {
  private final ReportingModule module;

  public ReportingModule_ProvideAudioReporterLogFileFactory(ReportingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each call recomputes the absolute path from getFilesDir(); a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideAudioReporterLogFile(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ReportingModule module) {
    return new ReportingModule_ProvideAudioReporterLogFileFactory(module);
  }

  /**
   * This method simply returns the proxy {@code  module.provideAudioReporterLogFile} method.
   */
  public static String proxyProvideAudioReporterLogFile(ReportingModule module) {
    // Direct call, no null check.
    return module.provideAudioReporterLogFile();
  }
}
