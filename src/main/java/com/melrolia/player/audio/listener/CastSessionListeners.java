/*
 * Fans cast session events out to a list of registered listeners. Each listener's call is handed
 * to the supplied executor as its own task, so the executor decides which thread runs it. The list
 * is an unsynchronized ArrayList shared by the add, remove and dispatch methods.
 */
package com.melrolia.player.audio.listener;

import com.google.android.gms.cast.framework.CastSession;
import com.hellostu.paparazzi.Executor;

import java.util.ArrayList;

public class CastSessionListeners implements CastSessionListener {
    private ArrayList<CastSessionListener> listeners;
    private Executor executor;

    public CastSessionListeners(Executor executor) {
        this.listeners = new ArrayList<>();
        this.executor = executor;
    }

    /**
     * Compares by reference, so adding the same instance twice leaves one entry and one callback
     * per event, while a distinct but equal object is added as a new entry.
     */
    public void addCastSessionListener(CastSessionListener listener) {
        boolean alreadyAdded = false;
        for (CastSessionListener existingListener : listeners) {
            if (listener == existingListener) {
                alreadyAdded = true;
            }
        }
        if (!alreadyAdded) {
            listeners.add(listener);
        }
    }

    @Override
    public void onSessionConnected(final CastSession castSession) {
        // Each listener gets its own task rather than all listeners sharing one task.
        for(final CastSessionListener listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSessionConnected(castSession);
                }
            });
        }
    }

    @Override
    public void onSessionEnded(final CastSession castSession) {
        for(final CastSessionListener listener : listeners) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSessionEnded(castSession);
                }
            });
        }
    }

    public void removeCastSessionListener(CastSessionListener listener) {
        listeners.remove(listener);
    }
}
