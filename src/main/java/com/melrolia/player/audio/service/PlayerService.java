/*
 * Runs the app's background media service: it builds a dependency component and injects its
 * collaborators, starts the media session, noisy-audio, notification and cast managers, gives the
 * session token to browser clients and shows the playback notification. onDestroy releases the
 * player and shuts the same managers down. Browsing offers nothing, since clients get an empty
 * root with no children. Each start command shows the notification again and forwards media-button
 * key events to the session, and a player listener starts a headless JS task when playback ends
 * while the app is in the background.
 */
package com.melrolia.player.audio.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.listener.OnFinishedListener;
import com.melrolia.player.MainApplication;
import com.melrolia.player.audio.cast.CastSessionManager;
import com.melrolia.player.audio.notifications.AudioNotificationManager;
import com.melrolia.player.audio.util.BecomingNoisyManager;
import com.melrolia.player.audio.util.MediaSessionManager;
import com.melrolia.player.dependency.module.player.AudioNotificationModule;
import com.melrolia.player.dependency.module.player.AudioPlayerModule;
import com.melrolia.player.dependency.module.player.BecomingNoisyModule;
import com.melrolia.player.dependency.module.player.CastModule;
import com.melrolia.player.dependency.module.player.DrmSessionManagerModule;
import com.melrolia.player.dependency.module.player.MediaSessionModule;
import com.melrolia.player.dependency.module.player.ReportingModule;
import com.melrolia.player.logging.Log;
import com.melrolia.player.logging.mxlogger.MXServiceLogger;
import com.melrolia.player.util.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlayerService extends MediaBrowserServiceCompat {

    /**
     * Fields are package-private so the members injector in this package can assign them, and none
     * may be read before inject(this) runs in onCreate.
     */
    @Inject ApplicationInfo applicationInfo;
    @Inject AudioPlayer<ReportableAudioSource> audioPlayer;
    @Inject MediaSessionManager mediaSessionManager;
    @Inject AudioNotificationManager audioNotificationManager;
    @Inject BecomingNoisyManager becomingNoisyManager;
    @Inject CastSessionManager castSessionManager;
    @Inject HeadlessJsLauncher headlessJsLauncher;
    @Inject MXServiceLogger mxLogger;

    /**
     * Kept in a field so the same instance added in onCreate can be removed in onDestroy; when the
     * app is in the foreground, the end of playback triggers nothing here.
     */
    private OnFinishedListener onFinishedListener = new OnFinishedListener() {
        @Override
        public void onFinished() {
            if (!applicationInfo.isAppInForeground()) {
                headlessJsLauncher.launchWith("onFinished", new Bundle());
            }
        }
    };

    @Override
    public void onCreate() {
        // The component is built and inject(this) runs right after super.onCreate, before any line
        // that reads an injected field; moving a manager call above it would use a null field.
        super.onCreate();
        ((MainApplication) getApplication()).getComponent().playerServiceComponentBuilder()
                .audioPlayerModule(new AudioPlayerModule(this))
                .mediaSessionModule(new MediaSessionModule(this))
                .reportingModule(new ReportingModule(this))
                .audioNotificationModule(new AudioNotificationModule())
                .becomingNoisyModule(new BecomingNoisyModule(this))
                .drmSessionManagerModule(new DrmSessionManagerModule())
                .castModule(new CastModule(this))
                .build()
                .inject(this);

        // Call this early on so we can grab events from the system
        mediaSessionManager.onCreate();
        // Registers the noisy-audio receiver, which stays registered until onDestroy unregisters
        // it.
        becomingNoisyManager.onCreate();

        // The token is read only after mediaSessionManager.onCreate has run, and setting it here
        // lets browser clients and the controller built in onStartCommand reach the session.
        setSessionToken(mediaSessionManager.getMediaSessionToken());

        // Add the finished listener so a headless JS task
        // is launched when audio finishes playing
        // while the app is in the background
        audioPlayer.listeners().addOnFinishedListener(onFinishedListener);

        // A RemoteException from the notification manager is rethrown unchecked, so the service
        // fails to start instead of running without its notification.
        try {
            audioNotificationManager.onCreate();
        } catch (RemoteException e) {
            throw new IllegalStateException("Could not create a AudioNotificationManager", e);
        }

        castSessionManager.onCreate();

        // Display the notification always on start
        audioNotificationManager.displayAudioNotification();

        mxLogger.logInfoEvent("PlayerService", "onCreate", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mxLogger.logInfoEvent("PlayerService", "onDestroy", "");

        // Make sure released
        // references are cleared
        audioPlayer.listeners().removeOnFinishedListener(onFinishedListener);
        audioPlayer.release();

        // Teardown mirrors onCreate, and becomingNoisyManager.onDestroy can only unregister its
        // receiver because onCreate registered it.
        mediaSessionManager.onDestroy();
        audioNotificationManager.onDestroy();
        becomingNoisyManager.onDestroy();
        castSessionManager.onDestroy();
    }

    /**
     * A non-null root lets browser clients connect, since a null root would refuse them, while the
     * root id leads only to the empty list from onLoadChildren.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Browsing is not supported; an empty root is returned
        return new BrowserRoot("__EMPTY_ROOT__", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Whatever parentId is requested, an empty list is sent at once, so no result is left
        // pending.
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, including a sticky restart, so the notification is shown again each
        // time the service is started.
        mxLogger.logInfoEvent("PlayerService", "onStartCommand", "displayAudioNotification");
        Log.d("MXFGSERVICE", "OfflineDownloadService onStartCommand displayAudioNotification");
        audioNotificationManager.displayAudioNotification();
        // The session's media buttons come through MediaButtonReceiver, which starts this service
        // with them; they are handed on to the session's callback.
        KeyEvent keyEvent = intent == null ? null : intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Both checks are needed: a start without the extra, or with the extra but another action,
        // only shows the notification again.
        if (keyEvent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            try {
                new MediaControllerCompat(this, getSessionToken()).dispatchMediaButtonEvent(keyEvent);
            } catch (RemoteException e) {
                // A failed hand-off is only logged; the service keeps running and still returns
                // START_STICKY.
                Log.e("PlayerService", "Could not hand on a media button", e);
            }
        }
        // START_STICKY makes the system recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }
}
