/*
 * Checks how AudioPlayerController turns media session playback states into player states, and how
 * AudioPlayerUtils maps ExoPlayer's playWhenReady and state. controller() connects the controller
 * to a browser that connects as soon as asked and to a session that stores the registered callback
 * in a field. Each test then pushes PlaybackStateCompat values through that callback and reads the
 * controller's state at once.
 */
package com.melrolia.player.audio.player.controller;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;
import com.melrolia.audio.player.AudioPlayer.State;
import com.melrolia.player.audio.player.AudioPlayerUtils;
import com.melrolia.player.audio.util.MediaSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The state rules: the controller's reading of the session's playback state, and ExoPlayer's states. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerControllerTest {
    /**
     * Set when the controller registers with the session during controller(); the tests call it
     * directly.
     */
    private MediaControllerCompat.Callback callback;

    /** A controller connected at once to a session stand-in that hands back its callback. */
    private AudioPlayerController controller() {
        // Real transport controls from a fresh MediaSessionCompat, so commands such as load have a
        // target.
        MediaControllerCompat.TransportControls controls = new MediaControllerCompat(RuntimeEnvironment.getApplication(),
                new MediaSessionCompat(RuntimeEnvironment.getApplication(), "test")).getTransportControls();
        MediaController session = new MediaController() {
            public MediaMetadataCompat getMetadata() { return null; }
            public PlaybackStateCompat getPlaybackState() { return null; }
            public MediaControllerCompat.TransportControls getTransportControls() { return controls; }
            public void registerCallback(MediaControllerCompat.Callback c) { callback = c; }
            public void unregisterCallback(MediaControllerCompat.Callback c) { }
        };
        AudioPlayerConnection connection = new AudioPlayerConnection(connectionCallback -> new MediaBrowser() {
            public void connect() { connectionCallback.onConnected(); }
            public void disconnect() { }
            public MediaSessionCompat.Token getSessionToken() { return null; }
        }, token -> session);
        // Runnable::run runs posted work inline, so a pushed state is visible on the next line.
        AudioPlayerController controller = new AudioPlayerController(Runnable::run, connection);
        // onCreate connects, the browser answers onConnected at once, and the session receives the
        // callback; this must happen before any test uses callback.
        controller.onCreate();
        return controller;
    }

    private static PlaybackStateCompat state(int state, long actions, String id, int event) {
        Bundle extras = new Bundle();
        extras.putInt(MediaSessionManager.EVENT_KEY, event);
        extras.putString(MediaSessionManager.CLOUDCAST_ID_KEY, id);
        // Position 12000 ms, which the controller reports as 12 seconds of progress; the error
        // message is set only for STATE_ERROR.
        return new PlaybackStateCompat.Builder().setState(state, 12000, 1f).setActions(actions).setExtras(extras)
                .setErrorMessage(0, state == PlaybackStateCompat.STATE_ERROR ? "broken" : null).build();
    }

    @Test
    public void sessionStatesMapToPlayerStates() {
        AudioPlayerController controller = controller();
        int changed = MediaSessionManager.EVENT_STATE_CHANGED;
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_PLAYING, 0, "a", changed));
        assertEquals(State.PLAYING, controller.getState());
        assertEquals(12, controller.getProgress());
        // Buffering splits on the offered action: with pause offered it maps to PREPARING_TO_PLAY,
        // with play offered to PREPARING_TO_PAUSE.
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.ACTION_PAUSE, "a", changed));
        assertEquals(State.PREPARING_TO_PLAY, controller.getState());
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.ACTION_PLAY, "a", changed));
        assertEquals(State.PREPARING_TO_PAUSE, controller.getState());
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_PAUSED, 0, "a", changed));
        assertEquals(State.PAUSED, controller.getState());
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_ERROR, 0, "a", changed));
        assertEquals(State.ERROR, controller.getState());
        assertEquals("broken", controller.getErrorMessage());
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_NONE, 0, "a", changed));
        assertEquals(State.EMPTY, controller.getState());
    }

    @Test
    public void whileLoadingOnlyTheLoadedContentsEventsCount() {
        AudioPlayerController controller = controller();
        Bundle source = new Bundle();
        source.putString("id", "new");
        // load sets PREPARING_TO_PAUSE before the session answers; after that, only states
        // carrying the loaded id, here new, change it.
        controller.load(source);
        assertEquals(State.PREPARING_TO_PAUSE, controller.getState());
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_PLAYING, 0, "old", MediaSessionManager.EVENT_PROGRESS));
        assertEquals(State.PREPARING_TO_PAUSE, controller.getState());
        callback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_PAUSED, 0, "new", MediaSessionManager.EVENT_PROGRESS));
        assertEquals(State.PAUSED, controller.getState());
    }

    @Test
    public void exoPlayerStatesMapToPlayerStates() {
        assertEquals(State.PREPARING_TO_PLAY, AudioPlayerUtils.audioPlayerStateFromExoPlayerState(true, Player.STATE_BUFFERING));
        assertEquals(State.PREPARING_TO_PAUSE, AudioPlayerUtils.audioPlayerStateFromExoPlayerState(false, Player.STATE_BUFFERING));
        assertEquals(State.PLAYING, AudioPlayerUtils.audioPlayerStateFromExoPlayerState(true, Player.STATE_READY));
        assertEquals(State.PAUSED, AudioPlayerUtils.audioPlayerStateFromExoPlayerState(false, Player.STATE_READY));
        // Ended with playWhenReady true maps to PAUSED, not EMPTY; only idle gives EMPTY.
        assertEquals(State.PAUSED, AudioPlayerUtils.audioPlayerStateFromExoPlayerState(true, Player.STATE_ENDED));
        assertEquals(State.EMPTY, AudioPlayerUtils.audioPlayerStateFromExoPlayerState(false, Player.STATE_IDLE));
    }
}
