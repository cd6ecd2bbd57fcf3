/*
 * Keeps an ordered list of source-changed listeners and itself implements the listener interface.
 * Raising the event on it relays the new source to each entry in registration order, with each
 * call wrapped in its own Runnable for the executor.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Executor;

import java.util.ArrayList;

public class OnAudioSourceChangedListeners<AudioSource> implements OnAudioSourceChangedListener<AudioSource> {

    private ArrayList<OnAudioSourceChangedListener<AudioSource>> listeners = new ArrayList<>();

    private Executor executor;

    public OnAudioSourceChangedListeners(Executor executor) {
        this.executor = executor;
    }

    public void addOnAudioSourceChangedListener(OnAudioSourceChangedListener<AudioSource> listener) {
        // Duplicates are found by reference (==), so adding one object twice leaves one entry,
        // which gets one call per event.
        for (OnAudioSourceChangedListener<AudioSource> existingListener : listeners) {
            if (listener == existingListener) {
                return;
            }
        }

        listeners.add(listener);
    }

    @Override
    public void onAudioSourceChanged(final AudioSource newSource) {
        for (final OnAudioSourceChangedListener<AudioSource> listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onAudioSourceChanged(newSource);
                }
            });
        }
    }

    public void removeOnAudioSourceChangedListener(OnAudioSourceChangedListener<AudioSource> listener) {
        // ArrayList.remove matches by equals and drops only the first match; removing an absent
        // listener leaves the list unchanged.
        listeners.remove(listener);
    }
}
