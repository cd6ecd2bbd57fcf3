/*
 * Holds the React application context passed in and exposes it to the React-scoped graph.
 */
package com.melrolia.player.dependency.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.melrolia.player.dependency.scope.ReactScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ReactBridgeModule {

    private ReactApplicationContext reactContext;

    public ReactBridgeModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * The binding is scoped, so the component caches the first result, which is this stored
     * context anyway.
     */
    @ReactScope
    @Provides
    ReactApplicationContext provideReactApplicationContext() {
        return this.reactContext;
    }

}
