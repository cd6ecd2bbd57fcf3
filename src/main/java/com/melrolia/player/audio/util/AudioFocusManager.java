package com.melrolia.player.audio.util;

/**
 * Manages audio focus on behalf of the various audio players in the app.
 */
public interface AudioFocusManager {

    /**
     * GAINED means focus is held. The default implementation clears hasAudioFocus for all three
     * LOST states; they differ only in which state listeners receive.
     */
    enum State {
        GAINED,
        LOST_TRANSIENT_DUCK,
        LOST_TRANSIENT,
        LOST
    }

    /**
     * Interface for classes wanting to hear about changes in audio focus.
     */
    interface OnChangedListener {
        /**
         * No-op listener, so holders can call it without a null check; focus changes are ignored
         * while it is set.
         */
        OnChangedListener NULL = new OnChangedListener() {
            @Override public void onAudioFocusChanged(State state) {}
        };

        void onAudioFocusChanged(State state);
    }

    /**
     * Interface for handling remote control events.
     */
    interface RemoteControlHandler {
        /**
         * No-op handler; play and pause requests are dropped while it is set.
         */
        RemoteControlHandler NULL = new RemoteControlHandler() {
            @Override public void onPause() {}

            @Override public void onPlay() {}
        };

        void onPlay();
        void onPause();
    }

    /**
     * Abandons audio focus.
     */
    void abandonAudioFocus();

    /**
     * @return true if currently holding the audio focus, otherwise false.
     */
    boolean hasAudioFocus();

    /**
     * Notifies the current audio player that remote control play was requested.
     */
    void onPlay();

    /**
     * Notifies the current audio player that remote control pause was requested.
     */
    void onPause();

    /**
     * Requests audio focus for the audio player.
     */
    void requestAudioFocus();

    /**
     * Registers an OnChangedListener object that will be notified when the audio
     * focus changes.
     *
     * @param listener the OnChangedListener object that will be notified of audio
     *                 focus changes.
     */
    void setOnChangedListener(OnChangedListener listener);

    /**
     * Registers a RemoteControlHandler object that will be notified when a remote
     * control event occurs.
     *
     * @param remoteControlHandler the RemoteControlHandler object that will be
     *                             notified of remote control events.
     */
    void setRemoteControlHandler(RemoteControlHandler remoteControlHandler);
}
