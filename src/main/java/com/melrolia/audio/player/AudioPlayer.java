/*
 * Contract for an audio player: load a source, control playback, read duration, progress and
 * state, and register listeners, with State rendered as camelCase strings.
 */
package com.melrolia.audio.player;

import com.hellostu.decorator.Decoratable;
import com.melrolia.audio.player.listener.AudioPlayerListeners;

@Decoratable
public interface AudioPlayer<AudioSource> {
    /**
     * The type parameter is named AudioSource but is unbounded, so it is not the metadata
     * AudioSource interface.
     */
    AudioSource getCurrentAudioSource();
    int getDuration();
    int getProgress();
    State getState();
    AudioPlayerListeners<AudioSource> listeners();
    void load(AudioSource audioSource);
    void pause();
    void play();
    void release();
    void seekTo(int seconds);

    enum State {
        PLAYING, PAUSED, PREPARING_TO_PAUSE, PREPARING_TO_PLAY, ERROR, EMPTY;

        @Override
        public String toString() {
            switch (this) {
                case PLAYING:
                    return "playing";
                case PAUSED:
                    return "paused";
                case PREPARING_TO_PAUSE:
                    return "preparingToPause";
                case PREPARING_TO_PLAY:
                    return "preparingToPlay";
                case ERROR:
                    return "error";
                // EMPTY is the only value that reaches default, so it maps to "empty".
                default:
                    return "empty";
            }
        }
    }
}
