/*
 * Fetches cloudcast metadata by key from the API endpoint, either synchronously or asynchronously.
 * Each successful result goes into a static map shared by all CloudcastFetcher instances.
 * shouldRequestNewMetadata reads the caller's CachePolicy to decide whether an entry is reused.
 * Failures are passed on without touching the map. Image requests use a cached cloudcast to choose
 * a picture URL, fetching the metadata first when none is cached, then hand that URL to a
 * BitmapFetcher.
 */
package com.melrolia.player.net;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melrolia.common.api.Cloudcast;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.Buildable;
import com.melrolia.common.net.fetch.ObjectFetcher;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.image.BitmapFetcher;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudcastFetcher {

    /**
     * NEVER_FROM_CACHE always refetches, FROM_CACHE_WHERE_POSSIBLE reuses an entry of any age, and
     * STANDARD reuses one only while it is at most TIME_DIFF_MS old.
     */
    public enum CachePolicy {
        FROM_CACHE_WHERE_POSSIBLE, NEVER_FROM_CACHE, STANDARD;
    }

    private class CloudcastRequest {
        Cloudcast mCloudcast;
        /**
         * Set when the entry is built, which happens once a response has arrived, so age counts
         * from receipt rather than from the request.
         */
        Date mLastRequest;

        public CloudcastRequest(Cloudcast cloudcast) {
            mCloudcast = cloudcast;
            mLastRequest = new Date();
        }
    }

    private static final long TIME_DIFF_MS = 30000L; // 30 Seconds.

    private ObjectFetcher<Cloudcast> objectFetcher;

    /**
     * Static, so all fetchers share one cache; ConcurrentHashMap allows writes from callback
     * threads and throws NullPointerException on a null key.
     */
    private static Map<String, CloudcastRequest> mCache = new ConcurrentHashMap<>();

    public CloudcastFetcher(RestClient restClient) {
        this.objectFetcher = new ObjectFetcher<>(restClient, new Buildable<Cloudcast>() {
            @Override
            public Cloudcast build(byte[] data) throws IOException {
                // A body that is not a JSON object fails with IOException, as the fetcher's handler
                // expects.
                try {
                    JsonObject json = new JsonParser().parse(new String(data)).getAsJsonObject();

                    return new Cloudcast(json);
                } catch (JsonParseException | IllegalStateException e) {
                    throw new IOException("CloudcastFetcherError: Error Parsing Json");
                }
            }
        });
    }

    /**
     * Example with STANDARD: an entry stored 20 s ago gives a diff of 20000 ms, not above 30000,
     * so it is reused; at 31 s the diff is 31000 and a new request is made, while exactly 30000
     * still counts as fresh.
     */
    private boolean shouldRequestNewMetadata(String cloudcastKey, CachePolicy cachePolicy) {

        CloudcastRequest request = mCache.get(cloudcastKey);
        switch (cachePolicy) {
            case NEVER_FROM_CACHE:
                return true;
            case FROM_CACHE_WHERE_POSSIBLE:
                return request == null;
            default:
                // First request
                if (request == null) {
                    return true;
                }
                // if the cloudcast is stale
                long dateDiff = new Date().getTime() - request.mLastRequest.getTime();
                if (dateDiff > TIME_DIFF_MS) {
                    return true;
                }
                return false;
        }
    }

    public void requestCloudcastAsync(final String cloudcastKey, CachePolicy cachePolicy, final ResponseHandler<Cloudcast> cloudcastResponseHandler) {
        if (cloudcastResponseHandler == null) {
            return;
        }

        // On the reuse path the handler runs on the caller's thread before this method returns; a
        // network result arrives later through the fetcher.
        if (shouldRequestNewMetadata(cloudcastKey, cachePolicy)) {
            MelroliaURL url = MelroliaURL.fromPath(cloudcastKey, MelroliaURL.Endpoint.API);

            objectFetcher.requestAsync(url, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(Cloudcast item) {
                    // Stored before the caller's handler runs, so that handler already sees the
                    // new entry.
                    mCache.put(cloudcastKey, new CloudcastRequest(item));
                    cloudcastResponseHandler.onReceived(item);
                }

                @Override
                public void onError(Exception e) {
                    cloudcastResponseHandler.onError(e);
                }
            });

        } else {
            // shouldRequestNewMetadata found an entry to get here, and nothing in this class
            // removes entries, so this get returns non-null.
            CloudcastRequest cloudcastRequest = mCache.get(cloudcastKey);

            cloudcastResponseHandler.onReceived(cloudcastRequest.mCloudcast);
        }
    }

    public Cloudcast requestCloudcastSync(String cloudcastKey, CachePolicy cachePolicy) throws IOException {

        if (shouldRequestNewMetadata(cloudcastKey, cachePolicy)) {
            MelroliaURL url = MelroliaURL.fromPath(cloudcastKey, MelroliaURL.Endpoint.API);

            // If requestSync throws, the IOException propagates and any previous entry stays in
            // the cache.
            Cloudcast cloudcast = objectFetcher.requestSync(url);

            mCache.put(cloudcastKey, new CloudcastRequest(cloudcast));
            return cloudcast;
        } else {
            CloudcastRequest cloudcastRequest = mCache.get(cloudcastKey);
            return cloudcastRequest.mCloudcast;
        }
    }

    public void requestImageAsync(final String cloudcastKey, final int minimumPixelSize, final BitmapFetcher bitmapFetcher, final ResponseHandler<Bitmap> bitmapResponseHandler) {

        // A cached entry is used whatever its age; no staleness check applies to images.
        CloudcastRequest cloudcastRequest = mCache.get(cloudcastKey);

        // if in cache
        if (cloudcastRequest != null) {

            String imageURL = cloudcastRequest.mCloudcast.getPictures().getURL(minimumPixelSize);
            bitmapFetcher.requestAsync(imageURL, bitmapResponseHandler);

            // Not in cache
        } else {
            // The entry was absent just now, so this normally triggers a fetch; its errors reach
            // the bitmap handler and no image is requested.
            requestCloudcastAsync(cloudcastKey, CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(Cloudcast item) {
                    mCache.put(cloudcastKey, new CloudcastRequest(item));

                    String imageURL = item.getPictures().getURL(minimumPixelSize);
                    bitmapFetcher.requestAsync(imageURL, bitmapResponseHandler);
                }

                @Override
                public void onError(Exception e) {
                    bitmapResponseHandler.onError(e);
                }
            });
        }
    }
}
