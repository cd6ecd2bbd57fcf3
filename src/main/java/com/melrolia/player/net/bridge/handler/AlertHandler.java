/*
 * Shows a native alert dialog described by bridge data, under the handler name "alert".
 */
package com.melrolia.player.net.bridge.handler;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.player.net.bridge.Callback;

public class AlertHandler implements Handler {
    private Context context;

    public AlertHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void handle(JsonElement data, Callback callback) {
        JsonObject dataObject = data.getAsJsonObject();
        // "title" is required: when absent, get returns null and getAsString throws
        // NullPointerException.
        String title = dataObject.get("title").getAsString();
        // "message" is optional and is left null when absent.
        String message = dataObject.get("message") == null ? null : dataObject.get("message").getAsString();
        // A null listener on OK means tapping it only dismisses the dialog.
        new AlertDialog.Builder(this.context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    public String getName() {
        return "alert";
    }

}
