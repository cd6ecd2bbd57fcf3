/*
 * Runs the React Native headless JS task "PlayerNotification" in a background service that has its
 * own audio player controller and bridge module. onCreate builds a dependency component from the
 * application's component and the current access token and injects the fields. It then posts a
 * foreground notification and attaches the controller to the module; onDestroy reverses the
 * attachment. Each start command posts the notification again. getTaskConfig merges the intent
 * extras over default launch options to form the task arguments.
 */
package com.melrolia.player.audio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.facebook.soloader.SoLoader;
import com.melrolia.common.dependency.UserModule;
import com.melrolia.player.MainApplication;
import com.melrolia.player.R;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.dependency.component.ApplicationComponent;
import com.melrolia.player.dependency.module.MediaFactoryModule;
import com.melrolia.player.dependency.module.headlessjs.AudioPlayerControllerModule;
import com.melrolia.player.logging.Log;
import com.melrolia.player.react.LaunchOptionsFactory;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class HeadlessJsService extends HeadlessJsTaskService {
    @Inject AudioPlayerController audioPlayerController;
    @Inject AudioPlayerModule audioPlayerModule;
    @Inject ReactNativeHost reactNativeHost;
    @Inject LaunchOptionsFactory launchOptionsFactory;
    /**
     * Channel id used both to create the channel and to build the notification on it.
     */
    private static final String AUDIO_CONTROL_CHANNEL = "audio_control";

    private void displayNotification() {
        // Notification channels and this Builder constructor need Android O or later, so older
        // versions post no foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(AUDIO_CONTROL_CHANNEL, "Audio Control",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel whose id already exists does not create a second one, so
            // repeating this on every start command is harmless.
            notifManager.createNotificationChannel(channel);

            Notification notification =
                new Notification.Builder(getApplicationContext(), AUDIO_CONTROL_CHANNEL)
                    .setContentTitle("Processing Audio")
                    .setProgress(0, 1, true)
                    .setSmallIcon(R.drawable.icon_notification)
                    .build();

            Log.d("MXFGSERVICE", "HeadlessJsService startForeground displayNotification");
            // Id 1 identifies this notification, so each later call replaces the same notification
            // instead of adding one.
            startForeground(1, notification);
        }
    }

    @Override public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Nullable @Override
    protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        Bundle extras = intent.getExtras();
        // With no extras, no config is returned and no JS task starts for this intent.
        if(extras != null) {
            // Loads React Native's native libraries before the task needs them.
            SoLoader.init(getApplicationContext(), /* native exopackage */ false);
            Bundle launchOptions = launchOptionsFactory.build();
            // Extras overwrite default launch options that share a key, so the intent's values
            // win.
            launchOptions.putAll(extras);
            // 4500L is the task timeout in milliseconds, and true lets the task run while the app
            // is in the foreground.
            return new HeadlessJsTaskConfig("PlayerNotification", Arguments.fromBundle(launchOptions), 4500L, true);
        }
        return null;
    }

    @Override
    public void onCreate() {
        // Injection must finish before super.onCreate and before the injected fields are used
        // below. The access token is read once, so the user module keeps the token held at
        // creation time.
        ApplicationComponent component = ((MainApplication) getApplication()).getComponent();
        String accessToken = component.userState().getAccessToken();
        component.headlessJsComponentBuilder()
            .mediaFactoryModule(new MediaFactoryModule(this))
            .audioPlayerControllerModule(new AudioPlayerControllerModule())
            .userModule(new UserModule(accessToken))
            .build()
            .inject(this);

        super.onCreate();
        displayNotification();

        audioPlayerController.onCreate();
        audioPlayerModule.addAudioPlayerController(audioPlayerController);
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
        audioPlayerController.onDestroy();
        audioPlayerModule.removeAudioPlayerController(audioPlayerController);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the base class handles the intent, so the service is in the foreground
        // whenever a task starts.
        displayNotification();
        return super.onStartCommand(intent, flags, startId);
    }
}
