/*
 * Routes image lookups, stores and removals across a permanent cache and a purging cache, so the
 * caller can choose per image whether it may be evicted. Lookups try the permanent cache first.
 * Stores remove the entry from the other cache before writing, which keeps each path and size in
 * only one of the two.
 */
package com.melrolia.common.image;

import java.io.File;

/**
 * Handles more than one cache
 */
public class DefaultImageCacheManager implements ImageCacheManager {
    private ImageCache permanentCache;
    private PurgingImageCache purgingCache;

    public DefaultImageCacheManager(ImageCache permanentCache, PurgingImageCache purgingCache) {
        this.permanentCache = permanentCache;
        this.purgingCache = purgingCache;
    }

    /**
     * Returns the permanent copy when both caches could answer, or null when neither has the file
     * nor can derive it.
     */
    public File get(String localRelativePath, ImageCache.Params params) {
        File file = permanentCache.get(localRelativePath, params);
        if (file != null) {
            return file;
        }
        file = purgingCache.get(localRelativePath, params);
        if (file != null) {
            return file;
        }
        return null;
    }

    /**
     * ImageCache.remove returns true when the file is already absent, so both removes always run
     * and the result is true only when neither cache still holds the file.
     */
    @Override
    public boolean remove(String localRelativePath, ImageCache.Params params) {
        return permanentCache.remove(localRelativePath, params) & purgingCache.remove(localRelativePath, params);
    }

    /**
     * The other cache is cleared first because get prefers the permanent cache, so a stale
     * permanent copy would otherwise hide a newer purgeable one.
     */
    public void set(String localRelativePath, String uri, ImageCache.Params params, boolean allowPurging, ImageCache.ImageFileCallback imageFileCallback) {
        if (allowPurging) {
            permanentCache.remove(localRelativePath, params);
            purgingCache.set(localRelativePath, uri, params, imageFileCallback);
        } else {
            purgingCache.remove(localRelativePath, params);
            permanentCache.set(localRelativePath, uri, params, imageFileCallback);
        }
    }

    /**
     * Quality goes to both caches, but the size limit goes only to the purging cache, the one that
     * gets trimmed.
     */
    public void set(float compressionQuality, long cacheSize) {
        purgingCache.setCompressionQuality(compressionQuality);
        permanentCache.setCompressionQuality(compressionQuality);
        purgingCache.setCacheSize(cacheSize);
    }
}
