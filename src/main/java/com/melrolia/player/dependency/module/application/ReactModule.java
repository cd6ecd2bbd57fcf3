/*
 * Dagger module that builds the React Native side of the app from one Android Context. The
 * AudioPlayerModule and the offline, access-token and image-cache factories go into a
 * PlayerReactPackage. That package is combined with a bridge package and an anonymous view-manager
 * package into the ReactNativeHost. Methods marked @ApplicationScope carry that scope for the
 * component. Unmarked ones, such as the alert, app-info and bridge-handler providers, construct a
 * new object on each call.
 */
package com.melrolia.player.dependency.module.application;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ViewManager;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.react.CastButtonManager;
import com.melrolia.player.audio.react.OfflineStoreModule;
import com.melrolia.player.audio.react.PlayerReactPackage;
import com.melrolia.player.audio.react.WritableMapFactory;
import com.melrolia.player.audio.service.AudioPlayerLifecycleManager;
import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.logging.mxlogger.MXLogger;
import com.melrolia.player.net.bridge.handler.AlertHandler;
import com.melrolia.player.net.bridge.handler.AppInfoHandler;
import com.melrolia.player.net.bridge.handler.ButtonSyncHandler;
import com.melrolia.player.net.bridge.handler.ShareHandler;
import com.melrolia.player.net.bridge.react.ReactBridgeHandlers;
import com.melrolia.player.net.bridge.react.ReactBridgePackage;
import com.melrolia.player.react.AppReactNativeHost;
import com.melrolia.player.react.CarouselViewManager;
import com.melrolia.player.react.ClientInfoModule;
import com.melrolia.player.react.modules.accesstoken.AccessTokenModule;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

@dagger.Module
public class ReactModule {

    /**
     * Shared by the alert and app-info handlers and used to reach the Application for the host. It
     * is set once in the constructor.
     */
    private Context context;

    public ReactModule(Context context) {
        this.context = context;
    }

    @Provides
    AlertHandler provideAlertHandler() {
        return new AlertHandler(context);
    }

    @Provides
    AppInfoHandler provideAppInfoHandler() {
        return new AppInfoHandler(context);
    }

    @ApplicationScope
    @Provides
    AudioPlayerModule provideAudioPlayerModule(
            AudioPlayerLifecycleManager audioPlayerLifecycleManager,
            MXLogger logger) {
        // The anonymous WritableMapFactory returns a new WritableNativeMap on each build(), so the
        // audio module never reuses a map between calls.
        return new AudioPlayerModule(new WritableMapFactory() {
            @Override
            public WritableMap build() {
                return new WritableNativeMap();
            }
        }, audioPlayerLifecycleManager, logger);
    }

    @ApplicationScope
    @Provides
    PlayerReactPackage providePlayerReactPackage(
            OfflineStoreModule.Factory offlineStoreModuleFactory,
            AccessTokenModule.Factory accessTokenModuleFactory,
            com.melrolia.player.image.react.ImageCacheModule.Factory imageCacheModuleFactory,
            AudioPlayerModule audioPlayerModule) {
        return new PlayerReactPackage(
                offlineStoreModuleFactory,
                accessTokenModuleFactory,
                imageCacheModuleFactory,
                audioPlayerModule
        );
    }

    /**
     * ButtonSyncHandler has no provider method in this module, so the graph must bind it elsewhere
     * for this method to be usable.
     */
    @Provides
    ReactBridgeHandlers provideReactBridgeHandlers(
            ButtonSyncHandler buttonSyncHandler,
            AppInfoHandler appInfoHandler,
            ShareHandler shareHandler) {
        return new ReactBridgeHandlers(buttonSyncHandler, appInfoHandler, shareHandler);
    }

    @ApplicationScope
    @Provides
    ReactNativeHost provideReactNativeHost(
            @Named("ViewManagerPackage") ReactPackage viewManagerPackage,
            ReactBridgePackage reactBridgePackage,
            PlayerReactPackage playerReactPackage) {
        // getApplicationContext() is cast to Application, so a Context whose application context
        // is not an Application subclass fails here with ClassCastException.
        return new AppReactNativeHost((Application) context.getApplicationContext(),
                viewManagerPackage,
                reactBridgePackage,
                playerReactPackage
        );
    }

    @ApplicationScope
    @Provides
    ShareHandler provideShareHandler() {
        return new ShareHandler();
    }

    @ApplicationScope
    @Provides
    @Named("ViewManagerPackage")
    ReactPackage provideViewManagerPackage(final ImageCacheManager imageCacheManager) {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                // A fresh list is built on each call, holding only a ClientInfoModule bound to the
                // given React context.
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new ClientInfoModule(reactContext));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // Both managers are created on every call. The CarouselViewManager shares the
                // single ImageCacheManager captured from this method's argument.
                List<ViewManager> viewManagers = new ArrayList<>();
                viewManagers.add(new CastButtonManager());
                viewManagers.add(new CarouselViewManager(imageCacheManager));
                return viewManagers;
            }
        };
    }

    /**
     * The qualifier separates this constant from any other String binding in the graph. Every call
     * returns the literal below.
     */
    @ApplicationScope
    @Provides
    @Named("MainComponentName")
    String provideMainComponentName() {
        return "RootPage";
    }
}
