/*
 * Fans each reported exception out to the registered error listeners: onError submits one Runnable
 * per listener to the executor, and each passes the same exception object.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Executor;

import java.util.ArrayList;

public class OnErrorListeners implements OnErrorListener {
    private ArrayList<OnErrorListener> listeners = new ArrayList<OnErrorListener>();

    private Executor executor;

    public OnErrorListeners(Executor executor) {
        this.executor = executor;
    }

    /**
     * Identity check, so an instance is stored at most once; with three distinct listeners
     * registered, one error causes three executor submissions.
     */
    public void addOnErrorListener(OnErrorListener listener) {
        for (OnErrorListener existingListener : listeners) {
            if (listener == existingListener) {
                return;
            }
        }

        listeners.add(listener);
    }

    @Override
    public void onError(final Exception error) {
        for (final OnErrorListener listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }

    public void removeOnErrorListener(OnErrorListener listener) {
        listeners.remove(listener);
    }
}
