/*
 * Receives Firebase messages and tokens. onCreate injects dependencies, sets the global URL hosts,
 * registers channels and builds a NotificationHelper, and this order matters because later display
 * calls build URLs from those hosts and post to those channels. onMessageReceived dispatches each
 * data payload by its type field to the notification manager, and onNewToken forwards refreshed
 * tokens to the server.
 */
package com.melrolia.player.notifications.fcm;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melrolia.common.constants.Properties;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.UserState;
import com.melrolia.player.MainApplication;
import com.melrolia.player.net.MelroliaRestClient;
import com.melrolia.player.notifications.GCMNotificationManager;

import io.fabric.sdk.android.Fabric;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("unused")
public class NotificationListenerService extends FirebaseMessagingService {

    @Inject
    GCMNotificationManager notificationManager;

    @Inject
    UserState userState;

    @Inject
    @Named("APP_REST_CLIENT")
    RestClient restClient;

    @Inject
    @Named("AppVersion")
    int appVersion;

    /**
     * Created in onCreate because it needs the injected user state, REST client and version.
     */
    private NotificationHelper notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication application = (MainApplication) getApplication();
        application.getComponent().inject(this);
        // The URL hosts are set globally here, before any fetch builds a MelroliaURL.
        Properties.URLs = new Properties.URLs("mobile.player.example", "m.player.example", "www.player.example", "api.player.example");
        notificationManager.onCreate();
        notificationHelper = new NotificationHelper(userState, new MelroliaRestClient(restClient), appVersion);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notificationManager.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Messages carrying no data payload are ignored.
        if (data != null && !data.isEmpty()) {
            // Crash reporting is started here only if it is not yet running in this process.
            if (!Fabric.isInitialized()) {
                Fabric.with(this, new Crashlytics());
            }
            String type = data.get("type").toString();
            String key = data.get("key").toString();
            String msg = data.get("message").toString();
            String playInfo = data.get("play_info").toString();
            // An unknown type posts nothing; the message is read only for favorites and the play
            // info only for uploads.
            switch (type) {
                case "new_upload":
                    notificationManager.displayNewUpload(key, playInfo);
                    break;
                case "new_favorite":
                    notificationManager.displayFavorite(key, msg);
                    break;
                case "new_follower":
                    notificationManager.displayFollow(key);
                    break;
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        notificationHelper.enable(token);
    }
}
