/*
 * Abstract base for players that drive periodic progress updates from a Pulser. The constructor
 * subscribes the player to its own state changes, starting the pulser on PLAYING and pausing it on
 * every other state. On each pulse, the loaded source's saved progress is set from getProgress()
 * and progress listeners are notified. load only stores the source, so subclasses supply playback
 * and must emit state changes for pulsing to run.
 */
package com.melrolia.audio.player;

import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.player.listener.AudioPlayerListeners;
import com.melrolia.audio.player.listener.OnStateChangedListener;
import com.melrolia.audio.util.Pulser;

public abstract class PulsingAudioPlayer<T extends com.melrolia.audio.metadata.AudioSource> implements AudioPlayer<T> {
    protected PulsingAudioPlayer<T>.Listeners<T> listeners;
    private Pulser pulser;
    private T audioSource;

    private OnStateChangedListener onStateChangedListener = new OnStateChangedListener() {
        @Override
        public void onStateChanged(AudioPlayer.State state) {
            switch (state) {
                case PLAYING:
                    pulser.start();
                    break;
                default:
                    pulser.pause();
                    break;
            }
        }
    };
    private Pulser.Listener pulserListener = new Pulser.Listener() {
        @Override
        public void onPulse() {
            // Null before the first load; progress listeners are still notified in that case.
            if (audioSource != null) {
                audioSource.setPlaybackProgress(getProgress());
            }
            listeners.getMessengers().onProgressListenerMessenger().onProgress();
        }
    };

    public PulsingAudioPlayer(Pulser pulser, Executor executor) {
        this.listeners = new Listeners<>(executor);
        this.pulser = pulser;
        this.pulser.setListener(pulserListener);

        // This self-subscription is what starts and stops the pulser.
        listeners().addOnStateChangedListener(onStateChangedListener);
    }

    @Override
    public AudioPlayerListeners listeners() {
        return listeners;
    }

    @Override
    public void load(T audioSource){
        this.audioSource = audioSource;

    }

    public class Listeners<AudioSource> extends AudioPlayerListeners<AudioSource> {
        public Listeners(Executor executor) {
            super(executor);
        }

        @Override
        public Messengers getMessengers() {
            return super.getMessengers();
        }
    }
}
