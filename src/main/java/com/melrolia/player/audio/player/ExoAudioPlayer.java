/*
 * Adapts an ExoPlayer to the app's PulsingAudioPlayer contract. It maps ExoPlayer callbacks to app
 * states and passes them to listeners through messengers. Play, pause and seek post messages that
 * run on a handler bound to the player's application looper. shouldBePlaying records what the
 * caller asked for, so onPlayerStateChanged can push ExoPlayer back whenever its playWhenReady
 * drifts from it. Audio focus changes pause, duck or resume playback. load prepares the DRM
 * session again when the new source's license key set differs from the previous one's. Positions
 * are whole seconds in this class's API and milliseconds inside ExoPlayer.
 */
package com.melrolia.player.audio.player;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.audio.player.AudioPlayer.State;
import com.melrolia.audio.player.PulsingAudioPlayer;
import com.melrolia.audio.player.listener.AudioPlayerListeners;
import com.melrolia.audio.util.Pulser;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.datasource.MediaSourceFactory;
import com.melrolia.player.audio.util.AudioFocusManager;
import com.melrolia.player.logging.mxlogger.MXLogger;
import com.melrolia.player.logging.mxlogger.MXServiceLogger;

import java.util.Arrays;

import javax.inject.Inject;

public class ExoAudioPlayer<Source extends AudioSource> extends PulsingAudioPlayer<Source> {

    /**
     * Converts between this class's seconds and ExoPlayer's milliseconds.
     */
    private static int MILLISECONDS_IN_1_SECOND = 1000;

    private SimpleExoPlayer exoPlayer;
    private Source currentAudioSource;
    private MediaSourceFactory mediaSourceFactory;
    private AudioFocusManager audioFocusManager;
    /**
     * Tells the GAINED branch whether playback should resume after focus returns.
     */
    private boolean wasPlayingWhenLostAudioFocus = false;
    /**
     * False only while a play() is waiting for focus; then GAINED calls play() again instead of
     * audioFocusManager.onPlay().
     */
    private boolean wasLastPlayRequestInitiatedFromAudioFocusGain = true;
    private Optional<DefaultDrmSessionManager> drmSessionManager;
    /**
     * Cleared while load stops the player to swap DRM keys; StateManager still records states but
     * does not tell listeners.
     */
    private boolean stateChangeEventsEnabled = true;
    /**
     * The play or pause the caller last asked for, which onPlayerStateChanged enforces on
     * ExoPlayer.
     */
    private boolean shouldBePlaying = false;
    private MXLogger mxLogger;
    /**
     * Target of the last seek in seconds, or -1 when none is pending on the loaded source.
     */
    private int lastSeek = -1;
    private ExoAudioPlayer<Source>.StateManager stateManager = new StateManager();
    private AudioPlayerListeners.Messengers messengers = listeners.getMessengers();
    /**
     * Set by onPlayerError so that the next EMPTY state is reported as ERROR.
     */
    private Throwable error = null;
    /**
     * Runs player messages on the application looper, the thread where the callbacks here are
     * handled.
     */
    private Handler appHandler;

    @Inject
    public ExoAudioPlayer(ExoPlayer exoPlayer, MediaSourceFactory mediaSourceFactory,
                          AudioFocusManager audioFocusManager, Pulser pulser,
                          Optional<DefaultDrmSessionManager> drmSessionManager,
                          Executor executor, MXServiceLogger mxLogger) {
        super(pulser, executor);
        // Requires a SimpleExoPlayer instance; any other ExoPlayer fails this cast.
        this.exoPlayer = (SimpleExoPlayer) exoPlayer;
        // Field initializers run before the constructor body, so eventListener and
        // onAudioFocusChangedListener already exist when they are registered here.
        exoPlayer.addListener(eventListener);
        this.mediaSourceFactory = mediaSourceFactory;
        this.audioFocusManager = audioFocusManager;
        this.audioFocusManager.setOnChangedListener(onAudioFocusChangedListener);
        this.drmSessionManager = drmSessionManager;
        this.mxLogger = mxLogger;
        appHandler = new Handler(exoPlayer.getApplicationLooper());
    }

