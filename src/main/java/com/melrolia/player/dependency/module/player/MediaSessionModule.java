/*
 * Dagger module that creates a MediaSessionCompat tied to the supplied Context and wraps it in
 * DefaultMediaSession to fill the MediaSession binding.
 */
package com.melrolia.player.dependency.module.player;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.session.MediaButtonReceiver;

import com.melrolia.player.audio.service.DefaultMediaSession;
import com.melrolia.player.audio.service.MediaSession;

import dagger.Provides;

@dagger.Module
public class MediaSessionModule {

    private Context context;

    public MediaSessionModule(Context context) {
        this.context = context;
    }

    @Provides
    MediaSession mediaSession(MediaSessionCompat mediaSession) {
        // Neither method is scoped, so each request for MediaSession gets a new wrapper around
        // whichever MediaSessionCompat the component supplies.
        return new DefaultMediaSession(mediaSession);
    }


    @Provides
    MediaSessionCompat provideMediaSessionCompat() {
        // Media button events are delivered to MediaButtonReceiver.
        ComponentName eventReceiver = new ComponentName(context, MediaButtonReceiver.class);
        // A null PendingIntent is passed, so media button routing relies only on the ComponentName
        // built above.
        return new MediaSessionCompat(context, "AudioPlayerServer", eventReceiver, null);

    }
}
