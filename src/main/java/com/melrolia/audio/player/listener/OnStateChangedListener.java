/*
 * Callback receiving the new AudioPlayer.State after each state change.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Listener;
import com.melrolia.audio.player.AudioPlayer;

@Listener
public interface OnStateChangedListener {
    public void onStateChanged(AudioPlayer.State newState);
}
