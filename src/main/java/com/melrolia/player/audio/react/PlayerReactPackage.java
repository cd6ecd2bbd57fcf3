/*
 * Builds the player's React Native modules, sharing one AudioPlayerModule and one Handler across
 * every createNativeModules call, and registers no view managers. The access token module receives
 * the audio module's lifecycle manager, which holds the controller set through
 * addAudioPlayerController.
 */
package com.melrolia.player.audio.react;

import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.melrolia.player.image.react.ImageCacheModule;
import com.melrolia.player.react.modules.accesstoken.AccessTokenModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the player's native modules (audio player, offline store, access token, image cache) with React Native.
 */
public class PlayerReactPackage implements ReactPackage {

    private AudioPlayerModule audioPlayerModule;
    private Handler handler;
    private AccessTokenModule.Factory accessTokenModuleFactory;
    private ImageCacheModule.Factory imageCacheModuleFactory;
    private OfflineStoreModule.Factory offlineStoreFactory;

    public PlayerReactPackage(OfflineStoreModule.Factory offlineStoreFactory,
                              AccessTokenModule.Factory accessTokenModuleFactory,
                              ImageCacheModule.Factory imageCacheModuleFactory,
                              AudioPlayerModule audioPlayerModule) {
        // The no-argument Handler binds to the looper of the thread that constructs this package,
        // which must have one, and all player commands later run on that thread.
        this.handler = new Handler();
        this.offlineStoreFactory = offlineStoreFactory;
        this.accessTokenModuleFactory = accessTokenModuleFactory;
        this.imageCacheModuleFactory = imageCacheModuleFactory;
        this.audioPlayerModule = audioPlayerModule;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Each call creates a new AudioPlayerReactModule, which replaces the shared module's event
        // delegate, so events go to the newest React context.
        modules.add(new AudioPlayerReactModule(reactContext, audioPlayerModule,handler));
        modules.add(offlineStoreFactory.build(reactContext));
        modules.add(accessTokenModuleFactory.build(reactContext, audioPlayerModule.getAudioPlayerLifecycleManager()));
        modules.add(imageCacheModuleFactory.build(reactContext));
        return modules;
    }


}