    private void loadInternal(MediaSource mediaSource, int playbackProgress) {
        // Every load starts paused; playback needs a separate play() call.
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(false);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();

        // false stops ExoPlayer from handling audio focus itself, leaving that to
        // AudioFocusManager.
        exoPlayer.setAudioAttributes(audioAttributes, false);
        // The new source starts at 0, so an earlier source's seek target is no longer pending.
        lastSeek = -1;
        // Goes through seekTo, which skips a target equal to getProgress(). For example, progress
        // 0 after lastSeek was reset to -1 still seeks, since 0 != -1.
        seekTo(playbackProgress);
    }

    private AudioFocusManager.OnChangedListener onAudioFocusChangedListener = new AudioFocusManager.OnChangedListener() {
        @Override
        public void onAudioFocusChanged(AudioFocusManager.State state) {
            mxLogger.logExoEvent("onAudioFocusChanged", "state", state.toString(), MXLogger.IncludeDiagnostics.INCLUDE);
            switch (state) {
                // Restores full volume after a duck.
                case GAINED:
                    exoPlayer.setVolume(1);

                    if (wasPlayingWhenLostAudioFocus) {
                        // A pending play() (flag false) is called again and now finds focus;
                        // otherwise playback resumes through audioFocusManager.onPlay(). Either
                        // way the flag goes back to true.
                        if (wasLastPlayRequestInitiatedFromAudioFocusGain) {
                            audioFocusManager.onPlay();
                        } else {
                            play();
                        }
                        wasLastPlayRequestInitiatedFromAudioFocusGain = true;
                    }
                    break;

                case LOST_TRANSIENT:
                    // PREPARING_TO_PLAY also counts as playing, so a play still waiting to start
                    // also resumes on GAINED.
                    wasPlayingWhenLostAudioFocus = stateManager.isPlaying();
                    audioFocusManager.onPause();
                    break;

                case LOST:
                    // After a permanent loss, GAINED never resumes playback on its own.
                    wasPlayingWhenLostAudioFocus = false;
                    audioFocusManager.onPause();
                    break;

                case LOST_TRANSIENT_DUCK:
                    wasPlayingWhenLostAudioFocus = stateManager.isPlaying();
                    // Ducks to 20% volume and keeps playing; the GAINED branch sets it back to 1.
                    exoPlayer.setVolume(0.2f);
                    break;
            }
        }
    };

    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            mxLogger.logExoEvent("onLoadingChanged", "isLoading", String.valueOf(isLoading), MXLogger.IncludeDiagnostics.NONE);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            mxLogger.logExoEvent("onPlaybackParametersChanged", "notyetlogged", "", MXLogger.IncludeDiagnostics.NONE);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Kept so onPlayerStateChanged turns the next EMPTY state into ERROR.
            ExoAudioPlayer.this.error = error;
            mxLogger.logExoEvent("onPlayerError", "ExoPlaybackException", error.toString(), MXLogger.IncludeDiagnostics.INCLUDE);
            messengers.onErrorMessenger().onError(error);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            State state = AudioPlayerUtils.audioPlayerStateFromExoPlayerState(playWhenReady, playbackState);

            // For example, an error followed by EMPTY gives ERROR; any other state clears the
            // stored error.
            if (state == State.EMPTY && error != null) {
                state = State.ERROR;
            } else {
                error = null;
            }

