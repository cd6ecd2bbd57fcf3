/*
 * Receives a handler's JSON reply; ReactBridge implements it to pass the reply on to a React
 * Native callback.
 */
package com.melrolia.player.net.bridge;

import com.google.gson.JsonElement;

public interface Callback {
    void sendData(JsonElement data);
}
