/*
 * Tracks whether the app holds audio focus on the music stream and reports focus changes to one
 * listener. requestAudioFocus and abandonAudioFocus both push their outcome through the same
 * change listener the system calls, so the hasAudioFocus flag and the reported State always come
 * from that one switch. onPlay and onPause only forward to the remote control handler, and null
 * listener or handler arguments are replaced by the no-op NULL objects.
 */
package com.melrolia.player.audio.util;

import android.media.AudioManager;

public class DefaultAudioFocusManager implements AudioFocusManager {
    private boolean hasAudioFocus;
    private AudioManager audioManager;
    private OnChangedListener onChangedListener = OnChangedListener.NULL;
    private RemoteControlHandler remoteControlHandler = RemoteControlHandler.NULL;
    /**
     * On a gain the flag is set before the listener is told, while on each loss the listener is
     * told first, so during a loss callback hasAudioFocus() still returns true. Any other code
     * clears the flag without notifying anyone.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    hasAudioFocus = true;
                    onChangedListener.onAudioFocusChanged(State.GAINED);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    onChangedListener.onAudioFocusChanged(State.LOST_TRANSIENT_DUCK);
                    hasAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_NONE:
                    onChangedListener.onAudioFocusChanged(State.LOST);
                    hasAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    onChangedListener.onAudioFocusChanged(State.LOST_TRANSIENT);
                    hasAudioFocus = false;
                    break;
                default:
                    hasAudioFocus = false;
                    break;
            }
        }
    };

    public DefaultAudioFocusManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void abandonAudioFocus() {
        // Only abandon if already holding the
        // audio focus
        if (!hasAudioFocus) {
            return;
        }

        // Once focus is abandoned the system stops calling this listener, so a LOSS is fed in by
        // hand: the flag clears and the listener receives LOST.
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    }

    @Override
    public boolean hasAudioFocus() {
        return hasAudioFocus;
    }

    @Override
    public void onPause() {
        remoteControlHandler.onPause();
    }

    @Override
    public void onPlay() {
        remoteControlHandler.onPlay();
    }

    @Override
    public void requestAudioFocus() {
        // No need to request audio focus
        if (hasAudioFocus) {
            return;
        }

        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // The request result goes through the change listener: AUDIOFOCUS_REQUEST_GRANTED equals
        // AUDIOFOCUS_GAIN (1), giving GAINED, and AUDIOFOCUS_REQUEST_FAILED equals AUDIOFOCUS_NONE
        // (0), giving LOST.
        onAudioFocusChangeListener.onAudioFocusChange(result);
    }

    @Override
    public void setOnChangedListener(OnChangedListener listener) {
        if (listener == null) {
            onChangedListener = OnChangedListener.NULL;
        } else {
            onChangedListener = listener;
        }
    }

    @Override
    public void setRemoteControlHandler(RemoteControlHandler remoteControlHandler) {
        if (remoteControlHandler == null) {
            this.remoteControlHandler = RemoteControlHandler.NULL;
        } else {
            this.remoteControlHandler = remoteControlHandler;
        }
    }
}
