/*
 * Callback pair fired when the app moves between foreground and background.
 */
package com.melrolia.player.util;

public interface AppStateListener {
    void onAppEnterForeground();

    void onAppEnterBackground();
}
