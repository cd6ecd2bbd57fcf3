/*
 * Exposes the offline download store to JavaScript as the "OfflineStore" native module. Each
 * @ReactMethod runs its store call on the injected executor and resolves its promise with a map
 * from offlineCloudcastToMap. store resolves later, from the store's OnStoredHandler callback.
 * Download progress travels the other way: the store calls downloadStateListener, which emits
 * offlineItemStateChanged events. Instances come only from Factory, whose setters must run before
 * use because the constructor sets no fields.
 */
package com.melrolia.player.audio.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.util.Executor;
import com.melrolia.player.audio.offline.OfflineStore;
import com.melrolia.player.audio.offline.download.DownloadStateListener;

public class OfflineStoreModule extends ReactContextBaseJavaModule {

    private OfflineStore offlineStore;
    /**
     * One builder is shared by every store call, and each call sets its own json before building.
     */
    private StreamInfo.Builder streamInfoBuilder;
    private Executor executor;

    /**
     * Null items, and changes while no React instance is active, emit nothing. The emitted
     * percentage is re-read from the store by offlineCloudcastToMap.
     */
    private DownloadStateListener downloadStateListener = new DownloadStateListener() {
        @Override
        public void onDownloadStateChange(OfflineCloudcast offlineCloudcast, float percentage) {
            if (offlineCloudcast == null || !getReactApplicationContext().hasActiveCatalystInstance()) {
                return;
            }
            OfflineStoreModule.this.getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("offlineItemStateChanged", OfflineStoreModule.this.offlineCloudcastToMap(offlineCloudcast));
        }
    };

    /**
     * Reads the current percentage from the store, so callers that have no percentage still report
     * progress.
     */
    private WritableMap offlineCloudcastToMap(OfflineCloudcast offlineCloudcast) {
        return offlineCloudcastToMap(offlineCloudcast, offlineStore.getPercentDownloaded(offlineCloudcast));
    }

    /**
     * Returns null for a null item, so getState resolves null when the store has nothing for that
     * id. "error" is added only when set, and the float percent is widened to a double.
     */
    private WritableMap offlineCloudcastToMap(OfflineCloudcast offlineCloudcast, float percent) {
        if (offlineCloudcast == null) {
            return null;
        }
        final WritableMap result = new WritableNativeMap();
        result.putString("state", offlineCloudcast.getState().toString());
        result.putString("hash", offlineCloudcast.getCloudcastHash());
        result.putString("cloudcastId", offlineCloudcast.getCloudcastId());
        result.putString("ownerId", offlineCloudcast.getOwnerId());
        if (offlineCloudcast.getError() != null) {
            result.putString("error", offlineCloudcast.getError().toString());
        }
        result.putDouble("percentDownloaded", percent);
        return result;
    }

    /**
     * Holds the shared store, builder and executor so that each React context gets a new module
     * wired to the same dependencies.
     */
    static public class Factory {
        private OfflineStore offlineStore;
        private StreamInfo.Builder streamInfoBuilder;
        private Executor executor;

        public Factory(StreamInfo.Builder builder, OfflineStore offlineStore, Executor executor) {
            this.offlineStore = offlineStore;
            this.streamInfoBuilder = builder;
            this.executor = executor;
        }

        /**
         * The private constructor leaves every dependency unset, so build assigns them all before
         * returning the module. Setting the store also registers this module's listener on it.
         */
        public OfflineStoreModule build(ReactApplicationContext reactApplicationContext) {
            final OfflineStoreModule module = new OfflineStoreModule(reactApplicationContext);
            module.setOfflineStore(offlineStore);
            module.setStreamInfoBuilder(streamInfoBuilder);
            module.setExecutor(executor);
            return module;
        }
    }

    private void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * The listener is registered at wiring time, so download events can start as soon as build
     * returns.
     */
    private void setOfflineStore(OfflineStore offlineStore) {
        this.offlineStore = offlineStore;
        offlineStore.setDownloadStateListener(downloadStateListener);
    }

    private void setStreamInfoBuilder(StreamInfo.Builder streamInfoBuilder) {
        this.streamInfoBuilder = streamInfoBuilder;
    }

    @ReactMethod
    public void getAllStates(final Promise promise) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final WritableArray result = new WritableNativeArray();
                // Builds one map per stored item, in the order the store returns them; the array
                // resolves only after every map is built.
                for (OfflineCloudcast offlineCloudcast : offlineStore.getAllStates()) {
                    result.pushMap(offlineCloudcastToMap(offlineCloudcast));
                }
                promise.resolve(result);
            }
        });
    }

    @ReactMethod
    public void getState(final String cloudcastId, final Promise promise) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                promise.resolve(offlineCloudcastToMap(offlineStore.getState(cloudcastId)));
            }
        });
    }

    @ReactMethod
    public void remove(final String cloudcastId, final Promise promise) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The removed item is reported with percent 0 instead of reading progress from the
                // store after removal.
                promise.resolve(offlineCloudcastToMap(offlineStore.remove(cloudcastId), 0));
            }
        });
    }

    @ReactMethod
    public void store(final String cloudcastId,
                      final String ownerId,
                      final ReadableMap streamInfo,
                      final String cloudCastHash,
                      final String streamInfoUrl,
                      final Promise promise) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each streamInfo entry becomes a JSON string property because every value is read
                // with getString, so callers need to pass string values.
                JsonObject jsonObject = new JsonObject();
                ReadableMapKeySetIterator iterator = streamInfo.keySetIterator();
                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    jsonObject.addProperty(key, streamInfo.getString(key));
                }
                // The promise resolves in onStored, on whatever thread the store calls it from,
                // not when this task ends.
                offlineStore.store(
                        cloudcastId,
                       ownerId,
                        streamInfoBuilder
                                .json(jsonObject)
                                .build(),
                        cloudCastHash,
                        new OfflineStore.OnStoredHandler() {
                            @Override
                            public void onStored(OfflineCloudcast offlineCloudcast) {
                                promise.resolve(offlineCloudcastToMap(offlineCloudcast));
                            }
                        }
                );
            }
        });
    }

    private OfflineStoreModule(final ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OfflineStore";
    }
}
