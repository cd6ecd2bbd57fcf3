/*
 * Holds a stream's regular and DASH URLs as OkHttp HttpUrl values and converts them to and from an
 * encoded JSON form. On output, each URL string is XORed with ENCRYPTION_KEY and passed to
 * base64Util.encode. The Builder reverses this by decoding and then XORing again with the same
 * key, since XOR with the same key undoes itself. StreamInfo objects are made through
 * Builder.build, which parses the collected strings.
 */
package com.melrolia.common.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melrolia.common.util.Base64Util;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;

public class StreamInfo {
    private static final String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    private HttpUrl dashUrl;
    private HttpUrl url;
    private Base64Util base64Util;

    /**
     * Each char is XORed with the key char at i modulo the key length, so with a 3-char key,
     * payload index 4 uses key index 1. The output has the same length as the input.
     */
    private static String CyclicXOR(String payload, String key) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < payload.length(); i++) {
            int payloadChar = payload.charAt(i);
            int keyChar = key.charAt(i % key.length());
            builder.append((char) (payloadChar ^ keyChar));
        }
        return builder.toString();
    }

    private String encryptJsonString(String url) {
        String xorString = CyclicXOR(url, ENCRYPTION_KEY);
        return base64Util.encode(xorString);
    }

    /**
     * Prefers the DASH URL and falls back to the plain URL, which may also be null.
     */
    public HttpUrl getAvailableUrl() {
        return (dashUrl == null) ? url : dashUrl;
    }

    public HttpUrl getDashUrl() {
        return dashUrl;
    }

    public HttpUrl getUrl() {
        return url;
    }

    /**
     * A null URL is left out rather than written as JSON null.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        if (url != null) {
            object.addProperty("url", encryptJsonString(url.toString()));
        }
        if (dashUrl != null) {
            object.addProperty("dash_url", encryptJsonString(dashUrl.toString()));
        }
        return object;
    }

    private StreamInfo(Base64Util base64Util, String dashUrl, String url) {
        this.base64Util = base64Util;
        // HttpUrl.parse returns null for a string it cannot parse, such as the "" that
        // decryptString gives for empty input, so a field can stay null even when a string was
        // supplied.
        if (dashUrl != null) this.dashUrl = HttpUrl.parse(dashUrl);
        if (url != null) this.url = HttpUrl.parse(url);
    }

    public static class JSON implements JsonSerializer<StreamInfo> {
        @Override
        public JsonElement serialize(StreamInfo src, Type typeOfSrc, JsonSerializationContext context) {
            return src.toJson();
        }
    }

    public static class Builder {
        private Base64Util base64Util;
        private String dashUrl;
        private String url;

        public Builder(Base64Util base64Util) {
            this.base64Util = base64Util;
        }

        /**
         * Null or empty input gives "" without calling decode.
         */
        private String decryptString(String string) {
            return ((string != null) && !string.isEmpty()) ? CyclicXOR(base64Util.decode(string), ENCRYPTION_KEY) : "";
        }

        public StreamInfo build() {
            return new StreamInfo(base64Util, dashUrl, url);
        }

        public Builder dashUrl(String dashUrl) {
            this.dashUrl = dashUrl;
            return this;
        }

        public Builder encryptedDashUrl(String encryptedDashUrl) {
            this.dashUrl = (encryptedDashUrl != null) ? decryptString(encryptedDashUrl) : null;
            return this;
        }

        public Builder encryptedUrl(String encryptedUrl) {
            this.url = (encryptedUrl != null) ? decryptString(encryptedUrl) : null;
            return this;
        }

        /**
         * The DASH URL is read from "dash_url" first, then from "dashUrl", with JSON null treated
         * as absent, while "url" is only checked for presence. Each call sets both fields,
         * overwriting values from earlier setter calls.
         */
        public Builder json(JsonObject object) {
            if (object.has("dash_url") && !object.get("dash_url").isJsonNull())
                dashUrl = decryptString(object.get("dash_url").getAsString());
            else if (object.has("dashUrl") && !object.get("dashUrl").isJsonNull())
                dashUrl = decryptString(object.get("dashUrl").getAsString());
            else
                dashUrl = null;

            if (object.has("url"))
                url = decryptString(object.get("url").getAsString());
            else
                url = null;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
