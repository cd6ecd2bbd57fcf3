/*
 * Groups one registry per player event type (source changed, error, finished, progress and state
 * changed), all built on one executor. Subscribers register and unregister through the add and
 * remove methods, which delegate to the matching registry. Code that raises events goes through
 * the Messengers view instead, whose methods return each registry typed as its plain listener
 * interface. Calling an event method on what a messenger returns fans that event out to every
 * listener in that registry.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Executor;

public class AudioPlayerListeners<Source> {

    /**
     * Each registry field is assigned once in the constructor and read by both the add/remove
     * methods and Messengers, so both sides always reach the same registry.
     */
    private OnAudioSourceChangedListeners<Source> onAudioSourceChangedListeners;
    private OnErrorListeners onErrorListeners;
    private OnFinishedListeners onFinishedListeners;
    private OnProgressListeners onProgressListeners;
    private OnStateChangedListeners onStateChangedListeners;

    /**
     * As an inner-class instance it reads this outer object's registry fields at call time.
     */
    private Messengers messengers = new Messengers();

    /**
     * The single executor is shared by all five registries, so every event type is delivered
     * through it.
     */
    public AudioPlayerListeners(Executor executor) {
        onFinishedListeners = new OnFinishedListeners(executor);
        onStateChangedListeners = new OnStateChangedListeners(executor);
        onProgressListeners = new OnProgressListeners(executor);
        onAudioSourceChangedListeners = new OnAudioSourceChangedListeners<>(executor);
        onErrorListeners = new OnErrorListeners(executor);
    }

    public void addOnAudioSourceChangedListener(OnAudioSourceChangedListener<Source> onAudioSourceChangedListener) {
        onAudioSourceChangedListeners.addOnAudioSourceChangedListener(onAudioSourceChangedListener);
    }

    public void addOnErrorListener(OnErrorListener onErrorListener) {
        onErrorListeners.addOnErrorListener(onErrorListener);
    }

    public void addOnFinishedListener(OnFinishedListener onFinishedListener) {
        onFinishedListeners.addOnFinishedListener(onFinishedListener);
    }

    public void addOnProgressListener(OnProgressListener onProgressListener) {
        onProgressListeners.addOnProgressListener(onProgressListener);
    }

    public void addOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        onStateChangedListeners.addOnStateChangedListener(onStateChangedListener);
    }

    /**
     * Protected, so subclasses and classes in this package such as the mediator can raise events,
     * while other callers only add and remove listeners.
     */
    protected Messengers getMessengers() {
        return messengers;
    }

    public void removeOnAudioSourceChangedListener(OnAudioSourceChangedListener<Source> onAudioSourceChangedListener) {
        onAudioSourceChangedListeners.removeOnAudioSourceChangedListener(onAudioSourceChangedListener);
    }

    public void removeOnErrorListener(OnErrorListener onErrorListener) {
        onErrorListeners.removeOnErrorListener(onErrorListener);
    }

    public void removeOnFinishedListener(OnFinishedListener onFinishedListener) {
        onFinishedListeners.removeOnFinishedListener(onFinishedListener);
    }

    public void removeOnProgressListener(OnProgressListener onProgressListener) {
        onProgressListeners.removeOnProgressListener(onProgressListener);
    }

    public void removeOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        onStateChangedListeners.removeOnStateChangedListener(onStateChangedListener);
    }

    /**
     * Returns the registries themselves, so onErrorMessenger().onError(e) with two error listeners
     * registered submits two executor tasks, each carrying e.
     */
    public class Messengers {

        public OnAudioSourceChangedListener<Source> onChangedAudioSourceMessenger() {
            return onAudioSourceChangedListeners;
        }

        public OnErrorListener onErrorMessenger() {
            return onErrorListeners;
        }

        public OnFinishedListener onFinishedListenerMessenger() {
            return onFinishedListeners;
        }

        public OnProgressListener onProgressListenerMessenger() {
            return onProgressListeners;
        }

        public OnStateChangedListener onStateChangedMessenger() {
            return onStateChangedListeners;
        }
    }
}
