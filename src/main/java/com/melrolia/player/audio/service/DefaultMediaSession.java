/*
 * Wraps a support-library MediaSessionCompat behind the app's MediaSession interface, forwarding
 * each call unchanged to the wrapped session. Callers then depend only on the interface.
 */
package com.melrolia.player.audio.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public class DefaultMediaSession implements MediaSession {
    private MediaSessionCompat mediaSessionCompat;

    public DefaultMediaSession(MediaSessionCompat mediaSessionCompat) {
        this.mediaSessionCompat = mediaSessionCompat;
    }

    @Override public MediaSessionCompat.Token getSessionToken() {
        return mediaSessionCompat.getSessionToken();
    }

    @Override public void setCallback(MediaSessionCompat.Callback callback) {
        mediaSessionCompat.setCallback(callback);
    }

    /**
     * The flags are a bitmask of MediaSessionCompat FLAG_ constants, passed through without any
     * check.
     */
    @Override public void setFlags(int flags) {
        mediaSessionCompat.setFlags(flags);
    }

    @Override public void setMetadata(MediaMetadataCompat trackMetadata) {
        mediaSessionCompat.setMetadata(trackMetadata);
    }

    @Override public void setPlaybackState(PlaybackStateCompat playbackState) {
        mediaSessionCompat.setPlaybackState(playbackState);
    }
}
