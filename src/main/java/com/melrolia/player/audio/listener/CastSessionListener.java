/*
 * Callback contract for code that needs to hear when a cast session connects or ends.
 */
package com.melrolia.player.audio.listener;

import com.google.android.gms.cast.framework.CastSession;
import com.hellostu.paparazzi.Listener;

@Listener
public interface CastSessionListener {
    void onSessionConnected(CastSession castSession);
    void onSessionEnded(CastSession castSession);

}
