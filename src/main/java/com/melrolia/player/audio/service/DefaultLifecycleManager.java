/*
 * Ties an audio player controller, its React bridge module, a download connection, a REST client
 * and a share handler to a host's lifecycle. The constructor creates the controller and download
 * connection and registers the controller with the module. onStart and onStop act only when the
 * context is an Activity: they notify the app state tracker, attach or detach the controller and
 * install or clear a share callback. onDestroy releases a lifecycle-aware REST client, destroys
 * the controller, unregisters it from the module and destroys the download connection.
 */
package com.melrolia.player.audio.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.common.net.RestClient;
import com.melrolia.player.application.AppStateTracker;
import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.net.bridge.handler.ShareHandler;

import javax.inject.Named;

public class DefaultLifecycleManager {
    private AudioPlayerController audioPlayerController;
    private AudioPlayerModule audioPlayerModule;
    private AppStateTracker appStateTracker;
    private Context context;
    private DownloadConnection downloadConnection;
    private RestClient restClient;
    private ShareHandler shareHandler;

    public DefaultLifecycleManager(Context context, AppStateTracker appStateTracker,
            @Named("ACTIVITY_REST_CLIENT") RestClient restClient,
            AudioPlayerController audioPlayerController, AudioPlayerModule audioPlayerModule,
            ShareHandler shareHandler, DownloadConnection downloadConnection) {
        this.context = context;
        this.appStateTracker = appStateTracker;
        this.restClient = restClient;
        this.audioPlayerController = audioPlayerController;
        // The controller is created as soon as it is injected, so it exists before the module can
        // reach it below.
        this.audioPlayerController.onCreate();
        this.audioPlayerModule = audioPlayerModule;
        this.shareHandler = shareHandler;
        this.downloadConnection = downloadConnection;

        // The download connection gets the same context that onStart later checks for an Activity.
        this.downloadConnection.onCreate(context);
        audioPlayerModule.addAudioPlayerController(audioPlayerController);
    }

    public void onDestroy() {
        // Only a LifecycleRestClient gets an onDestroy call; other RestClient implementations are
        // left untouched.
        if(restClient instanceof LifecycleRestClient) {
            ((LifecycleRestClient)restClient).onDestroy();
        }
        audioPlayerController.onDestroy();
        audioPlayerModule.removeAudioPlayerController(audioPlayerController);
        downloadConnection.onDestroy();
    }

    public void onStart() {
        // Skip tracking and event handling when not running inside an activity.
        if(!(context instanceof Activity)) return;
        Activity activity = (Activity)context;

        appStateTracker.onStart(activity);
        // onStop removes the controller from the module, so adding it here restores the link after
        // a stop/start cycle.
        audioPlayerModule.addAudioPlayerController(audioPlayerController);
        audioPlayerController.onStart();

        // The callback captures the Activity context, which is why onStop sets it back to null.
        shareHandler.setOnShareHandler(new ShareHandler.OnShareHandler() {
            @Override
            public void onShare(String title, String url) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);

                // The URL goes out as plain text in a chooser titled "Share " plus the title, e.g.
                // "Share Song A", where the user picks the receiving app.
                context.startActivity(Intent.createChooser(sendIntent, "Share " + title));
            }
        });
    }

    public void onStop() {
        // Skip tracking and event handling when not running inside an activity.
        if(!(context instanceof Activity)) return;
        Activity activity = (Activity)context;

        appStateTracker.onStop(activity);
        audioPlayerModule.removeAudioPlayerController(audioPlayerController);
        audioPlayerController.onStop();
        // Clearing the callback keeps share requests from starting activities from a stopped
        // Activity.
        shareHandler.setOnShareHandler(null);
    }
}