            // No state is published in this call; setting playWhenReady triggers another callback,
            // and there the two values match and the state goes through.
            if (playWhenReady != shouldBePlaying) {
                // The state of the player now does not reflect the user's intentions. Reflect future
                // state changes accurately with the player.
                exoPlayer.setPlayWhenReady(shouldBePlaying);
            } else {
                State oldState = getState();

                mxLogger.logExoStateChangeEvent(playWhenReady, playbackState, state, shouldBePlaying, oldState);

                stateManager.setState(state);

                // Finished fires only when playback ends while PLAYING, not when ENDED is reached
                // from another state.
                if (playbackState == Player.STATE_ENDED && oldState == State.PLAYING) {
                    messengers.onFinishedListenerMessenger().onFinished();
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            mxLogger.logExoEvent("onPositionDiscontinuity", "reason", String.valueOf(reason), MXLogger.IncludeDiagnostics.NONE);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            mxLogger.logExoEvent("onRepeatModeChanged", "repeatMode", String.valueOf(repeatMode), MXLogger.IncludeDiagnostics.NONE);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            mxLogger.logExoEvent("onShuffleModeEnabledChanged", "shuffleModeEnabled", String.valueOf(shuffleModeEnabled), MXLogger.IncludeDiagnostics.NONE);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            mxLogger.logExoEvent("onTimelineChanged", "reason", String.valueOf(reason), MXLogger.IncludeDiagnostics.NONE);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            mxLogger.logExoEvent("onTracksChanged", "notyetlogged", "", MXLogger.IncludeDiagnostics.NONE);
        }

        @Override
        public void onSeekProcessed() {
            mxLogger.logExoEvent("onSeekProcessed", "", "", MXLogger.IncludeDiagnostics.NONE);
        }
    };

    /**
     * Holds the last published app state and tells listeners only when it changes.
     */
    private class StateManager {
        private State state = State.EMPTY;

        public StateManager() {
        }

        public State getState() {
            return state;
        }

        public boolean isPlaying() {
            return state == State.PLAYING
                    || state == State.PREPARING_TO_PLAY;
        }

        public void setState(State state) {
            final State oldState = this.state;
            this.state = state;

            // A repeated state is not sent again. A state set while events are off is recorded, so
            // the same state is not sent after events are turned back on.
            if (oldState != state && stateChangeEventsEnabled) {
                onStateChanged(state);
            }
        }
    }

    private void onStateChanged(State state) {
        // Reaching EMPTY gives up audio focus and forgets the source.
        if (state == State.EMPTY) {
            audioFocusManager.abandonAudioFocus();
            currentAudioSource = null;
        }

        messengers.onStateChangedMessenger().onStateChanged(state);
    }

    public int getAudioSessionId() {
        return exoPlayer.getAudioSessionId();
    }

    @Override
    public int getDuration() {
        long nativeDuration = exoPlayer.getDuration();

        // Reports 0 while ExoPlayer does not yet know the duration.
        if(nativeDuration == C.TIME_UNSET) {
            return 0;
        }

        // Integer division truncates, so 90500 ms reports as 90 seconds.
        return (int) (nativeDuration / MILLISECONDS_IN_1_SECOND);
    }

    @Override
    public int getProgress() {
        // At position 0 this reports the last seek target, which is -1 before any seek on the
        // loaded source, so a pending seek shows its target.
        if (exoPlayer.getCurrentPosition() == 0) {
            return lastSeek;
        } else {
            return (int) (exoPlayer.getCurrentPosition() / MILLISECONDS_IN_1_SECOND);
        }
    }

    @Override
    public State getState() {
        return stateManager.getState();
    }

    @Override
    public void pause() {
        // Recorded even when EMPTY so that later player events honour the user's intent. A play
        // still waiting for audio focus is dropped, so GAINED does not start it.
        shouldBePlaying = false;
        // Drops a play that is still waiting for focus, so a later GAINED does not start it.
        if (!wasLastPlayRequestInitiatedFromAudioFocusGain) {
            wasPlayingWhenLostAudioFocus = false;
        }
        if (getState() == State.EMPTY) {
            return;
        }

        pauseInternal();
    }

