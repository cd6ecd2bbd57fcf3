/*
 * Contract for caching images by relative path and size, where set chooses purgeable or permanent
 * storage and also tunes quality and cache size.
 */
package com.melrolia.common.image;

import java.io.File;

public interface ImageCacheManager {
    File get(String localRelativePath, ImageCache.Params params);
    boolean remove(String localRelativePath, ImageCache.Params params);
    void set(String localRelativePath, String uri, ImageCache.Params params, boolean allowPurging,
        ImageCache.ImageFileCallback imageFileCallback);
    void set(float compressionQuality, long cacheSize);
}
