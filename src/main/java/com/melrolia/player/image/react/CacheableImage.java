/*
 * Holds what is needed to cache one image: an id, size and custom cache parameters, a source URL
 * and whether the entry may be purged. Instances come from the constructor or from a React map
 * through fromMap.
 */
package com.melrolia.player.image.react;

import com.facebook.react.bridge.ReadableMap;
import com.melrolia.common.image.ImageCache;

public class CacheableImage {

    private String relayId;
    private ImageCache.Params params;
    private String url;
    private boolean allowPurging;

    public CacheableImage(String relayId, ImageCache.Params params, String url, boolean allowPurging) {
        this.relayId = relayId;
        this.params = params;
        this.url = url;
        this.allowPurging = allowPurging;
    }

    public static CacheableImage fromMap(ReadableMap map) {
        String relayId;
        ImageCache.Params params;
        String url;
        boolean allowPurging;

        // All four top-level keys must be present or the map is rejected with null; inside params,
        // dimensions is read without a presence check.
        if (map.hasKey("id") && map.hasKey("params") && map.hasKey("url") && map.hasKey("allowPurging")) {

            relayId = map.getString("id");

            ReadableMap mapParams = map.getMap("params");

            ReadableMap mapDimensions = mapParams.getMap("dimensions");
            int paramsWidth = mapDimensions.getInt("width");
            int paramsHeight = mapDimensions.getInt("height");

            String paramsCustom = null;
            if (mapParams.hasKey("custom")) {
                paramsCustom = mapParams.getString("custom");
            }
            // A blank custom value counts as absent: "  " trims to empty and becomes null, so it
            // yields the same params as omitting the key.
            if (paramsCustom != null && paramsCustom.trim().equals("")) {
                paramsCustom = null;
            }

            params = new ImageCache.Params(paramsWidth, paramsHeight, paramsCustom);

            url = map.getString("url");

            allowPurging = map.getBoolean("allowPurging");

        } else {
            return null;
        }

        return new CacheableImage(relayId, params, url, allowPurging);

    }

    public boolean allowPurging() {
        return allowPurging;
    }

    public ImageCache.Params getParams() {
        return params;
    }

    public String getRelayId() {
        return relayId;
    }

    public String getUrl() {
        return url;
    }

}
