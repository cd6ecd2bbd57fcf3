package com.melrolia.player.audio.player.controller;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * The subset of MediaBrowserCompat that AudioPlayerConnection uses to reach PlayerService.
 */
public interface MediaBrowser {
    void connect();
    void disconnect();
    MediaSessionCompat.Token getSessionToken();

    interface Factory {
        MediaBrowser build(MediaBrowserCompat.ConnectionCallback connectionCallback);
    }
}
