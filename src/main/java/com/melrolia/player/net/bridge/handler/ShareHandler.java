/*
 * Passes a share request's "name" and "url" to an OnShareHandler set from outside, under the
 * handler name "share".
 */
package com.melrolia.player.net.bridge.handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.player.net.bridge.Callback;

public class ShareHandler implements Handler {
    private OnShareHandler onShareHandler;

    public interface OnShareHandler {
        void onShare(String title, String url);
    }

    @Override
    public void handle(JsonElement data, Callback callback) {
        // With no listener set the message is dropped before its data is read, so malformed data
        // is ignored too.
        if (onShareHandler == null) {
            return;
        }

        // extract data
        JsonObject dataObject = data.getAsJsonObject();
        String url = dataObject.get("url").getAsString();
        String title = dataObject.get("name").getAsString();

        // Argument order is title then url, with the title taken from the "name" key.
        onShareHandler.onShare(title, url);
    }

    public void setOnShareHandler(OnShareHandler onShareHandler) {
        this.onShareHandler = onShareHandler;
    }

    public String getName() {
        return "share";
    }

}
