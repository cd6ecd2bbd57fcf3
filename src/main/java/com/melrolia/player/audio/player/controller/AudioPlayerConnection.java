/*
 * A connect() builds a browser with the shared callback and opens it; when the service answers,
 * onConnected builds a controller from the browser's session token and only then calls the
 * listener. The browser field marks a connection open or opening, and the controller field is set
 * only between onConnected and suspension or disconnect. The listener is read at that moment, so
 * it must be set before the connection completes to be told.
 */
package com.melrolia.player.audio.player.controller;

import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;

import com.melrolia.player.audio.service.OnAudioServiceConnectedListener;
import com.melrolia.player.logging.Log;

/**
 * Connects to PlayerService through a MediaBrowser and, once connected, holds a MediaController on
 * its session. The listener hears when that controller is ready.
 */
public class AudioPlayerConnection {
    private MediaBrowser.Factory mediaBrowserFactory;
    private MediaController.Factory mediaControllerFactory;
    private MediaBrowser mediaBrowser;
    private MediaController mediaController;
    private OnAudioServiceConnectedListener onAudioServiceConnectedListener;

    public AudioPlayerConnection(MediaBrowser.Factory mediaBrowserFactory, MediaController.Factory mediaControllerFactory) {
        this.mediaBrowserFactory = mediaBrowserFactory;
        this.mediaControllerFactory = mediaControllerFactory;
    }

    /**
     * The one callback is given to every browser built, so onConnected reads whatever mediaBrowser
     * holds at that time.
     */
    private MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                // If building fails, the error is logged, the listener is not called and
                // getMediaController stays null.
                mediaController = mediaControllerFactory.build(mediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                Log.e("AudioPlayerConnection", "Could not create a MediaController", e);
                return;
            }
            if (onAudioServiceConnectedListener != null) {
                onAudioServiceConnectedListener.onAudioServiceConnected();
            }
        }

        @Override
        public void onConnectionSuspended() {
            // The browser is kept, so connect() stays a no-op until disconnect() clears it.
            mediaController = null;
        }
    };

    /**
     * Does nothing while a connection is already open or opening.
     */
    public void connect() {
        if (mediaBrowser != null) {
            return;
        }
        mediaBrowser = mediaBrowserFactory.build(connectionCallback);
        mediaBrowser.connect();
    }

    public void disconnect() {
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        // Cleared even when already null, so disconnect() may be called twice and a later
        // connect() builds a fresh browser.
        mediaBrowser = null;
        mediaController = null;
    }

    /**
     * Null until the service is connected.
     */
    public MediaController getMediaController() {
        return mediaController;
    }

    public void setOnAudioServiceConnectedListener(OnAudioServiceConnectedListener onAudioServiceConnectedListener) {
        this.onAudioServiceConnectedListener = onAudioServiceConnectedListener;
    }
}
