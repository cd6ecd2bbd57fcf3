/*
 * Callback receiving the new source; AudioSource here is a type parameter.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Listener;

@Listener
public interface OnAudioSourceChangedListener<AudioSource> {
    public void onAudioSourceChanged(AudioSource newSource);
}
