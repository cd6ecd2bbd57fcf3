/*
 * Supplies the ExternalLogger by calling ReportingModule.provideExternalLogger, which builds a new
 * anonymous logger that forwards entries to Answers as custom events.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.reporting.ExternalLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportingModule_ProvideExternalLoggerFactory implements Factory<ExternalLogger> {
  private final ReportingModule module;

  public ReportingModule_ProvideExternalLoggerFactory(ReportingModule module) {
    this.module = module;
  }

  @Override
  public ExternalLogger get() {
    // Needs no inputs; each call yields a new logger unless a scoped holder wraps this factory,
    // and a null would throw NullPointerException.
    return Preconditions.checkNotNull(module.provideExternalLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExternalLogger> create(ReportingModule module) {
    return new ReportingModule_ProvideExternalLoggerFactory(module);
  }

  /**
   * This method simply returns the proxy {@code  module.provideExternalLogger} method.
   */
  public static ExternalLogger proxyProvideExternalLogger(ReportingModule module) {
    return module.provideExternalLogger();
  }
}
