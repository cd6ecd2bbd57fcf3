/*
 * Creates a ReportableAudioSourceBuilder by pulling a StreamInfo.Builder from its provider and
 * passing it to ReportingAudioPlayerModule.provideReportableAudioSourceBuilder. The module method
 * carries no scope annotation, so each get() yields a new builder.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.common.api.StreamInfo;
import com.melrolia.player.audio.datasource.ReportableAudioSourceBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportingAudioPlayerModule_ProvideReportableAudioSourceBuilderFactory implements Factory<ReportableAudioSourceBuilder> {
  private final ReportingAudioPlayerModule module;

  private final Provider<StreamInfo.Builder> streamInfoBuilderProvider;

  public ReportingAudioPlayerModule_ProvideReportableAudioSourceBuilderFactory(ReportingAudioPlayerModule module, Provider<StreamInfo.Builder> streamInfoBuilderProvider) {
    this.module = module;
    this.streamInfoBuilderProvider = streamInfoBuilderProvider;
  }

  @Override
  public ReportableAudioSourceBuilder get() {
    // A StreamInfo.Builder is requested on every call, so two builders share one only if that
    // provider returns a shared instance; a null from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.provideReportableAudioSourceBuilder(streamInfoBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportableAudioSourceBuilder> create(ReportingAudioPlayerModule module, Provider<StreamInfo.Builder> streamInfoBuilderProvider) {
    return new ReportingAudioPlayerModule_ProvideReportableAudioSourceBuilderFactory(module, streamInfoBuilderProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.provideReportableAudioSourceBuilder} method.
   */
  public static ReportableAudioSourceBuilder proxyProvideReportableAudioSourceBuilder(ReportingAudioPlayerModule module, StreamInfo.Builder streamInfoBuilder) {
    // Same construction without the null check.
    return module.provideReportableAudioSourceBuilder(streamInfoBuilder);
  }
}
