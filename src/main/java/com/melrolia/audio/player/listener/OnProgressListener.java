/*
 * Argument-free callback for progress events, carrying no position or amount.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Listener;

@Listener
public interface OnProgressListener {
    public void onProgress();
}
