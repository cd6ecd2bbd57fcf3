/*
 * Wraps one MediaBrowserCompat for AudioPlayerConnection. Its nested Factory makes a new,
 * unconnected MediaBrowserCompat aimed at PlayerService for each connection callback it is given.
 */
package com.melrolia.player.audio.player.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.melrolia.player.audio.service.PlayerService;

/**
 * Forwards to a MediaBrowserCompat bound to PlayerService.
 */
public class DefaultMediaBrowser implements MediaBrowser {
    private Context context;
    private MediaBrowserCompat mediaBrowserCompat;

    public DefaultMediaBrowser(Context context, MediaBrowserCompat mediaBrowserCompat) {
        this.context = context;
        this.mediaBrowserCompat = mediaBrowserCompat;
    }

    /**
     * The service is started as well as bound, so playback outlives the client until
     * AudioPlayerLifecycleManager.stopService or the notification stops it.
     */
    @Override public void connect() {
        // The start request goes out before the bind, so the service is running as a started
        // service and not only for this binding.
        context.startService(new Intent(context, PlayerService.class));
        mediaBrowserCompat.connect();
    }

    @Override public void disconnect() {
        // Only the binding ends here; the service started in connect() keeps running.
        mediaBrowserCompat.disconnect();
    }

    @Override public MediaSessionCompat.Token getSessionToken() {
        // MediaBrowserCompat gives the token only while connected and throws IllegalStateException
        // otherwise, so AudioPlayerConnection reads it from onConnected.
        return mediaBrowserCompat.getSessionToken();
    }

    public static class Factory implements MediaBrowser.Factory {
        private Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public MediaBrowser build(MediaBrowserCompat.ConnectionCallback connectionCallback) {
            // The null is the root hints Bundle, so no hints are sent to PlayerService.
            return new DefaultMediaBrowser(context, new MediaBrowserCompat(context,
                    new ComponentName(context, PlayerService.class), connectionCallback, null));
        }
    }
}
