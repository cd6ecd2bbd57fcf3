/*
 * Exposes an image cache to JavaScript as the React Native module "ImageCache". Its get, remove
 * and set methods each turn the params map into ImageCache.Params, call the shared
 * ImageCacheManager and settle the given promise, and files are reported to JavaScript as file URI
 * strings. The constructor is private, so modules are built through Factory, which passes the same
 * manager to every module it builds.
 */
package com.melrolia.player.image.react;

import android.net.Uri;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.common.io.NoSuchFileException;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageCacheModule extends ReactContextBaseJavaModule {

    private ImageCacheManager imageCacheManager;

    /**
     * A null map gives null Params. Otherwise dimensions.width and dimensions.height must be
     * present. The custom value is read from this map's "custom" key, as CacheableImage reads it,
     * only when that key holds a string; any other type leaves it null.
     */
    private ImageCache.Params paramsFromMap(ReadableMap map) {
        if (map == null) { return null; }
        ReadableMap dimensionMap = map.getMap("dimensions");
        int width = dimensionMap.getInt("width");
        int height = dimensionMap.getInt("height");

        String custom = null;
        if (map.hasKey("custom") && map.getType("custom") == ReadableType.String ) {
            custom = map.getString("custom");
        }

        return new ImageCache.Params(width, height, custom);
    }

    /**
     * Resolves with the cached file's URI, or rejects with NoSuchFileException when the manager
     * finds no file for this id and params.
     */
    @ReactMethod
    public void get(String id, ReadableMap params, final Promise promise) {
        File file = imageCacheManager.get(id, paramsFromMap(params));

        if (file != null) {
            promise.resolve(Uri.fromFile(file).toString());
        } else {
            promise.reject(new NoSuchFileException());
        }
    }

    /**
     * Resolves with null on removal; a false result from the manager becomes a
     * FileNotFoundException rejection.
     */
    @ReactMethod
    public void remove(String id, ReadableMap params, final Promise promise) {
        boolean removed = imageCacheManager.remove(id, paramsFromMap(params));

        if (removed) {
            promise.resolve(null);
        } else {
            promise.reject(new FileNotFoundException());
        }
    }

    /**
     * The promise settles later, from the callback: imageFile resolves it with the file's URI and
     * onError rejects it with the reported error.
     */
    @ReactMethod
    public void set(String id, String url, ReadableMap params, boolean allowPurging, final Promise promise) {
        imageCacheManager.set(id, url, paramsFromMap(params), allowPurging, new ImageCache.ImageFileCallback() {
            @Override
            public void imageFile(File file) {
                promise.resolve(Uri.fromFile(file).toString());
            }

            @Override
            public void onError(Throwable throwable) {
                promise.reject(throwable);
            }
        });
    }

    private ImageCacheModule(ReactApplicationContext context, ImageCacheManager imageCacheManager) {
        super(context);
        this.imageCacheManager = imageCacheManager;
    }

    /**
     * JavaScript looks the module up by this name, so changing it breaks callers on that side.
     */
    @Override
    public String getName() {
        return "ImageCache";
    }

    public static class Factory {

        private ImageCacheManager imageCacheManager;

        public Factory(ImageCacheManager imageCacheManager) {
            this.imageCacheManager = imageCacheManager;
        }

        public ImageCacheModule build(ReactApplicationContext context) {
            return new ImageCacheModule(context, imageCacheManager);
        }
    }

}
