/*
 * Reads a cloudcast's key, name, uploader name and pictures from a JSON object. All four members
 * are required; a missing one makes get return null and the chained call throw
 * NullPointerException.
 */
package com.melrolia.common.api;

import com.google.gson.JsonObject;

public class Metadata {
    private String cloudcastName;
    private String key;
    private Pictures pictures;
    private String uploaderName;

    public Metadata(JsonObject json) {
        key = json.get("key").getAsString();
        cloudcastName = json.get("name").getAsString();
        uploaderName = json.get("user_name").getAsString();
        pictures = new Pictures(json.get("pictures").getAsJsonObject(), key);
    }

    public String getCloudcastName() {
        return cloudcastName;
    }

    public String getKey() {
        return key;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public String getUploaderName() {
        return uploaderName;
    }
}
