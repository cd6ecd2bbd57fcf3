/*
 * Wires the playback chain for reportable sources. A plain AudioPlayer<AudioSource> is wrapped in
 * a ReportingAudioPlayer together with the reporter, offline data store and connectivity check.
 * That wrapper is handed to an AudioPlayerMediator along with a paparazzi Executor, and the
 * mediator is then exposed as the unqualified AudioPlayer<ReportableAudioSource>. A separate
 * unscoped binding builds a ReportableAudioSourceBuilder from a StreamInfo.Builder.
 */
package com.melrolia.player.dependency.module.player;

import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.AudioPlayerMediator;
import com.melrolia.audio.player.ReportingAudioPlayer;
import com.melrolia.audio.reporting.AudioReporter;
import com.melrolia.audio.util.DeviceConnectivity;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.player.audio.datasource.ReportableAudioSourceBuilder;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class ReportingAudioPlayerModule {
    @Provides
    ReportableAudioSourceBuilder provideReportableAudioSourceBuilder(StreamInfo.Builder streamInfoBuilder) {
        return new ReportableAudioSourceBuilder(streamInfoBuilder);
    }

    /**
     * The name keeps this binding apart from the unqualified one of the same type below, so the
     * mediator receives the wrapper and not itself.
     */
    @Provides
    @ServiceScope
    @Named("LocalReportingAudioPlayer")
    AudioPlayer<ReportableAudioSource> provideLocalReportingAudioPlayer(AudioPlayer<AudioSource> audioPlayer,
                                                                        AudioReporter audioReporter,
                                                                        OfflineDataStore offlineDataStore,
                                                                        DeviceConnectivity deviceConnectivity) {
        return new ReportingAudioPlayer<>(audioPlayer, audioReporter, offlineDataStore, deviceConnectivity);
    }

    @Provides
    @ServiceScope
    AudioPlayerMediator<ReportableAudioSource> provideAudioPlayerMediator(@Named("LocalReportingAudioPlayer") AudioPlayer<ReportableAudioSource> localPlayer,
                                                                          Executor executor) {
        return new AudioPlayerMediator<>(localPlayer, executor);
    }

    /**
     * Hands back the very mediator it receives, so any unqualified injection of this type reaches
     * the mediator rather than the local wrapper.
     */
    @Provides
    @ServiceScope
    AudioPlayer<ReportableAudioSource> provideAudioPlayer(AudioPlayerMediator<ReportableAudioSource> audioPlayerMediator) {
        return audioPlayerMediator;
    }
}
