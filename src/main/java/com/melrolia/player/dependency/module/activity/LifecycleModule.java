/*
 * Builds the activity-scoped DefaultLifecycleManager from the Context handed in at construction
 * plus six injected collaborators. Among them are the ACTIVITY_REST_CLIENT and
 * AudioPlayerController that the included LoggedInActivityModule provides. Because the module
 * holds a Context, it must be created by hand with that Context before the component is built.
 */
package com.melrolia.player.dependency.module.activity;

import android.content.Context;

import com.melrolia.common.net.RestClient;
import com.melrolia.player.application.AppStateTracker;
import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.service.DefaultLifecycleManager;
import com.melrolia.player.dependency.scope.ActivityScope;
import com.melrolia.player.net.bridge.handler.ShareHandler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(includes = LoggedInActivityModule.class)
public class LifecycleModule {

    /**
     * Held for the module's lifetime and passed as the first argument of every
     * DefaultLifecycleManager this module builds.
     */
    private Context context;

    public LifecycleModule(Context context) {
        this.context = context;
    }

    @Provides
    @ActivityScope
    DefaultLifecycleManager provideDefaultLifecycleManager(AppStateTracker appStateTracker,
                                                           @Named("ACTIVITY_REST_CLIENT") RestClient activityRestClient,
                                                           AudioPlayerController audioPlayerController,
                                                           AudioPlayerModule audioPlayerModule,
                                                           ShareHandler shareHandler,
                                                           DownloadConnection downloadConnection) {
        // Arguments keep the constructor's order, with the held context always first.
        return new DefaultLifecycleManager(context, appStateTracker, activityRestClient, audioPlayerController, audioPlayerModule, shareHandler, downloadConnection);
    }
}
