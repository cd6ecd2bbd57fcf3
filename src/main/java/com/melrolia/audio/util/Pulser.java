package com.melrolia.audio.util;

/**
 * A pulser class is a timer-like object that will repeatedly send out events at a consistent
 * interval in milliseconds.
 */
public class Pulser {
    private boolean active;
    private DelayedExecutor delayedExecutor;
    private int interval;
    /**
     * Never null: setListener swaps null for a listener that does nothing.
     */
    private Listener listener = new NullListener();
    /**
     * The pulse waiting to run, cancelled by pause so that a quick restart begins the only chain.
     */
    private Runnable pending;

    public interface Listener {
        void onPulse();
    }


    public Pulser(DelayedExecutor delayedExecutor, int interval) {
        this.delayedExecutor = delayedExecutor;
        this.interval = interval;
    }

    /**
     * The next pulse is scheduled only after the listener returns, so the gap is measured from the
     * end of each pulse.
     */
    private void fire() {
        pending = new Runnable() {
            @Override
            public void run() {
                // Once paused, a pending pulse neither notifies nor reschedules, which ends the
                // chain.
                if (!active) {
                    return;
                }

                listener.onPulse();

                fire();
            }
        };
        this.delayedExecutor.postDelayed(pending, interval);
    }

    /**
     * Get the current interval in milliseconds
     */
    public int getInterval() {
        return interval;
    }

    /**
     * Pause the pulsor, no more pulses dispatched until start it called
     * You can call it even when already paused
     */
    public void pause() {
        // The pending pulse is cancelled; it also checks active, in case it is already running.
        active = false;
        delayedExecutor.cancel(pending);
    }

    /**
     * Set a listener that will be executed on each pulse. When you set a null listener it will
     * internally replace it with a listener that do nothing.
     * @param listener The listener
     */
    public void setListener(Listener listener) {
        if (listener == null) {
            this.listener = new NullListener();
        } else {
            this.listener = listener;
        }
    }

    /**
     * This start the pulsor if it is not already started, pulses will be dispatched on a regular
     * interval
     */
    public void start() {
        // Do nothing if we are already active
        if (active) {
            return;
        }

        active = true;

        // The first pulse comes one interval after start, not immediately.
        fire();
    }

    /**
     * A placeholder class replacing null listener
     */
    private class NullListener implements Listener {
        @Override
        public void onPulse() {
            // I do nothing
        }
    }
}
