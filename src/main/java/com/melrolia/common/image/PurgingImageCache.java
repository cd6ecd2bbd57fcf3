/*
 * Adds size-bounded eviction to ImageCache: every purgeInterval-th completed set, successful or
 * not, trims the whole store directory to cacheSize bytes before the caller's callback runs.
 */
package com.melrolia.common.image;

import com.melrolia.common.io.CachePurger;
import com.melrolia.common.net.fetch.FileFetcher;

import java.io.File;

public class PurgingImageCache extends ImageCache {
    private CachePurger cachePurger;
    /**
     * A limit in bytes passed to CachePurger, 500,000 unless setCacheSize changes it.
     */
    private long cacheSize = 50 * 10000;

    private int purgeCount = 0;
    private int purgeInterval = 0;

    public PurgingImageCache(FileFetcher fileFetcher, ImageConverter imageConverter, File storeDirectory, int purgeInterval) {
        super(fileFetcher, imageConverter, storeDirectory);

        cachePurger = new CachePurger(storeDirectory);
        this.purgeInterval = purgeInterval;
    }

    public void set(String localRelativePath, String uri, Params params, final ImageFileCallback imageFileCallback) {
        super.set(localRelativePath, uri, params, new ImageFileCallback() {
            @Override
            public void imageFile(File file) {
                // purgeCount cycles from 0 to purgeInterval minus 1; with an interval of 5 it
                // reads 1, 2, 3, 4, 0, so the fifth completion purges.
                purgeCount = (purgeCount + 1) % purgeInterval;
                if (purgeCount == 0) {
                    cachePurger.purgeCacheToBytes(cacheSize);
                }
                imageFileCallback.imageFile(file);
            }

            @Override
            public void onError(Throwable e) {
                // Failed downloads advance the same counter, so errors also lead to purges.
                purgeCount = (purgeCount + 1) % purgeInterval;
                if (purgeCount == 0) {
                    cachePurger.purgeCacheToBytes(cacheSize);
                }
                imageFileCallback.onError(e);
            }
        });
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }
}
