/*
 * Callback that receives an exception reported by the event source.
 */
package com.melrolia.audio.player.listener;

import com.hellostu.paparazzi.Listener;

@Listener
public interface OnErrorListener {
    public void onError(Exception e);
}
