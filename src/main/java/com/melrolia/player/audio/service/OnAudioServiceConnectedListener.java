/*
 * Callback with one method, run when the audio service has connected.
 */
package com.melrolia.player.audio.service;

import com.hellostu.paparazzi.Listener;

@Listener
public interface OnAudioServiceConnectedListener {
    void onAudioServiceConnected();
}
