/*
 * Adapts MediaControllerCompat to the MediaController interface. Its nested Factory makes one
 * controller per session token, and AudioPlayerConnection calls that Factory each time its browser
 * connects.
 */
package com.melrolia.player.audio.player.controller;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Every method forwards unchanged to the wrapped MediaControllerCompat.
 */
public class DefaultMediaController implements MediaController {
    private MediaControllerCompat mediaControllerCompat;

    public DefaultMediaController(MediaControllerCompat mediaControllerCompat) {
        this.mediaControllerCompat = mediaControllerCompat;
    }

    /**
     * Null until the session has published metadata; AudioPlayerController checks for null on
     * connecting.
     */
    @Override public MediaMetadataCompat getMetadata() {
        return mediaControllerCompat.getMetadata();
    }

    @Override public PlaybackStateCompat getPlaybackState() {
        // Null until the session has published a playback state; AudioPlayerController checks for
        // null on connecting.
        return mediaControllerCompat.getPlaybackState();
    }

    @Override public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaControllerCompat.getTransportControls();
    }

    @Override public void registerCallback(MediaControllerCompat.Callback callback) {
        // MediaControllerCompat posts the callback's updates on the thread that registers it.
        mediaControllerCompat.registerCallback(callback);
    }

    @Override public void unregisterCallback(MediaControllerCompat.Callback callback) {
        // AudioPlayerController calls this on release with the same callback it registered on
        // connecting.
        mediaControllerCompat.unregisterCallback(callback);
    }

    public static class Factory implements MediaController.Factory {
        private Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public MediaController build(MediaSessionCompat.Token token) throws RemoteException {
            // A RemoteException from here reaches AudioPlayerConnection's onConnected, which logs
            // it and leaves the controller null.
            return new DefaultMediaController(new MediaControllerCompat(context, token));
        }
    }
}
