/*
 * Derives an asset id from a URI path, for example "/films/abc/manifest.mpd" becomes "films/abc".
 */
package com.melrolia.player.audio.util;

import android.net.Uri;

public class DrmUtil {

    public static String generateAssetIdFrom(Uri uri) {
        return uri.getEncodedPath()
                .replace("/manifest.mpd", "")
                .substring(1);
    }
}
