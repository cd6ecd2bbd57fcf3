/*
 * Logs server responses instead of acting on them: errors are logged with the exception and any
 * body text, successes with the body alone, and an absent body becomes an empty string. Bytes are
 * decoded with the platform default charset.
 */
package com.melrolia.player.notifications.fcm;

import com.melrolia.common.net.Response;
import com.melrolia.player.logging.Log;

public class LoggingResponseHandler implements Response.Handler {
        @Override
        public void onError(Response response, Exception e) {
            String body = "";
            if (response.getBody() != null) {
                body = new String(response.getBody());
            }
            Log.e("Error: " + e + "\nFor content: " + body);
        }

        @Override
        public void onResponse(Response response) {
            Log.i(response.getBody() != null ? new String(response.getBody()) : "");
        }
    }
