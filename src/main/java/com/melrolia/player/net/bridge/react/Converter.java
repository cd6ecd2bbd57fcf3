/*
 * Converts bridge payloads in both directions between React Native's readable and writable maps
 * and arrays and Gson trees. Each overload recurses into nested maps and arrays by calling the
 * overload that matches the child's static type. Every number crosses as a double both ways, and a
 * value whose type matches no listed case is skipped rather than mapped to null.
 */
package com.melrolia.player.net.bridge.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

public class Converter {
    /**
     * Walks the map's keys and switches on each value's reported type, so each key in yields at
     * most one property out.
     */
    public static JsonObject convert(ReadableMap readableMap) {
        JsonObject result = new JsonObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            switch (type) {
                case Null:
                    result.add(key, JsonNull.INSTANCE);
                    break;
                case Boolean:
                    result.addProperty(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // React Native reports every number as Number, so an integer arrives as a
                    // double: a JS 3 becomes the Gson primitive 3.0, which getAsInt still reads as
                    // 3.
                    result.addProperty(key, readableMap.getDouble(key));
                    break;
                case String:
                    result.addProperty(key, readableMap.getString(key));
                    break;
                case Map:
                    // getMap returns a ReadableMap, so this resolves to the ReadableMap overload
                    // and converts the nested map depth-first.
                    result.add(key, convert(readableMap.getMap(key)));
                    break;
                case Array:
                    result.add(key, convert(readableMap.getArray(key)));
                    break;
                // A type outside the listed cases leaves the key out of the result instead of
                // adding a null.
                default:
                    break;
            }
        }
        return result;
    }

    public static JsonArray convert(ReadableArray readableArray) {
        JsonArray jsonArray = new JsonArray();

        // Positions are kept only while every element matches a case; a skipped element at index 1
        // would move the element at index 2 down to index 1.
        for (int i = 0; i < readableArray.size(); i ++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Null:
                    jsonArray.add(JsonNull.INSTANCE);
                    break;
                case Boolean:
                    jsonArray.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    jsonArray.add(readableArray.getDouble(i));
                    break;
                case String:
                    jsonArray.add(readableArray.getString(i));
                    break;
                case Map:
                    jsonArray.add(convert(readableArray.getMap(i)));
                    break;
                case Array:
                    jsonArray.add(convert(readableArray.getArray(i)));
                    break;
                default:
                    break;
            }
        }

        return jsonArray;
    }

    /**
     * Reverse direction, used for data sent to JS; each JsonElement is exactly one of null, array,
     * object or primitive, so the chain below covers every value.
     */
    public static WritableNativeMap convert(JsonObject jsonObject) {
        WritableNativeMap writableMap = new WritableNativeMap();

        Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
        Map.Entry<String, JsonElement> entry;
        JsonElement value;
        while(iterator.hasNext()) {
            entry = iterator.next();
            String key = entry.getKey();
            value = entry.getValue();
            if (value.isJsonNull()) {
                writableMap.putNull(key);
            } else if (value.isJsonArray()) {
                writableMap.putArray(key, convert(value.getAsJsonArray()));
            } else if (value.isJsonObject()) {
                writableMap.putMap(key, convert(value.getAsJsonObject()));
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isString()) {
                    writableMap.putString(key, primitive.getAsString());
                } else if (primitive.isNumber()) {
                    // getAsDouble rounds integers above 2^53: a long of 2^53 + 1 reaches JS as
                    // 2^53.
                    writableMap.putDouble(key, primitive.getAsDouble());
                } else if (primitive.isBoolean()) {
                    writableMap.putBoolean(key, primitive.getAsBoolean());
                }
            }
        }
        return writableMap;
    }

    /**
     * Array counterpart of the JsonObject conversion; elements are pushed in index order, so
     * positions match the source.
     */
    public static WritableNativeArray convert(JsonArray jsonArray) {
        WritableNativeArray writableArray = new WritableNativeArray();

        JsonElement element;
        JsonPrimitive primitive;
        for(int i = 0; i < jsonArray.size(); i++) {
            element = jsonArray.get(i);
            if (element.isJsonNull()) {
                writableArray.pushNull();
            } else if (element.isJsonArray()) {
                writableArray.pushArray(convert(element.getAsJsonArray()));
            } else if (element.isJsonObject()) {
                writableArray.pushMap(convert(element.getAsJsonObject()));
            } else if (element.isJsonPrimitive()) {
                primitive = element.getAsJsonPrimitive();
                if (primitive.isString()) {
                    writableArray.pushString(primitive.getAsString());
                } else if (primitive.isNumber()) {
                    // Same double conversion and precision limit as for map values.
                    writableArray.pushDouble(primitive.getAsDouble());
                } else if (primitive.isBoolean()) {
                    writableArray.pushBoolean(primitive.getAsBoolean());
                }
            }

        }
        return writableArray;
    }
}
