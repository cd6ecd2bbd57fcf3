/*
 * Contract for bridge handlers: handle gets decoded JSON plus a reply channel, and getName is the
 * key ReactBridge dispatches on.
 */
package com.melrolia.player.net.bridge.handler;

import com.google.gson.JsonElement;
import com.melrolia.player.net.bridge.Callback;

public interface Handler {
    void handle(JsonElement data, Callback callback);
    String getName();
}
