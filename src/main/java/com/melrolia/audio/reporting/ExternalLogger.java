/*
 * Callback that receives a log event as a Gson JSON object.
 */
package com.melrolia.audio.reporting;

import com.google.gson.JsonObject;

public interface ExternalLogger {
    void onAddLog(JsonObject event);
}
