/*
 * Runs downloads of offline audio as a foreground service around an injected ExoPlayer
 * DownloadManager, and also handles two custom start actions: renewing stored DRM licenses and
 * reconciling current downloads with the offline data store. onCreate attaches the data-store
 * recorder and the periodic notifier to the manager. Their callbacks are relayed to whichever
 * DownloadStateListener a holder of DownloadBinder has set. Download state changes are logged,
 * handed to the sync manager for the downloading and removing states, and turned into separate
 * completed or failed notifications. Both custom actions end with a stopSelfResult posted on the
 * shared handler after a delay.
 */
package com.melrolia.player.audio.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.common.util.Optional;
import com.melrolia.player.MainApplication;
import com.melrolia.player.R;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.audio.drm.LicenseRenewalManager;
import com.melrolia.player.audio.offline.download.DownloadDataStoreRecorder;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;
import com.melrolia.player.audio.offline.download.DownloadStateListener;
import com.melrolia.player.audio.offline.download.DownloadSyncManager;
import com.melrolia.player.audio.offline.download.PeriodicDownloadNotifier;
import com.melrolia.player.audio.util.OfflineDownloadServiceMonitor;
import com.melrolia.player.dependency.module.download.DownloadDataStoreRecorderModule;
import com.melrolia.player.dependency.module.download.DownloadModule;
import com.melrolia.player.dependency.module.download.DrmInitDataFetcherModule;
import com.melrolia.player.dependency.module.download.DrmSessionManagerModule;
import com.melrolia.player.dependency.module.download.OfflineLicenseHelperModule;
import com.melrolia.player.logging.Log;
import com.melrolia.player.logging.mxlogger.MXLogger;

import java.util.List;

import javax.inject.Inject;

public class OfflineDownloadService extends DownloadService {
    @Inject DownloadManager downloadManager;
    /**
     * Wrapped in Optional; getScheduler unwraps it with get().
     */
    @Inject Optional<Scheduler> scheduler;
    @Inject OfflineDataStore offlineDataStore;

    @Inject DownloadDataStoreRecorder downloadDataStoreRecorder;
    @Inject DownloadIdentifier.Factory downloadIdentifierFactory;

    @Inject Handler handler;

    /**
     * Optional, and every use in this class checks isPresent before calling get().
     */
    @Inject Optional<LicenseRenewalManager> licenseRenewalManager;
    @Inject MXLogger mxLogger;
    @Inject DownloadSyncManager downloadSyncManager;
    @Inject PeriodicDownloadNotifier periodicDownloadNotifier;
    @Inject OfflineDownloadServiceMonitor offlineDownloadServiceMonitor;

    /**
     * Custom intent actions handled in onStartCommand; see there for how each one ends the
     * service.
     */
    public static final String SYNC_DOWNLOADS_ACTION = "sync_downloads_action";
    public static final String RENEW_LICENSES_ACTION = "renew_licenses_action";

    private static final int FOREGROUND_NOTIFICATION_ID = 4351;
    private static final String CHANNEL_ID = "download_channel";

    private final IBinder binder = new DownloadBinder();
    /**
     * Static, so the counter keeps rising across service instances in one process. Each completed
     * or failed notification gets a fresh id, starting at 4352, and so never replaces an earlier
     * one.
     */
    private static int nextNotificationId = FOREGROUND_NOTIFICATION_ID + 1;
    private NotificationCompat.Builder notificationBuilder;
    private DownloadNotificationHelper downloadNotificationHelper;

    /**
     * startId of the latest RENEW_LICENSES_ACTION, or -1 until one arrives;
     * licenseRenewalManagerListener passes it to stopSelfResult.
     */
    private int licenseRenewalStartId = -1;
    /**
     * Null-object default, so the relay callbacks below can call it whether or not a client has
     * set a listener.
     */
    private DownloadStateListener downloadStateListener = DownloadStateListener.NULL;

