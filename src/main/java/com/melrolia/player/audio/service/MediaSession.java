/*
 * Lists the media-session calls the player uses, namely token, callback, flags, metadata and
 * playback state, so code can work without touching MediaSessionCompat directly.
 */
package com.melrolia.player.audio.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public interface MediaSession {
    MediaSessionCompat.Token getSessionToken();
    void setCallback(MediaSessionCompat.Callback callback);
    void setFlags(int flags);

    void setMetadata(MediaMetadataCompat metadata);
    void setPlaybackState(PlaybackStateCompat playbackState);
}
