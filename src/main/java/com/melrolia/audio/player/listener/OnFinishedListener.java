/*
 * Argument-free callback for the finished event, fanned out by registries.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Listener;

@Listener
public interface OnFinishedListener {
    public void onFinished();
}
