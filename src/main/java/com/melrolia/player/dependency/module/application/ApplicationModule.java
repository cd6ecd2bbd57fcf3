/*
 * Dagger module that builds the application's shared services: an image fetcher over HTTP, a REST
 * client with the fetchers and the notification manager built on it, JSON tools, user state kept
 * in SharedPreferences, and two fixed Cast strings. Most bindings carry @ApplicationScope, so a
 * component builds each one once and then reuses it. The remote-control notifier, the user fetcher
 * and both Cast strings are unscoped, so they are rebuilt on every request. One Handler sits under
 * the named APP_EXECUTOR, and the bitmap fetcher, the REST client and the listener executor all
 * use that executor, so tasks given to any of them are posted to the same Handler's thread.
 */
package com.melrolia.player.dependency.module.application;

import android.content.SharedPreferences;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.UserFetcher;
import com.melrolia.common.util.Executor;
import com.melrolia.common.util.UserState;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.service.HeadlessJsLauncher;
import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.image.BitmapFetcher;
import com.melrolia.player.net.CloudcastFetcher;
import com.melrolia.player.net.MelroliaRestClient;
import com.melrolia.player.notifications.fcm.NotificationHelper;
import com.melrolia.player.react.LaunchOptionsFactory;
import com.melrolia.player.react.modules.accesstoken.NotificationsManager;
import com.melrolia.player.util.AndroidUserState;
import com.melrolia.player.util.ApplicationInfo;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@dagger.Module
public class ApplicationModule {
    @ApplicationScope
    @Provides
    @Named("APP_BITMAP_FETCHER")
    BitmapFetcher bitmapFetcher(OkHttpClient httpClient, @Named("APP_EXECUTOR") Executor executor) {
        // Shares the component's one OkHttpClient and the Handler-backed APP_EXECUTOR with the
        // REST client.
        return new BitmapFetcher(httpClient, executor);
    }

    @ApplicationScope
    @Provides
    CallbackManager callbackManager() {
        // CallbackManager.Factory.create() makes a new manager on each call. The scope makes every
        // injection point share the single one created here.
        return CallbackManager.Factory.create();
    }

    @ApplicationScope
    @Provides
    @Named("APP_CLOUDCAST_FETCHER")
    CloudcastFetcher cloudcastFetcher(@Named("APP_REST_CLIENT") RestClient restClient) {
        return new CloudcastFetcher(restClient);
    }

    @ApplicationScope
    @Provides
    @Named("APP_EXECUTOR")
    Executor executor(final Handler handler) {
        // Runs nothing inline. execute returns at once, and queued tasks run later, in the order
        // they were posted, on the thread of the Handler's Looper.
        return new Executor() {
            @Override
            public void execute(Runnable task) {
                handler.post(task);
            }
        };
    }

    @ApplicationScope
    @Provides
    Gson gson() {
        return new GsonBuilder().create();
    }

    @ApplicationScope
    @Provides
    JsonParser jsonParser() {
        return new JsonParser();
    }

    @ApplicationScope
    @Provides
    LaunchOptionsFactory launchOptionsFactory() {
        return new LaunchOptionsFactory();
    }

    @ApplicationScope
    @Provides
    NotificationsManager notificationsManager(@Named("APP_REST_CLIENT") RestClient restClient, @Named("AppVersion") int appVersion, UserState userState) {
        // The NotificationHelper is returned as the NotificationsManager. It wraps the shared REST
        // client in its own MelroliaRestClient. Because the binding is scoped, that wrapper is
        // built only once per component.
        return new NotificationHelper(userState,
                new MelroliaRestClient(restClient), appVersion);
    }

    @ApplicationScope
    @Provides
    Handler provideHandler() {
        // A Handler built with no arguments binds to the Looper of the calling thread, and it
        // throws if that thread has no Looper. The first thread to request the Handler therefore
        // decides where every APP_EXECUTOR task runs.
        return new Handler();
    }

    @ApplicationScope
    @Provides
    com.hellostu.paparazzi.Executor provideListenerExecutor(@Named("APP_EXECUTOR") final Executor executor) {
        // Adapts the paparazzi Executor interface onto APP_EXECUTOR, so paparazzi listener tasks
        // join the same Handler queue as the app's own tasks.
        return new com.hellostu.paparazzi.Executor() {
            @Override
            public void execute(Runnable task) {
                executor.execute(task);
            }
        };
    }

    /**
     * Unscoped, so each injection gets a new notifier built from the current ApplicationInfo,
     * AudioPlayerModule and HeadlessJsLauncher bindings.
     */
    @Provides
    ReactRemoteControlNotifier reactRemoteControlNotifier(ApplicationInfo appInfo, AudioPlayerModule reactAudioPlayerModule, HeadlessJsLauncher headlessJsLauncher) {
        return new ReactRemoteControlNotifier(appInfo, reactAudioPlayerModule, headlessJsLauncher);
    }

    @ApplicationScope
    @Provides
    @Named("APP_REST_CLIENT")
    RestClient restClient(OkHttpClient httpClient, @Named("APP_EXECUTOR") Executor executor, DefaultHeaders defaultHeaders) {
        // The RestClient constructor takes headers before the executor, which is the reverse of
        // this method's parameter order.
        return new RestClient(httpClient, defaultHeaders, executor);
    }

    /**
     * Unscoped, so each request builds a new UserFetcher, while the RestClient and JsonParser it
     * receives stay shared.
     */
    @Provides
    UserFetcher userFetcher(@Named("APP_REST_CLIENT") RestClient restClient, JsonParser jsonParser) {
        return new UserFetcher(restClient, jsonParser);
    }

    @ApplicationScope
    @Provides
    UserState userState(SharedPreferences sharedPreferences) {
        // AndroidUserState is built over the SharedPreferences that another module supplies to
        // this component.
        return new AndroidUserState(sharedPreferences);
    }

    @Provides
    @Named("CastAppId")
    public String provideCastAppId() {
        // Returns a fixed string constant under the CastAppId name.
        return "CAST_APP_ID_PLACEHOLDER";
    }

    @Provides
    @Named("CastNameSpace")
    public String provideNameSpace() {
        // Returns a Cast channel namespace in the urn:x-cast: form used by Cast messaging.
        return "urn:x-cast:com.google.cast.media";
    }
}
