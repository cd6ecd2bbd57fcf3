/*
 * Declares the session calls that AudioPlayerController makes, plus a Factory that
 * AudioPlayerConnection uses to turn a session token into a controller; DefaultMediaController
 * implements both.
 */
package com.melrolia.player.audio.player.controller;

import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The subset of MediaControllerCompat that AudioPlayerController uses on PlayerService's session.
 */
public interface MediaController {
    /**
     * May be null before the session publishes metadata, so callers check.
     */
    MediaMetadataCompat getMetadata();
    PlaybackStateCompat getPlaybackState();
    MediaControllerCompat.TransportControls getTransportControls();
    void registerCallback(MediaControllerCompat.Callback callback);
    void unregisterCallback(MediaControllerCompat.Callback callback);

    interface Factory {
        /**
         * On failure AudioPlayerConnection keeps no controller and does not call its listener.
         */
        MediaController build(MediaSessionCompat.Token token) throws RemoteException;
    }
}
