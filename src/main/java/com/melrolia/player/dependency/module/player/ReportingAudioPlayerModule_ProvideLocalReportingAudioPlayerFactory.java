/*
 * Produces the reporting wrapper around the base player. get() asks four providers for the base
 * AudioPlayer<AudioSource>, an AudioReporter, an OfflineDataStore and a DeviceConnectivity, then
 * calls ReportingAudioPlayerModule.provideLocalReportingAudioPlayer, which constructs a new
 * ReportingAudioPlayer from them. The result has the same type as the mediator binding, so the two
 * are told apart only by the name under which the module binds this one.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.reporting.AudioReporter;
import com.melrolia.audio.util.DeviceConnectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportingAudioPlayerModule_ProvideLocalReportingAudioPlayerFactory implements Factory<AudioPlayer<ReportableAudioSource>> {
  private final ReportingAudioPlayerModule module;

  /**
   * Supplies the underlying player for plain AudioSource values that the wrapper is built around.
   */
  private final Provider<AudioPlayer<AudioSource>> audioPlayerProvider;

  /**
   * In ReportingModule this binding is an AudioReporterAsync.
   */
  private final Provider<AudioReporter> audioReporterProvider;

  private final Provider<OfflineDataStore> offlineDataStoreProvider;

  private final Provider<DeviceConnectivity> deviceConnectivityProvider;

  public ReportingAudioPlayerModule_ProvideLocalReportingAudioPlayerFactory(ReportingAudioPlayerModule module, Provider<AudioPlayer<AudioSource>> audioPlayerProvider, Provider<AudioReporter> audioReporterProvider, Provider<OfflineDataStore> offlineDataStoreProvider, Provider<DeviceConnectivity> deviceConnectivityProvider) {
    this.module = module;
    this.audioPlayerProvider = audioPlayerProvider;
    this.audioReporterProvider = audioReporterProvider;
    this.offlineDataStoreProvider = offlineDataStoreProvider;
    this.deviceConnectivityProvider = deviceConnectivityProvider;
  }

  @Override
  public AudioPlayer<ReportableAudioSource> get() {
    // All four providers are queried, in parameter order, on every invocation; a null from the
    // module makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLocalReportingAudioPlayer(audioPlayerProvider.get(), audioReporterProvider.get(), offlineDataStoreProvider.get(), deviceConnectivityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayer<ReportableAudioSource>> create(ReportingAudioPlayerModule module, Provider<AudioPlayer<AudioSource>> audioPlayerProvider, Provider<AudioReporter> audioReporterProvider, Provider<OfflineDataStore> offlineDataStoreProvider, Provider<DeviceConnectivity> deviceConnectivityProvider) {
    return new ReportingAudioPlayerModule_ProvideLocalReportingAudioPlayerFactory(module, audioPlayerProvider, audioReporterProvider, offlineDataStoreProvider, deviceConnectivityProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.provideLocalReportingAudioPlayer} method.
   */
  public static AudioPlayer<ReportableAudioSource> proxyProvideLocalReportingAudioPlayer(ReportingAudioPlayerModule module, AudioPlayer<AudioSource> audioPlayer, AudioReporter audioReporter, OfflineDataStore offlineDataStore, DeviceConnectivity deviceConnectivity) {
    // Passes the four arguments through unchanged with no null check.
    return module.provideLocalReportingAudioPlayer(audioPlayer, audioReporter, offlineDataStore, deviceConnectivity);
  }
}
