/*
 * Supplies React Native with the app's host. Developer support follows the build's debug flag, and
 * the package list joins two library packages with the three app packages passed to the
 * constructor. The constructor only stores those three, and getPackages reads them whenever React
 * Native asks, so they must be set before the host is first used.
 */
package com.melrolia.player.react;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.melrolia.player.BuildConfig;
import com.melrolia.player.audio.react.PlayerReactPackage;
import com.melrolia.player.net.bridge.react.ReactBridgePackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's React Native host. Its packages are React Native's own, the gesture handler's (which
 * RootActivity's RNGestureHandlerEnabledRootView needs) and the three app packages handed in.
 */
public class AppReactNativeHost extends ReactNativeHost {

    private ReactPackage viewManagerPackage;
    private ReactBridgePackage reactBridgePackage;
    private PlayerReactPackage playerReactPackage;

    public AppReactNativeHost(Application application,
                              ReactPackage viewManagerPackage,
                              ReactBridgePackage reactBridgePackage,
                              PlayerReactPackage playerReactPackage) {
        super(application);
        this.viewManagerPackage = viewManagerPackage;
        this.reactBridgePackage = reactBridgePackage;
        this.playerReactPackage = playerReactPackage;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // True only in debug builds, which is what turns on React Native's developer support.
        return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // A new MainReactPackage and RNGestureHandlerPackage are made on each call, while the
        // three app packages are the same instances every time.
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new RNGestureHandlerPackage(),
                viewManagerPackage,
                reactBridgePackage,
                playerReactPackage
        );
    }
}