    /**
     * Relays each data-store entry change, with its progress, straight to the current state
     * listener.
     */
    private DownloadDataStoreRecorder.Listener downloadDataStoreRecorderListener = new DownloadDataStoreRecorder.Listener() {
        @Override public void onEntryChanged(final OfflineCloudcast offlineCloudcast, final float progress) {
            downloadStateListener.onDownloadStateChange(offlineCloudcast, progress);
        }
    };

    /**
     * Periodic progress poll: each download is mapped back to its offline cloudcast through the id
     * built from the request's custom data, and downloads with no matching store entry are
     * skipped.
     */
    private PeriodicDownloadNotifier.Listener periodicDownloadNotifierListener = new PeriodicDownloadNotifier.Listener() {
        @Override public void onDownloadsChanged(final List<Download> downloads) {
            for (final Download download : downloads) {
                final DownloadIdentifier downloadIdentifier = downloadIdentifierFactory.build(download.request.data);
                final OfflineCloudcast offlineCloudcast = offlineDataStore.getOfflineCloudcastFromId(downloadIdentifier.getId());
                // Example: 42.5 percent becomes 0.425; the library's unset value of -1 would
                // arrive as -0.01.
                final float progress = download.getPercentDownloaded() / 100; //Convert to 0 -> 1 range from the download 0 -> 100 range.
                if (offlineCloudcast != null) {
                    downloadStateListener.onDownloadStateChange(offlineCloudcast, progress);
                }
            }
        }
    };

