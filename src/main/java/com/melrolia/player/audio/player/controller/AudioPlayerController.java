package com.melrolia.player.audio.player.controller;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.listener.AudioPlayerListeners;
import com.melrolia.player.audio.service.OnAudioServiceConnectedListener;
import com.melrolia.player.audio.util.MediaSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of PlayerService's media session. Commands go to the session as MediaSessionManager reads
 * them; the session's playback state and metadata come back as this player's state and events.
 * The audio source is the Bundle given to load, as the session sends it back.
 */
public class AudioPlayerController implements AudioPlayer<Bundle> {
    private Listeners<Bundle> listeners;
    private AudioPlayerConnection audioPlayerConnection;
    private MediaController mediaController;
    /**
     * Commands given before the session is connected, sent in order once it is.
     */
    private List<Runnable> pendingCommands = new ArrayList<>();

    private Bundle currentAudioSource;
    /**
     * Id of a load not yet seen in the session's events. Until it is, events of other content are
     * stale and dropped.
     */
    private String loadingId;
    private State state = State.EMPTY;
    private int progress;
    private int duration;
    private String errorMessage;

    public AudioPlayerController(Executor listenerExecutor, AudioPlayerConnection audioPlayerConnection) {
        this.listeners = new Listeners<>(listenerExecutor);
        this.audioPlayerConnection = audioPlayerConnection;
        this.audioPlayerConnection.setOnAudioServiceConnectedListener(onAudioServiceConnectedListener);
    }

    private OnAudioServiceConnectedListener onAudioServiceConnectedListener = new OnAudioServiceConnectedListener() {
        @Override
        public void onAudioServiceConnected() {
            mediaController = audioPlayerConnection.getMediaController();
            mediaController.registerCallback(mediaControllerCallback);
            if (mediaController.getMetadata() != null) {
                mediaControllerCallback.onMetadataChanged(mediaController.getMetadata());
            }
            if (mediaController.getPlaybackState() != null) {
                onPlaybackState(mediaController.getPlaybackState(), true);
            }
            for (Runnable command : pendingCommands) {
                command.run();
            }
            pendingCommands.clear();
        }
    };

