/*
 * Base decorator that forwards every AudioPlayer call unchanged to a wrapped player. Subclasses
 * override only the calls they intercept and call super to keep the forwarding.
 */
package com.melrolia.audio.player;

import com.melrolia.audio.player.listener.AudioPlayerListeners;

public class AudioPlayerDecorator<AudioSource> implements AudioPlayer<AudioSource> {
    /**
     * Must be non-null, since every method dereferences it.
     */
    private AudioPlayer<AudioSource> decorated;

    public AudioPlayerDecorator(AudioPlayer<AudioSource> decorated) {
        this.decorated = decorated;
    }

    @Override
    public AudioSource getCurrentAudioSource() {
        return decorated.getCurrentAudioSource();
    }

    @Override
    public int getDuration() {
        return decorated.getDuration();
    }

    @Override
    public int getProgress() {
        return decorated.getProgress();
    }

    @Override
    public State getState() {
        return decorated.getState();
    }

    @Override
    public AudioPlayerListeners<AudioSource> listeners() {
        // Returns the wrapped player's registry, so listeners added through a decorator are
        // notified by the wrapped player's own events.
        return decorated.listeners();
    }

    @Override
    public void load(AudioSource audioSource) {
        decorated.load(audioSource);
    }

    @Override
    public void pause() {
        decorated.pause();
    }

    @Override
    public void play() {
        decorated.play();
    }

    @Override
    public void release() {
        decorated.release();
    }

    @Override
    public void seekTo(int seconds) {
        decorated.seekTo(seconds);
    }
}
