/*
 * Declares the analytics events the player can record: info, error, Exo and Exo state-change
 * events, and React method calls, each with its own named parameters.
 */
package com.melrolia.player.logging.mxlogger;

import com.melrolia.audio.player.AudioPlayer;

// Analytics event logging
public interface MXLogger {
    public void logInfoEvent(String module, String state, String info);

    public void logErrorEvent(String module, String event, int errorNum, String desc);

    public void logExoEvent(String event, String info, String data, IncludeDiagnostics includeDeviceDiagnostics);

    public void logExoStateChangeEvent(boolean playWhenReady, int exoPlaybackState, AudioPlayer.State mxState,
                                       boolean shouldBePlaying, AudioPlayer.State previousMxState);

    public void logReactMethodEvent(String module, String method, String info);

    /**
     * Lets callers of logExoEvent choose whether device diagnostics are attached.
     */
    public enum IncludeDiagnostics {INCLUDE, NONE}
}
