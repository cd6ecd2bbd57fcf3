/*
 * Holds a cloudcast's picture URLs keyed by size name, as read from a JSON object, and picks a
 * size name for a requested pixel edge. getURL(int) maps the pixel count to a size name through a
 * fixed table of edges and then looks that name up, returning null when the JSON had no URL for
 * it. The nested serializer writes the map back out as a flat object of size name to URL.
 */
package com.melrolia.common.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pictures {
    public final static String PICTURE_SIZE_SMALL = "small"; // 25 x 25
    public final static String PICTURE_SIZE_THUMBNAIL = "thumbnail"; // 50 x 50
    public final static String PICTURE_SIZE_MEDIUM_MOBILE = "medium_mobile"; // 80 x 80
    public final static String PICTURE_SIZE_MEDIUM = "medium"; // 100 x 100
    public final static String PICTURE_SIZE_LARGE = "large"; // 300 x 300
    public final static String PICTURE_SIZE_320WX320H = "320wx320h";
    public final static String PICTURE_SIZE_EXTRA_LARGE = "extra_large"; // 479 x 479
    public final static String PICTURE_SIZE_640WX640H = "640wx640h";

    /**
     * Edge length in pixels for each size name, read by pictureURLkeyFromPixels.
     */
    private final static Map<String, Integer> PICTURE_SIZES = new HashMap<String, Integer>();
    /**
     * pictureURLkeyFromPixels stops at the first name whose edge exceeds the request, so a name
     * added out of order would be skipped or would end the scan too early.
     */
    private final static List<String> PICTURE_KEYS = new ArrayList<String>();

    static {
        PICTURE_SIZES.put(PICTURE_SIZE_SMALL, 25);
        PICTURE_SIZES.put(PICTURE_SIZE_THUMBNAIL, 50);
        PICTURE_SIZES.put(PICTURE_SIZE_MEDIUM_MOBILE, 80);
        PICTURE_SIZES.put(PICTURE_SIZE_MEDIUM, 100);
        PICTURE_SIZES.put(PICTURE_SIZE_LARGE, 300);
        PICTURE_SIZES.put(PICTURE_SIZE_320WX320H, 320);
        PICTURE_SIZES.put(PICTURE_SIZE_EXTRA_LARGE, 479);
        PICTURE_SIZES.put(PICTURE_SIZE_640WX640H, 640);

        // it would be better to define a comparator but this is okay as long we keep in ascending order
        PICTURE_KEYS.add(PICTURE_SIZE_SMALL);
        PICTURE_KEYS.add(PICTURE_SIZE_THUMBNAIL);
        PICTURE_KEYS.add(PICTURE_SIZE_MEDIUM_MOBILE);
        PICTURE_KEYS.add(PICTURE_SIZE_MEDIUM);
        PICTURE_KEYS.add(PICTURE_SIZE_LARGE);
        PICTURE_KEYS.add(PICTURE_SIZE_320WX320H);
        PICTURE_KEYS.add(PICTURE_SIZE_EXTRA_LARGE);
        PICTURE_KEYS.add(PICTURE_SIZE_640WX640H);
    }

    private String key;

    private HashMap<String, String> pictures = new HashMap<String, String>();

    /**
     * Copies every member of the JSON with getAsString, so each value must be a primitive; a
     * nested object or array makes getAsString throw.
     */
    public Pictures(JsonObject json, String key) {
        this.key = key;

        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            pictures.put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    /**
     * Returns the first size name whose edge is strictly greater than pixels. For 80, small,
     * thumbnail and medium_mobile are not larger, so medium (100) is chosen. For 700 no edge is
     * larger, and the loop ends holding the last name, 640wx640h.
     */
    private String pictureURLkeyFromPixels(int pixels) {
        String key = PICTURE_SIZE_640WX640H;

        for (int i = 0; i < PICTURE_KEYS.size(); i++) {
            key = PICTURE_KEYS.get(i);
            if (PICTURE_SIZES.get(key) > pixels) {
                break;
            }
        }

        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pictures)) {
            return false;
        }

        Pictures pictures = (Pictures) obj;

        boolean result = true;
        // Returns false at the first name in this map that obj lacks; otherwise the result is true
        // only if every shared name maps to an equal URL.
        for (Map.Entry<String, String> entry : this.pictures.entrySet()) {
            if (pictures.pictures.containsKey(entry.getKey())) {
                result &= entry.getValue().equals(pictures.pictures.get(entry.getKey()));
            } else {
                return false;
            }
        }
        return result;
    }

    public String getURL(int pixels) {
        return getURL(pictureURLkeyFromPixels(pixels));
    }

    /**
     * Returns null when no URL was read for that size name.
     */
    public String getURL(String key) {
        return pictures.get(key);
    }

    public static class JSON implements JsonSerializer<Pictures> {
        @Override
        public JsonElement serialize(Pictures pictures, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();

            for (Map.Entry<String, String> entry : pictures.pictures.entrySet()) {
                object.addProperty(entry.getKey(), entry.getValue());
            }

            return object;
        }
    }
}
