/*
 * Keeps one-shot reply callbacks for native-to-JS calls, filed under string refs and handed the
 * "data" of a "callback" message carrying the same ref.
 */
package com.melrolia.player.net.bridge.handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.player.net.bridge.Callback;

import java.util.HashMap;

public class CallbackHandler implements Handler {
    private HashMap<String, Callback> callbacks;
    private int ref = 0;

    public CallbackHandler() {
        super();
        this.callbacks = new HashMap<>();
    }

    /**
     * The ref is the counter as text, taken before incrementing, so the first call returns "0" and
     * the second "1".
     */
    public String addCallback(Callback callback) {
        String key = "" + this.ref;
        this.callbacks.put(key, callback);
        this.ref++;
        return key;
    }

    @Override
    public void handle(JsonElement data, Callback callback) {
        JsonObject dataObject = data.getAsJsonObject();

        String ref = dataObject.get("ref").getAsString();
        JsonElement responseData = dataObject.get("data");

        // remove makes each ref usable once; an unknown or already used ref yields null here.
        Callback javascriptCallback = this.callbacks.remove(ref);
        javascriptCallback.sendData(responseData);
    }

    @Override
    public String getName() {
        return "callback";
    }
}
