/*
 * Converts an Android Bundle, and any Lists inside it, into a Gson JSON tree. toJsonArray and
 * toJsonObject call each other for nested Lists and Bundles, so nesting of any depth and mix is
 * followed. Only List, Bundle, String, Boolean and Number values are carried over.
 */
package com.melrolia.player.util;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class BundleUtil {
    public static JsonArray toJsonArray(List data) {
        JsonArray jsonArray = new JsonArray();
        // An element of any other type, or a null element, is silently dropped, so the array can
        // be shorter than the input list.
        for (Object o : data) {
            // List and Bundle are checked first so that containers recurse, while scalars become
            // JSON primitives.
            if (o instanceof List) {
                jsonArray.add(toJsonArray((List) o));
            } else if (o instanceof Bundle) {
                jsonArray.add(toJsonObject((Bundle) o));
            } else if (o instanceof String) {
                jsonArray.add((String) o);
            } else if (o instanceof Boolean) {
                jsonArray.add((Boolean) o);
            } else if (o instanceof Number) {
                jsonArray.add((Number) o);
            }
        }
        return jsonArray;
    }

    public static JsonObject toJsonObject(Bundle bundle) {
        JsonObject jsonObject = new JsonObject();
        for (String key : bundle.keySet()) {
            // A value of an unsupported type, or a null value, adds nothing, so the key is missing
            // from the result rather than set to JSON null.
            Object o = bundle.get(key);
            if (o instanceof List) {
                jsonObject.add(key, toJsonArray((List) o));
            } else if (o instanceof Bundle) {
                jsonObject.add(key, toJsonObject((Bundle) o));
            } else if (o instanceof String) {
                jsonObject.addProperty(key, (String) o);
            } else if (o instanceof Boolean) {
                jsonObject.addProperty(key, (Boolean) o);
            } else if (o instanceof Number) {
                jsonObject.addProperty(key, (Number) o);
            }
        }
        return jsonObject;
    }
}