    @Override
    public void play() {
        shouldBePlaying = true;
        // From ERROR the same source is loaded again from its stored progress and started without
        // checking audio focus.
        if (getState() == State.ERROR) {
            load(currentAudioSource);
            playInternal();
        } else if (audioFocusManager.hasAudioFocus()) {
            playInternal();
        } else {
            // Without focus the state becomes PREPARING_TO_PLAY and the request is marked pending,
            // so GAINED calls play() again.
            stateManager.setState(State.PREPARING_TO_PLAY);
            wasPlayingWhenLostAudioFocus = true;
            wasLastPlayRequestInitiatedFromAudioFocusGain = false;
            audioFocusManager.requestAudioFocus();
        }
    }

    @Override
    public void release() {
        exoPlayer.release();
    }

    @Override
    public void seekTo(int progressSeconds) {
        // For example, a seek to 30 while playing at 30.4 s reads progress 30 and is ignored.
        if (progressSeconds == getProgress()) {
            return;
        }
        // Recorded before the message runs, so getProgress shows the target while the position
        // still reads 0.
        lastSeek = progressSeconds;
        seekInternal(progressSeconds);
    }

    @Override
    public Source getCurrentAudioSource() {
        return currentAudioSource;
    }

    @Override
    public void load(final Source audioSource) {
        super.load(audioSource);
        final MediaSource mediaSource = mediaSourceFactory.build(audioSource);
        final byte[] licenseKeySet = audioSource.getDrmLicenseKeySet();
        // The previous key set is read before currentAudioSource is replaced; with no earlier
        // source it is null.
        final byte[] previousLicenseKeySet = currentAudioSource != null
                ? currentAudioSource.getDrmLicenseKeySet()
                : null;
        currentAudioSource = audioSource;
        // Listeners see PREPARING_TO_PAUSE and the new source before ExoPlayer is prepared.
        stateManager.setState(State.PREPARING_TO_PAUSE);
        messengers.onChangedAudioSourceMessenger().onAudioSourceChanged(audioSource);

        // Arrays.equals treats two nulls as equal but null and an empty array as different.
        if (Arrays.equals(licenseKeySet, previousLicenseKeySet)) {
            loadInternal(mediaSource, audioSource.getPlaybackProgress());
        } else {
            // Keeps the states ExoPlayer reports while stopped from reaching listeners; the
            // message handler below turns events back on.
            stateChangeEventsEnabled = false;

            // The DRM key differs from the previous track's, so the DRM session is prepared
            // manually before the track is loaded.
            exoPlayer.stop();

            // Runs on appHandler after the stop. It turns events back on, gives the new key set to
            // the DRM session manager if one exists, and only then prepares the source.
            exoPlayer.createMessage(new PlayerMessage.Target() {
                @Override
                public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
                    stateChangeEventsEnabled = true;
                    if (drmSessionManager.isPresent()) {
                        drmSessionManager.get().setMode(0, licenseKeySet);
                    }
                    loadInternal(mediaSource, audioSource.getPlaybackProgress());
                }
            })
                    .setHandler(appHandler)
                    .send();
        }
    }

    private void pauseInternal() {
        // Pausing takes effect when the message is delivered, so ExoPlayer may keep playing
        // briefly after pause() returns.
        exoPlayer.createMessage(new PlayerMessage.Target() {
            @Override
            public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
                exoPlayer.setPlayWhenReady(false);
            }
        })
                .setHandler(appHandler)
                .send();
    }

    private void playInternal() {
        // Like pauseInternal, the change is applied only when appHandler delivers the message.
        exoPlayer.createMessage(new PlayerMessage.Target() {
            @Override
            public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
                exoPlayer.setPlayWhenReady(true);
            }
        })
                .setHandler(appHandler)
                .send();
    }

    private void seekInternal(final int progressSeconds) {
        exoPlayer.createMessage(new PlayerMessage.Target() {
            @Override
            public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
                // Converts seconds to milliseconds, so 30 becomes 30000.
                exoPlayer.seekTo(progressSeconds * MILLISECONDS_IN_1_SECOND);
            }
        })
                .setHandler(appHandler)
                .send();
    }
}