    private MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // The session gives milliseconds; this player reports seconds.
            duration = (int) (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
            onPlaybackState(playbackState, false);
        }
    };

    /**
     * Reverses MediaSessionManager.sendStateChange. A state differing from the reported one is
     * announced whatever the event, so a waiting load or seek settles on a progress tick too. The
     * state read on connecting counts as a state change, whatever event it last carried.
     */
    private void onPlaybackState(PlaybackStateCompat playbackState, boolean onConnected) {
        Bundle extras = playbackState.getExtras() == null ? new Bundle() : playbackState.getExtras();
        int playerEvent = onConnected ? MediaSessionManager.EVENT_STATE_CHANGED : extras.getInt(MediaSessionManager.EVENT_KEY);
        Bundle audioSource = extras.getBundle(MediaSessionManager.AUDIO_SOURCE_KEY);
        String id = extras.getString(MediaSessionManager.CLOUDCAST_ID_KEY,
                audioSource == null ? null : audioSource.getString("id"));
        if (loadingId != null) {
            if (!loadingId.equals(id)) {
                return;
            }
            loadingId = null;
        }
        if (audioSource != null) {
            currentAudioSource = audioSource;
        }

        State newState;
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                newState = State.PLAYING;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                newState = State.PAUSED;
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                // Buffering towards playing offers pause, buffering towards paused offers play.
                newState = (playbackState.getActions() & PlaybackStateCompat.ACTION_PAUSE) != 0
                        ? State.PREPARING_TO_PLAY : State.PREPARING_TO_PAUSE;
                break;
            case PlaybackStateCompat.STATE_ERROR:
                newState = State.ERROR;
                break;
            default:
                newState = State.EMPTY;
                break;
        }
        progress = (int) (playbackState.getPosition() / 1000);
        errorMessage = playbackState.getErrorMessage() == null ? null : playbackState.getErrorMessage().toString();

        if (playerEvent == MediaSessionManager.EVENT_STATE_CHANGED || newState != state) {
            setState(newState);
        } else if (playerEvent == MediaSessionManager.EVENT_PROGRESS) {
            listeners.getMessengers().onProgressListenerMessenger().onProgress();
        }
        if (playerEvent == MediaSessionManager.EVENT_FINISHED) {
            listeners.getMessengers().onFinishedListenerMessenger().onFinished();
        }
    }

    private void setState(State state) {
        this.state = state;
        listeners.getMessengers().onStateChangedMessenger().onStateChanged(state);
    }

    /**
     * Runs the command now if the session is connected, else once it is.
     */
    private void send(Runnable command) {
        if (mediaController != null) {
            command.run();
        } else {
            pendingCommands.add(command);
        }
    }

    private void sendCustomAction(final String action, final Bundle extras) {
        send(new Runnable() {
            @Override
            public void run() {
                mediaController.getTransportControls().sendCustomAction(action, extras);
            }
        });
    }

    @Override
    public Bundle getCurrentAudioSource() {
        return currentAudioSource;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public AudioPlayerListeners<Bundle> listeners() {
        return listeners;
    }

    /**
     * Reports PREPARING_TO_PAUSE at once (the service loads paused), so a caller waiting for a
     * settled state waits for the new content.
     */
    @Override
    public void load(final Bundle audioSource) {
        currentAudioSource = audioSource;
        loadingId = audioSource.getString("id");
        progress = 0;
        duration = 0;
        setState(State.PREPARING_TO_PAUSE);
        send(new Runnable() {
            @Override
            public void run() {
                // The session ignores the Uri, but playFromUri refuses an empty one.
                mediaController.getTransportControls().playFromUri(Uri.parse("cloudcast:" + audioSource.getString("id")), audioSource);
            }
        });
    }

    /**
     * The session's play and pause are remote controls that it hands to JS, so the JS commands go
     * as custom actions.
     */
    @Override
    public void pause() {
        sendCustomAction(MediaSessionManager.ACTION_JS_PAUSE, new Bundle());
    }

    @Override
    public void play() {
        sendCustomAction(MediaSessionManager.ACTION_JS_PLAY, new Bundle());
    }

    /**
     * Reports a PREPARING_* state at once unless the player skips the seek (same second).
     */
    @Override
    public void seekTo(final int seconds) {
        if (seconds != progress) {
            if (state == State.PLAYING) {
                setState(State.PREPARING_TO_PLAY);
            } else if (state == State.PAUSED) {
                setState(State.PREPARING_TO_PAUSE);
            }
        }
        progress = seconds;
        send(new Runnable() {
            @Override
            public void run() {
                // The session works in milliseconds.
                mediaController.getTransportControls().seekTo(seconds * 1000L);
            }
        });
    }

    /**
     * The session applies the metadata only while relayId is the loaded content's id.
     */
    public void setMetadata(Bundle metadata, String relayId) {
        Bundle extras = new Bundle();
        extras.putString("relayId", relayId);
        extras.putBundle("metadata", metadata);
        sendCustomAction(MediaSessionManager.ACTION_SET_METADATA, extras);
    }

    /**
     * Connects to PlayerService, starting it if needed. A headless service calls only this and
     * onDestroy, so the connection lasts from here to onDestroy or release.
     */
    public void onCreate() {
        audioPlayerConnection.connect();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        release();
    }

    /**
     * Lets go of the session, so that PlayerService can be stopped. onCreate connects again.
     */
    @Override
    public void release() {
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaControllerCallback);
            mediaController = null;
        }
        pendingCommands.clear();
        audioPlayerConnection.disconnect();
    }

    /**
     * Lets this controller reach getMessengers to fire its events.
     */
    protected class Listeners<T> extends AudioPlayerListeners<T> {
        public Listeners(Executor listenerExecutor) {
            super(listenerExecutor);
        }

        @Override
        public AudioPlayerListeners<T>.Messengers getMessengers() {
            return super.getMessengers();
        }
    }
}
