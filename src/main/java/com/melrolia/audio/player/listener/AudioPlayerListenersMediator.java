/*
 * Lets subscribers keep one stable set of listeners while the event source behind it is swapped.
 * Five forwarders are attached to a source AudioPlayerListeners, and each re-raises its event
 * through the messengers of the mediator's own listeners object, which subscribers reach through
 * listeners(). An event therefore passes through the executor twice: once when the source registry
 * dispatches to the forwarder, and again when the mediator's registry dispatches to the final
 * listeners. listenTo moves all five forwarders to another source.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.audio.player.AudioPlayer;

// Forwards every event of the listeners it listens to onto its own listeners
public class AudioPlayerListenersMediator<Source extends AudioSource> {

    /**
     * Forwarders read the listeners field when an event arrives rather than when they are created,
     * so they work even though the field is assigned later, in the constructor.
     */
    private OnFinishedListener onFinishedForwarder = new OnFinishedListener() {
        @Override
        public void onFinished() {
            listeners.getMessengers().onFinishedListenerMessenger().onFinished();
        }
    };

    private OnProgressListener onProgressForwarder = new OnProgressListener() {
        @Override
        public void onProgress() {
            listeners.getMessengers().onProgressListenerMessenger().onProgress();
        }
    };

    private OnStateChangedListener onStateChangedForwarder = new OnStateChangedListener() {
        @Override
        public void onStateChanged(AudioPlayer.State newState) {
            listeners.getMessengers().onStateChangedMessenger().onStateChanged(newState);
        }
    };

    private OnAudioSourceChangedListener<Source> onAudioSourceChangedForwarder = new OnAudioSourceChangedListener<Source>() {
        @Override
        public void onAudioSourceChanged(Source newAudioSource) {
            listeners.getMessengers().onChangedAudioSourceMessenger().onAudioSourceChanged(newAudioSource);
        }
    };

    private OnErrorListener onErrorForwarder = new OnErrorListener() {
        @Override
        public void onError(Exception e) {
            listeners().getMessengers().onErrorMessenger().onError(e);
        }
    };

    private AudioPlayerListeners<Source> defaultListeners;
    /**
     * Assigned once and never replaced, so listeners added through listeners() stay subscribed
     * across every listenTo call.
     */
    private AudioPlayerListeners<Source> listeners;

    public AudioPlayerListenersMediator(Executor executor) {
        // The default source is built on the same executor as the outgoing listeners.
        this(new AudioPlayerListeners<Source>(executor), executor);
    }

    public AudioPlayerListenersMediator(AudioPlayerListeners<Source> defaultListeners, Executor executor) {
        // Set before the forwarders are attached, so any event forwarded from then on has a
        // target.
        listeners = new AudioPlayerListeners<>(executor);
        connectAudioPlayerListeners(defaultListeners);
    }

    /**
     * Registers the same forwarder instances each time; because registries skip an instance
     * already present, connecting one source twice still forwards each event once.
     */
    private void connectAudioPlayerListeners(AudioPlayerListeners<Source> newDefaultListeners) {
        defaultListeners = newDefaultListeners;
        defaultListeners.addOnFinishedListener(onFinishedForwarder);
        defaultListeners.addOnProgressListener(onProgressForwarder);
        defaultListeners.addOnStateChangedListener(onStateChangedForwarder);
        defaultListeners.addOnAudioSourceChangedListener(onAudioSourceChangedForwarder);
        defaultListeners.addOnErrorListener(onErrorForwarder);
    }

    /**
     * Removal needs the very instances that were added, which is why the forwarders are fields and
     * not created per connection.
     */
    private void disconnectAudioPlayerListeners() {
        defaultListeners.removeOnFinishedListener(onFinishedForwarder);
        defaultListeners.removeOnProgressListener(onProgressForwarder);
        defaultListeners.removeOnStateChangedListener(onStateChangedForwarder);
        defaultListeners.removeOnAudioSourceChangedListener(onAudioSourceChangedForwarder);
        defaultListeners.removeOnErrorListener(onErrorForwarder);
    }

    /**
     * Disconnecting first stops events from the old source, so afterwards only otherListeners
     * feeds the mediator.
     */
    public void listenTo(AudioPlayerListeners<Source> otherListeners) {
        disconnectAudioPlayerListeners();
        connectAudioPlayerListeners(otherListeners);
    }

    public AudioPlayerListeners listeners() {
        return listeners;
    }
}
