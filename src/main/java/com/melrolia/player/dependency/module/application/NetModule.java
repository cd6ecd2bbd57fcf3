package com.melrolia.player.dependency.module.application;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melrolia.common.constants.App;
import com.melrolia.common.constants.Properties;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.util.UserState;
import com.melrolia.player.dependency.scope.ApplicationScope;

import dagger.Module;
import dagger.Provides;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP layer: the headers every RestClient sends, and the one OkHttpClient with the
 * app-wide HTTP cache.
 */
@Module
public class NetModule {

    private Context context;

    public NetModule(Context context) {
        this.context = context;
    }

    /**
     * The access token is read from the UserState on every request; the app version and
     * capabilities are fixed here.
     */
    @ApplicationScope
    @Provides
    DefaultHeaders provideDefaultHeaders(UserState userState) {
        DefaultHeaders defaultHeaders = new DefaultHeaders(userState);
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        defaultHeaders.setVersionNumber(version);
        defaultHeaders.setCapabilities(App.APP_CAPABILITIES);
        return defaultHeaders;
    }

    /**
     * The cache ApplicationContextModule puts in Properties when it is constructed, before the
     * component is built.
     */
    @ApplicationScope
    @Provides
    Cache provideOkHttpCache() {
        return Properties.cache;
    }

    @ApplicationScope
    @Provides
    OkHttpClient provideOkHttpClient(Cache cache) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .build();
    }
}
