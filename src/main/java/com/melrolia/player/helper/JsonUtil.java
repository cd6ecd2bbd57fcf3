/*
 * Pulls named members out of JSON text with Gson, and turns cursor columns into Gson primitives
 * for building JSON from database rows. Syntax errors are logged under TAG and reported as null or
 * an empty array.
 */
package com.melrolia.player.helper;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.melrolia.player.logging.Log;

public class JsonUtil {

  public static final String TAG = "utilities";

  public static String parseString(String memberName, String json) {
    JsonElement element = null;
    // Null or empty input skips parsing entirely and returns null.
    if (json != null && !json.isEmpty()) {
      JsonParser parser = new JsonParser();
      try {
        JsonElement tree = parser.parse(json);
        // Only a top-level object is searched. An array or primitive root returns null.
        if (tree.isJsonObject()) {
          JsonObject object = tree.getAsJsonObject();
          element = object.get(memberName);
        }
      } catch (JsonSyntaxException ex) {
        Log.e(TAG, "invalid json");
      }
    }
    // A missing member and an explicit JSON null both give null. For example, parsing {"a":null}
    // for "a" returns null.
    return element != null && !element.isJsonNull() ? element.getAsString() : null;
  }

  public static String[] parseStringArray(String memberName, String json) {
    JsonArray array = null;
    JsonParser parser = new JsonParser();
    try {
      JsonElement tree = parser.parse(json);
      if (tree.isJsonObject()) {
        JsonObject object = tree.getAsJsonObject();
        array = object.getAsJsonArray(memberName);
      }
    } catch (JsonSyntaxException ex) {
      Log.e(TAG, "JsonUtils invalid json");
    }
    // A missing member, a syntax error and an empty array all return a zero-length array.
    if (array != null && array.size() > 0) {
      String[] values = new String[array.size()];
      int i = 0;
      for (JsonElement tags : array) {
        String tag = tags.getAsString();
        if (tag != null) {
          values[i++] = tag;
        }
      }
      return values;
    } else {
      return new String[0];
    }
  }

  public static JsonElement cursorStringToJson(String columnName, Cursor cursor) {
    String val = CursorHelper.getString(columnName, cursor);
    // Null and empty both become an empty JSON string, so this column never produces JSON null.
    if (val == null || val.isEmpty()) {
      val = "";
    }
    return new JsonPrimitive(val);
  }

  public static JsonElement cursorIntToJson(String columnName, Cursor cursor) {
    return new JsonPrimitive(CursorHelper.getInteger(columnName, cursor));
  }

  public static JsonElement cursorLongToJson(String columnName, Cursor cursor) {
    return new JsonPrimitive(CursorHelper.getLong(columnName, cursor));
  }
}
