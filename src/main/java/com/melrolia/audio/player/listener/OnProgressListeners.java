/*
 * Follows the same registry pattern for progress events: add skips an instance already present,
 * remove deletes the first equal entry, and onProgress hands each listener's call to the executor
 * separately.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Executor;

import java.util.ArrayList;

public class OnProgressListeners implements OnProgressListener {

    private ArrayList<OnProgressListener> listeners = new ArrayList<>();

    private Executor executor;

    public OnProgressListeners(Executor executor) {
        this.executor = executor;
    }

    public void addOnProgressListener(OnProgressListener listener) {
        for (OnProgressListener existingListener : listeners) {
            if (listener == existingListener) {
                return;
            }
        }
        listeners.add(listener);
    }

    @Override
    public void onProgress() {
        // Tasks are submitted in list order, but when each call runs is decided by the executor.
        for (final OnProgressListener listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress();
                }
            });
        }
    }

    public void removeOnProgressListener(OnProgressListener listener) {
        listeners.remove(listener);
    }
}
