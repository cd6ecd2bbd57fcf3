/*
 * Relays a button state change from the bridge to Syncable.postUpdateToSyncables, under the name
 * "button_sync".
 */
package com.melrolia.player.net.bridge.handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.common.api.Syncable;
import com.melrolia.player.net.bridge.Callback;

import javax.inject.Inject;

public class ButtonSyncHandler implements Handler {
    @Inject
    public ButtonSyncHandler() {
        super();
    }

    @Override
    public void handle(JsonElement data, Callback callback) {
        // extract data
        JsonObject dataObject = data.getAsJsonObject();
        // All three keys are required; a missing one makes get return null and the getAs call
        // throw NullPointerException.
        String url = dataObject.get("url").getAsString();
        String action = dataObject.get("action").getAsString();
        boolean isSynced = dataObject.get("active").getAsBoolean();

        // A static call, so the update does not pass through any state in this handler.
        Syncable.postUpdateToSyncables(url, action, isSynced);
    }


    public String getName() {
        return "button_sync";
    }

}
