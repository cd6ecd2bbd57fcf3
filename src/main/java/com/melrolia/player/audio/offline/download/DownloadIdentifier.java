/*
 * Encodes a download's cloudcast id, hash and owner id as JSON bytes that travel with the download
 * request, and decodes them back through Factory into read-only accessors.
 */
package com.melrolia.player.audio.offline.download;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.audio.offline.OfflineCloudcast;

public class DownloadIdentifier {
    private JsonObject jsonObject;

    public static byte[] from(String id, String hash, String ownerId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("hash", hash);
        jsonObject.addProperty("ownerId", ownerId);
        // getBytes and the new String(data) call in Factory both use the platform default charset,
        // which is UTF-8 on Android, so both ends agree.
        return jsonObject.toString().getBytes();
    }

    public String getHash() {
        // Gson stores a null argument to from as JSON null, and getAsString on a JSON null throws;
        // a missing key gives null and so a NullPointerException.
        return jsonObject.get("hash").getAsString();
    }

    public String getId() {
        return jsonObject.get("id").getAsString();
    }

    public String getOwnerId() {
        return jsonObject.get("ownerId").getAsString();
    }

    private DownloadIdentifier(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public static byte[] from(OfflineCloudcast entry) {
        return from(entry.getCloudcastId(), entry.getCloudcastHash(), entry.getOwnerId());
    }

    public static class Factory {
        private JsonParser jsonParser;

        public Factory(JsonParser jsonParser) {
            this.jsonParser = jsonParser;
        }

        public DownloadIdentifier build(byte[] data) {
            // Throws when the bytes are not valid JSON or are not a JSON object.
            JsonObject jsonObject = jsonParser.parse(new String(data)).getAsJsonObject();
            return new DownloadIdentifier(jsonObject);
        }
    }
}
