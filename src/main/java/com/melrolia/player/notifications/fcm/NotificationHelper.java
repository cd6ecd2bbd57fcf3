/*
 * Registers or unregisters this device's push token with the server through the REST client. Each
 * request runs on its own new thread, so callers such as the messaging service return without
 * waiting on network I/O. Disabling also removes the stored token key from user state.
 */
package com.melrolia.player.notifications.fcm;

import com.melrolia.common.util.UserState;
import com.melrolia.player.net.MelroliaRestClient;
import com.melrolia.player.react.modules.accesstoken.NotificationsManager;

public class NotificationHelper implements NotificationsManager {
    private UserState userState;
    private MelroliaRestClient mRestClient;
    private int appVersion;

    public NotificationHelper(UserState userState, MelroliaRestClient melroliaRestClient, int appVersion) {
        this.userState = userState;
        this.mRestClient = melroliaRestClient;
        this.appVersion = appVersion;
    }

    /**
     * registers the client's GCM token with the server
     */
    private void registerGCMTokenWithMelroliaServer(String token) {
        mRestClient.registerClient(token, appVersion, true);
    }

    private void unregisterFromMelroliaServer() {
        // A null token with false marks the client unregistered; the local token key is cleared
        // only after this call returns.
        mRestClient.registerClient(null, appVersion, false);
        userState.removeInstanceIDTokenKey();
    }

    @Override
    public void disable() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                unregisterFromMelroliaServer();
            }
        }).start();
    }

    @Override
    public void enable(String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs on the new thread, so the call to enable returns immediately
                // and no result or error reaches the caller.
                registerGCMTokenWithMelroliaServer(token);
            }
        }).start();
    }
}
