package com.melrolia.player.react.modules.accesstoken;

/**
 * Turns this device's push registration with the server on (with its push token) or off.
 */
public interface NotificationsManager {
    void enable(String token);

    void disable();
}
