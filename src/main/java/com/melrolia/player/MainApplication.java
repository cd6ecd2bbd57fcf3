/*
 * Application entry point that starts native library loading, crash reporting and the Dagger
 * application component, and exposes that component to the rest of the app. The React Native host
 * is taken from the component, so getReactNativeHost depends on onCreate having built it first.
 * Logging is switched on or off once, when the class loads, from the build's debug flag.
 */
package com.melrolia.player;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.melrolia.player.dependency.component.ApplicationComponent;
import com.melrolia.player.dependency.component.DaggerApplicationComponent;
import com.melrolia.player.dependency.module.application.ApplicationContextModule;
import com.melrolia.player.dependency.module.application.ApplicationInfoModule;
import com.melrolia.player.dependency.module.application.ConnectivityModule;
import com.melrolia.player.dependency.module.application.DataPersisterModule;
import com.melrolia.player.dependency.module.application.DrmModule;
import com.melrolia.player.dependency.module.application.HeadlessJsLauncherModule;
import com.melrolia.player.dependency.module.application.ImageCacheModule;
import com.melrolia.player.dependency.module.application.LoginModule;
import com.melrolia.player.dependency.module.application.NetModule;
import com.melrolia.player.dependency.module.application.OfflineModule;
import com.melrolia.player.dependency.module.application.ReactModule;
import com.melrolia.player.logging.Log;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends MultiDexApplication implements ReactApplication {
    private ApplicationComponent component;

    public ApplicationComponent getComponent() {
        return component;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return getComponent().reactNativeHost();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SoLoader must be initialised before React Native loads its native libraries.
        SoLoader.init(this, false);

        // The crash reporting core is disabled only in debug builds; with DEBUG false here, it
        // stays enabled.
        Crashlytics crashlytics = new Crashlytics.Builder()
            .core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build())
            .build();
        // Java and NDK crash reporting are registered before the component is built, so failures
        // during dependency setup are reported.
        Fabric.with(this, crashlytics, new CrashlyticsNdk());
        // Most modules receive the application as their context, while DrmModule and LoginModule
        // are built with no arguments.
        this.component = DaggerApplicationComponent.builder()
            .netModule(new NetModule(this))
            .offlineModule(new OfflineModule(this))
            .applicationContextModule(new ApplicationContextModule(this))
            .applicationInfoModule(new ApplicationInfoModule(this))
            .headlessJsLauncherModule(new HeadlessJsLauncherModule(this))
            .imageCacheModule(new ImageCacheModule(this))
            .reactModule(new ReactModule(this))
            .dataPersisterModule(new DataPersisterModule(this))
            .connectivityModule(new ConnectivityModule(this))
            .drmModule(new DrmModule())
            .loginModule(new LoginModule())
            .build();
    }

    static {
        // Runs once at class load, before any instance exists, so the logging setting applies from
        // the first line of app code.
        Log.setShouldLog(BuildConfig.DEBUG);
    }
}
