/*
 * Single query reporting whether the app is currently in the foreground.
 */
package com.melrolia.player.util;

public interface ApplicationInfo {
    public boolean isAppInForeground();
}
