/*
 * Answers "app_info" with a JSON object holding a version string and whether the app's
 * notifications are enabled.
 */
package com.melrolia.player.net.bridge.handler;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.player.net.bridge.Callback;

public class AppInfoHandler implements Handler {
    private Context context;

    public AppInfoHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public String getName() {
        return "app_info";
    }

    @Override
    public void handle(JsonElement data, Callback callback) {
        JsonObject appInfo = new JsonObject();
        // The version is this literal; nothing here reads it from the installed package.
        appInfo.addProperty("version", "26.0.2");
        appInfo.addProperty("notifications_enabled", NotificationManagerCompat.from(context).areNotificationsEnabled());
        // The reply must be a JsonObject, since ReactBridge forwards only object replies as a map
        // to the JS callback.
        callback.sendData(appInfo);
    }
}