    private LicenseRenewalManager.Listener licenseRenewalManagerListener = new LicenseRenewalManager.Listener() {
        @Override public void onLicenseRenewalFinished() {
            if (!downloadManager.isInitialized() || downloadManager.isIdle()) { //Keep going if there are active downloads.
                // stopSelfResult stops the service only if licenseRenewalStartId is still the most
                // recent start id, so any start command received during the 5000 ms wait keeps it
                // running.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        stopSelfResult(licenseRenewalStartId);
                    }
                }, 5000);
            }
        }
    };

    public OfflineDownloadService() {
        // Gives the superclass the foreground notification id, the library's default update
        // interval, the channel id and channel name resource; 0 means no channel description
        // resource.
        super(FOREGROUND_NOTIFICATION_ID,
                DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                CHANNEL_ID,
                R.string.notification_download_channel_name,
                0);
    }

    @Override public void onCreate() {

        ((MainApplication) getApplication()).getComponent()
                .downloadComponentBuilder()
                .downloadModule(new DownloadModule(this))
                .offlineLicenseHelperModule(new OfflineLicenseHelperModule())
                .downloadDataStoreRecorderModule(new DownloadDataStoreRecorderModule())
                .drmInitDataFetcherModule(new DrmInitDataFetcherModule())
                .drmSessionManagerModule(new DrmSessionManagerModule())
                .build()
                .inject(this);
        // Must come after injection, because DownloadService.onCreate calls getDownloadManager and
        // getScheduler, which read the injected fields.
        super.onCreate();

        // The helpers are attached to the manager before their listeners are set; onDestroy undoes
        // this in reverse.
        periodicDownloadNotifier.onCreate(downloadManager);
        downloadDataStoreRecorder.onCreate(downloadManager);
        downloadDataStoreRecorder.setListener(downloadDataStoreRecorderListener);
        periodicDownloadNotifier.setListener(periodicDownloadNotifierListener);

        if (licenseRenewalManager.isPresent()) {
            licenseRenewalManager.get().setListener(licenseRenewalManagerListener);
        }

        // The builder and downloadNotificationHelper must both exist before the
        // displayNotification call below.
        this.notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // Publishes the binder to the monitor; onDestroy withdraws it.
        offlineDownloadServiceMonitor.notifyOfflineDownloadServiceCreated(binder);

        downloadNotificationHelper = new DownloadNotificationHelper(this, CHANNEL_ID);
        // Enters the foreground straight away with an indeterminate progress notification.
        displayNotification("Starting up");
        mxLogger.logInfoEvent("OfflineDownloadService", "onCreate", "");
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mxLogger.logInfoEvent("OfflineDownloadService", "onDestroy","");
        // Listeners are detached before the helpers' own onDestroy calls, the reverse of the setup
        // order in onCreate.
        downloadDataStoreRecorder.setListener(null);
        periodicDownloadNotifier.setListener(null);
        if (licenseRenewalManager.isPresent()) {
            licenseRenewalManager.get().setListener(null);
        }
        downloadDataStoreRecorder.onDestroy(downloadManager);
        periodicDownloadNotifier.onDestroy();
        offlineDownloadServiceMonitor.notifyOfflineDownloadServiceDestroyed();
    }

    @Override public int onStartCommand(final @Nullable Intent intent, final int flags, final int startId) {
        // A null intent, as after a sticky restart, or an intent with no action returns
        // START_STICKY without reaching the superclass.
        if (intent != null && intent.getAction() != null) {
            mxLogger.logInfoEvent("OfflineDownloadService", "onStartCommand", "" + intent.getAction());
            // Every action, custom or not, puts the service back in the foreground first.
            displayNotification("Starting Download Manager");
            switch (intent.getAction()) {
                case RENEW_LICENSES_ACTION:
                    if (licenseRenewalManager.isPresent()) {
                        licenseRenewalManager.get().requestAllStoredLicensesRenew();
                    }
                    // Returns before super.onStartCommand, so the superclass never sees this
                    // intent; the service is stopped later by licenseRenewalManagerListener, using
                    // this stored startId.
                    licenseRenewalStartId = startId;
                    return START_STICKY;
                case SYNC_DOWNLOADS_ACTION:
                    final List<Download> downloads = downloadManager.getCurrentDownloads();
                    mxLogger.logInfoEvent("OfflineDownloadService", "ActiveDownloads getCurrentDownloads count", "" + downloads.size());
                    // One URI per current download; an empty list gives an empty array, which is
                    // still passed to the sync manager.
                    final Uri activeDownloads[] = new Uri[downloads.size()];
                    for (int i = 0; i < downloads.size(); i++) {
                        Download download = downloads.get(i);
                        activeDownloads[i] = download.request.uri;
                        mxLogger.logInfoEvent("OfflineDownloadService", "SYNC_DOWNLOADS_ACTION state", stateString(download.state));
                        mxLogger.logInfoEvent("OfflineDownloadService", "SYNC_DOWNLOADS_ACTION request.id", download.request.id);
                        mxLogger.logInfoEvent("OfflineDownloadService", "SYNC_DOWNLOADS_ACTION request.mimeType", download.request.mimeType);
                        mxLogger.logInfoEvent("OfflineDownloadService", "SYNC_DOWNLOADS_ACTION request.uri", download.request.uri.toString());

                    }
                    downloadSyncManager.syncDownloadsWithOfflineStore(this, activeDownloads);
                    // Stops after 5000 ms unless a newer start command has come in, since
                    // stopSelfResult ignores stale ids; the intent then falls through to
                    // super.onStartCommand.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            stopSelfResult(startId);
                        }
                    }, 5000);
                    break;
            }

            // Reached by SYNC_DOWNLOADS_ACTION and by every other action, such as the library's
            // own download commands.
            return super.onStartCommand(intent, flags, startId);
        } else {
            return START_STICKY;
        }
    }

    /**
     * Called by DownloadService on each state change; the queued and stopped states only log.
     */
    @Override protected void onDownloadChanged(final Download download) {
        mxLogger.logInfoEvent("OfflineDownloadService", "onDownloadChanged state", stateString(download.state));
        mxLogger.logInfoEvent("OfflineDownloadService", "onDownloadChanged request.id", download.request.id);
        mxLogger.logInfoEvent("OfflineDownloadService", "onDownloadChanged request.mimeType", download.request.mimeType);
        mxLogger.logInfoEvent("OfflineDownloadService", "onDownloadChanged request.uri", download.request.uri.toString());
        Notification usageNotification = null;

        switch (download.state) {
            case Download.STATE_QUEUED:
            case Download.STATE_STOPPED:
                break;
            case Download.STATE_DOWNLOADING:
                downloadSyncManager.handleStateDownloading(download, this.downloadDataStoreRecorder);
                break;
            case Download.STATE_COMPLETED:
                usageNotification = downloadNotificationHelper.buildDownloadCompletedNotification(this, R.drawable.icon_notification, buildContentIntent(), null);
                break;
            case Download.STATE_REMOVING:
                downloadSyncManager.handleStateRemoving(download, this.downloadIdentifierFactory);
                break;
            case Download.STATE_FAILED:
                usageNotification = downloadNotificationHelper.buildDownloadFailedNotification(this, R.drawable.icon_notification, buildContentIntent(), null);
                // A failure with FAILURE_REASON_NONE still shows the failed notification but logs
                // no error event.
                if (download.failureReason != Download.FAILURE_REASON_NONE) {
                    mxLogger.logErrorEvent("OfflineDownloadService", "STATE_FAILED", download.failureReason, "FailureReason:" + download.failureReason);
                }
                break;
            default:
                break;
        }

        // Only the completed and failed states set a notification. FLAG_AUTO_CANCEL dismisses it
        // when tapped, and each one gets a new id.
        if (usageNotification != null) {
            usageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationUtil.setNotification(this, nextNotificationId++, usageNotification);
        }
    }

    /**
     * Only logs; the removing state is handed to the sync manager in onDownloadChanged.
     */
    @Override protected void onDownloadRemoved(Download download) {
        mxLogger.logInfoEvent("OfflineDownloadService", "onDownloadRemoved id", download.request.id);
        mxLogger.logInfoEvent("OfflineDownloadService", "onDownloadRemoved uri", "" + download.request.uri);
    }

    /**
     * Readable state name for log lines; any unrecognised value maps to "UNKNOWN".
     */
    private String stateString(int state) {
        switch (state) {
            case Download.STATE_DOWNLOADING:
                return "STATE_DOWNLOADING";
            case Download.STATE_REMOVING:
                return "STATE_REMOVING";
            case Download.STATE_RESTARTING:
                return "STATE_RESTARTING";
            case Download.STATE_COMPLETED:
                return "STATE_COMPLETED";
            case Download.STATE_QUEUED:
                return "STATE_QUEUED";
            case Download.STATE_STOPPED:
                return "STATE_STOPPED";
            case Download.STATE_FAILED:
                return "STATE_FAILED";
            default:
                return "UNKNOWN";
        }
    }

    @Override protected DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override protected @Nullable Scheduler getScheduler() {
        return scheduler.get();
    }

    /**
     * Called by DownloadService at its update interval to refresh the progress notification with
     * the current downloads.
     */
    @Override protected Notification getForegroundNotification(List<Download> downloads) {
        return downloadNotificationHelper.buildProgressNotification(
                this, R.drawable.icon_notification, buildContentIntent(), null, downloads);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent,
     * updated in place; it opens RootActivity with the open-downloads action.
     */
    private PendingIntent buildContentIntent() {
        Intent i = new Intent(this, RootActivity.class);
        i.setAction("com.melrolia.player.ACTION_OPEN_DOWNLOADS");
        return PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Gives whoever holds the binder passed to the monitor the manager and the listener slot.
     */
    public class DownloadBinder extends Binder {
        public DownloadManager getDownloadManager() {
            return downloadManager;
        }

        public void setDownloadStateListener(DownloadStateListener listener) {
            // null resets the slot to the NULL object, so the relays never need a null check.
            if (listener == null) {
                downloadStateListener = DownloadStateListener.NULL;
            } else {
                downloadStateListener = listener;
            }
        }
    }

    /**
     * Reuses one builder, so each call overwrites the previous text. The id given to
     * startForeground is separate from the FOREGROUND_NOTIFICATION_ID passed to the superclass.
     */
    private void displayNotification(String message) {
        mxLogger.logInfoEvent("OfflineDownloadService", "displayNotification", message);
        Log.d("MXFGSERVICE","OfflineDownloadService startForeground displayNotification");
        notificationBuilder.setProgress(0, 0, true);
        notificationBuilder.setSmallIcon(R.drawable.icon_notification);
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setContentText(message);
        startForeground(4350, notificationBuilder.build());
    }
}
