/*
 * Holds finished listeners in registration order and relays the event by queuing one Runnable per
 * listener on the executor. The list holds no duplicates because add compares by reference.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Executor;

import java.util.ArrayList;

public class OnFinishedListeners implements OnFinishedListener {

    private ArrayList<OnFinishedListener> listeners = new ArrayList<>();

    private Executor executor;

    public OnFinishedListeners(Executor executor) {
        this.executor = executor;
    }

    public void addOnFinishedListener(OnFinishedListener listener) {
        for (OnFinishedListener existingListener : listeners) {
            if (listener == existingListener) {
                return;
            }
        }

        listeners.add(listener);
    }

    @Override
    public void onFinished() {
        // The loop variable is final, so each Runnable captures its own listener; with no
        // listeners registered, nothing is submitted.
        for (final OnFinishedListener listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFinished();
                }
            });
        }
    }

    public void removeOnFinishedListener(OnFinishedListener listener) {
        listeners.remove(listener);
    }
}
