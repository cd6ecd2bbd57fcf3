/*
 * Declares activity-scoped networking and playback objects as static provider methods, so the
 * component never needs an instance of this module. The named rest client is built from the shared
 * OkHttpClient, the ACTIVITY_EXECUTOR and default headers, and it feeds the named cloudcast
 * fetcher. MelroliaRestClient, by contrast, asks for an unqualified RestClient.
 * AudioPlayerConnection is built from the media browser and controller factories and then handed
 * to AudioPlayerController.
 */
package com.melrolia.player.dependency.module.activity;

import com.hellostu.paparazzi.Executor;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.common.net.RestClient;
import com.melrolia.player.audio.player.controller.AudioPlayerConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.player.controller.MediaBrowser;
import com.melrolia.player.audio.player.controller.MediaController;
import com.melrolia.player.dependency.scope.ActivityScope;
import com.melrolia.player.image.BitmapFetcher;
import com.melrolia.player.net.CloudcastFetcher;
import com.melrolia.player.net.MelroliaRestClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@Module
public class LoggedInActivityModule {

    /**
     * The qualifier separates this fetcher from the unqualified CloudcastFetcher provided by
     * cloudcastFetcher below, so both can be bound side by side.
     */
    @Provides
    @Named("ACTIVITY_CLOUDCAST_FETCHER")
    @ActivityScope
    static CloudcastFetcher provideCloudcastFetcher(@Named("ACTIVITY_REST_CLIENT") RestClient restClient) {
        return new CloudcastFetcher(restClient);
    }

    @Provides
    @Named("ACTIVITY_BITMAP_FETCHER")
    @ActivityScope
    static BitmapFetcher provideBitmapFetcher(OkHttpClient httpClient, @Named("ACTIVITY_EXECUTOR") com.melrolia.common.util.Executor executor) {
        return new BitmapFetcher(httpClient, executor);
    }

    /**
     * The return type is RestClient, so this method binds only RestClient under this name, even
     * though the object is a LifecycleRestClient.
     */
    @Provides
    @Named("ACTIVITY_REST_CLIENT")
    @ActivityScope
    static RestClient restClient(OkHttpClient httpClient,
                                 @Named("ACTIVITY_EXECUTOR") com.melrolia.common.util.Executor executor,
                                 DefaultHeaders defaultHeaders) {
        return new LifecycleRestClient(httpClient, executor, defaultHeaders);
    }

    @Provides
    @ActivityScope
    static MelroliaRestClient melroliaRestClient(RestClient restClient) {
        return new MelroliaRestClient(restClient);
    }

    @Provides
    @ActivityScope
    static CloudcastFetcher cloudcastFetcher(LifecycleRestClient lifecycleRestClient) {
        return new CloudcastFetcher(lifecycleRestClient);
    }

    @Provides
    @ActivityScope
    static AudioPlayerConnection provideAudioPlayerConnection(MediaBrowser.Factory mediaBrowserFactory,
                                                              MediaController.Factory mediaControllerFactory) {
        return new AudioPlayerConnection(mediaBrowserFactory, mediaControllerFactory);
    }

    /**
     * Executor here is the imported type, not the com.melrolia.common.util.Executor the other
     * providers use, so the ACTIVITY_EXECUTOR binding does not satisfy it.
     */
    @Provides
    @ActivityScope
    static AudioPlayerController provideAudioPlayerController(Executor executor,
                                                              AudioPlayerConnection playerConnection) {
        return new AudioPlayerController(executor, playerConnection);
    }
}
