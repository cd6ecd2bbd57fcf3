/*
 * Relays each new AudioPlayer.State to every registered state listener, wrapping one call per
 * listener in a Runnable for the executor. Registration refuses the same instance twice.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.player.AudioPlayer;

import java.util.ArrayList;

public class OnStateChangedListeners implements OnStateChangedListener {

    private ArrayList<OnStateChangedListener> listeners = new ArrayList<>();

    private Executor executor;

    public OnStateChangedListeners(Executor executor) {
        this.executor = executor;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        for (OnStateChangedListener existingListener : listeners) {
            if (listener == existingListener) {
                return;
            }
        }

        listeners.add(listener);
    }

    @Override
    public void onStateChanged(final AudioPlayer.State newState) {
        // newState is final and captured per task, so each queued Runnable delivers exactly the
        // state passed to this call, even if later changes are raised before it runs.
        for (final OnStateChangedListener listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                    public void run() {
                    listener.onStateChanged(newState);
                    }
                });
        }
    }

    public void removeOnStateChangedListener(OnStateChangedListener listener) {
        listeners.remove(listener);
    }
}
