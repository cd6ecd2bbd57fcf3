package com.melrolia.player.react.modules.accesstoken;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.melrolia.common.util.UserState;
import com.melrolia.player.audio.service.AudioPlayerLifecycleManager;

/**
 * Native module exposed to JavaScript as "AccessToken". The login token JS hands in is stored in
 * UserState, so DefaultHeaders sends it with every API request, and the device is registered for
 * push messages. On logout the registration is turned off, the token removed and the player
 * service stopped.
 */
public class AccessTokenModule extends ReactContextBaseJavaModule {

    private UserState userState;
    private NotificationsManager notificationsManager;
    private AudioPlayerLifecycleManager audioPlayerLifecycleManager;

    /**
     * Private: instances come only from Factory, which supplies the app-wide UserState and
     * NotificationsManager.
     */
    private AccessTokenModule(ReactApplicationContext context,
                              UserState userState,
                              NotificationsManager notificationsManager,
                              AudioPlayerLifecycleManager audioPlayerLifecycleManager) {
        super(context);
        this.userState = userState;
        this.notificationsManager = notificationsManager;
        this.audioPlayerLifecycleManager = audioPlayerLifecycleManager;
    }

    /**
     * Registration starts once Firebase has the device's push token; the token is kept in UserState
     * until logout removes it.
     */
    @ReactMethod
    public void setAccessToken(String accessToken) {
        userState.setAccessToken(accessToken);
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                userState.setInstanceIDTokenKey(instanceIdResult.getToken());
                notificationsManager.enable(instanceIdResult.getToken());
            }
        });
    }

    @ReactMethod
    public void logout() {
        notificationsManager.disable();
        userState.setAccessToken(null);
        audioPlayerLifecycleManager.stopService();
    }

    @Override
    public String getName() {
        return "AccessToken";
    }

    /**
     * Keeps the app-wide UserState and NotificationsManager and passes them to every module built
     * for a ReactApplicationContext.
     */
    public static class Factory {

        private UserState userState;
        private NotificationsManager notificationsManager;

        public Factory(UserState userState, NotificationsManager notificationsManager) {
            this.userState = userState;
            this.notificationsManager = notificationsManager;
        }

        public AccessTokenModule build(ReactApplicationContext context, AudioPlayerLifecycleManager audioPlayerLifecycleManager) {
            return new AccessTokenModule(context, userState, notificationsManager, audioPlayerLifecycleManager);
        }
    }
}
