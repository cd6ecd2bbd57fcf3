/*
 * Runs a runnable after a delay in milliseconds, or cancels it.
 */
package com.melrolia.audio.util;

public interface DelayedExecutor {
    void cancel(Runnable r);

    void postDelayed(Runnable r, int millis);
}
