/*
 * Wraps a player and records listening segments with an AudioReporter. A start event is added when
 * playback enters PLAYING, and a stop event on PAUSED, before a seek while playing, and before
 * loading a new source unless already paused. On load, it also looks the source up in the offline
 * store and, if a record is found, points the source at the stored URL and DRM key set before
 * handing it on.
 */
package com.melrolia.audio.player;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.player.listener.OnStateChangedListener;
import com.melrolia.audio.reporting.AudioReporter;
import com.melrolia.audio.util.DeviceConnectivity;

import okhttp3.HttpUrl;

/**
 * ReportingAudioPlayer outputs stats to the audioReporter as playback occurs.
 */


public class ReportingAudioPlayer<Source extends ReportableAudioSource> extends AudioPlayerDecorator<Source> {
    private AudioReporter audioReporter;
    private OfflineDataStore offlineDataStore;
    /**
     * True only when the current source had an offline record and the device had no connectivity
     * at load time; it is sent with each start event.
     */
    private boolean currentItemPlayingIsOffline = false;
    private DeviceConnectivity deviceConnectivity;

    private OnStateChangedListener onStateChangedListener = new OnStateChangedListener() {
        @Override
        public void onStateChanged(AudioPlayer.State state) {
            // State changes that arrive before any source is loaded report nothing.
            if(getCurrentAudioSource() == null){
                return;
            }
            ReportableAudioSource reportableAudioSource = getCurrentAudioSource();
            switch (state) {
                case PLAYING:
                    // The start event carries the current position, so a segment begins wherever
                    // playback is when PLAYING is entered.
                    audioReporter.addReportingStartEvent(reportableAudioSource.getCloudcastId(), reportableAudioSource.getPingUUID(), reportableAudioSource.getSituation(), getProgress(), currentItemPlayingIsOffline);
                    break;
                case PAUSED:
                    audioReporter.addReportingStopEvent(getProgress());
                    break;
            }
        }
    };

    public ReportingAudioPlayer(AudioPlayer decorated, AudioReporter audioReporter, OfflineDataStore offlineDataStore, DeviceConnectivity deviceConnectivity) {
        super(decorated);

        // listeners() forwards to the wrapped player, so this listener hears that player's state
        // changes.
        listeners().addOnStateChangedListener(onStateChangedListener);

        this.audioReporter = audioReporter;
        this.offlineDataStore = offlineDataStore;
        this.deviceConnectivity = deviceConnectivity;
    }

    @Override
    public void seekTo(int seconds) {
        // Only a seek while PLAYING closes a segment, recording the position before the seek.
        switch (getState()) {
            case PLAYING:
                audioReporter.addReportingStopEvent(getProgress());
                break;
        }
        super.seekTo(seconds);
    }

    @Override
    public void load(Source audioSource) {
        // Reset first so a source without an offline record never inherits the previous source's
        // flag.
        currentItemPlayingIsOffline = false;
        // Closes the previous source's segment before switching, unless a pause already did.
        if(getCurrentAudioSource() != null && getState() != AudioPlayer.State.PAUSED) {
            audioReporter.addReportingStopEvent(getProgress());
        }

        // The store is optional; when it is null, sources play as given and are never marked
        // offline.
        if(offlineDataStore != null) {
            OfflineCloudcast offlineCloudcast = offlineDataStore.getOfflineCloudcastFromId(audioSource.getCloudcastId());
            if(offlineCloudcast != null){
                audioSource.updateUrl(HttpUrl.parse(offlineCloudcast.getRemoteUrl()));
                audioSource.setDrmLicenseKeySet(offlineCloudcast.getDrmLicenseKeySet());
                // A source with an offline record that is played while online is still reported as
                // not offline.
                currentItemPlayingIsOffline = !deviceConnectivity.hasConnectivity();
            }
        }
        // Forwarded after the URL and DRM key set are updated, so the wrapped player loads the
        // stored stream.
        super.load(audioSource);
    }
}
