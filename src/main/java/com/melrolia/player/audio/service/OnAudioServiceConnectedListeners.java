/*
 * Fans out the callback to a list of listeners, kept free of duplicates by identity. When
 * notified, it submits one task per listener to the given Executor, so the thread and timing of
 * delivery follow that executor.
 */
package com.melrolia.player.audio.service;

import com.hellostu.paparazzi.Executor;

import java.util.ArrayList;

public class OnAudioServiceConnectedListeners implements OnAudioServiceConnectedListener {
    private ArrayList<OnAudioServiceConnectedListener> listeners = new ArrayList<>();
    private Executor executor;

    public OnAudioServiceConnectedListeners(Executor executor) {
        this.executor = executor;
    }

    public void addOnAudioServiceConnectedListener(OnAudioServiceConnectedListener listener) {
        // Identity check, so an equal but distinct object is still added.
        for (OnAudioServiceConnectedListener l : listeners) {
            if (listener == l) {
                return;
            }
        }

        listeners.add(listener);
    }

    public void onAudioServiceConnected() {
        for (final OnAudioServiceConnectedListener listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onAudioServiceConnected();
                }
            });
        }
    }

    public void removeOnAudioServiceConnectedListener(OnAudioServiceConnectedListener listener) {
        // remove matches by equals, unlike the identity check in add.
        listeners.remove(listener);
    }
}
