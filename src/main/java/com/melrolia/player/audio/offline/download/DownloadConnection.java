/*
 * Bridges the app to OfflineDownloadService. Add, remove, sync and license-renewal requests go to
 * the service as intents that use the context given to onCreate, so onCreate must come before any
 * of them. When the service is reported created, this class keeps the service's DownloadManager
 * for progress queries and installs a forwarding listener, so state changes from the service reach
 * the listener set here. onDestroy clears the context and detaches from the monitor.
 */
package com.melrolia.player.audio.offline.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.player.audio.service.OfflineDownloadService;
import com.melrolia.player.audio.util.DownloadActionUtil;
import com.melrolia.player.audio.util.OfflineDownloadServiceMonitor;
import com.melrolia.player.logging.Log;

import java.util.List;

public class DownloadConnection {
    private DownloadStateListener downloadStateListener;
    private OfflineDownloadServiceMonitor offlineDownloadServiceMonitor;
    private DownloadManager downloadManager;
    private Context context;

    public DownloadConnection(OfflineDownloadServiceMonitor offlineDownloadServiceMonitor) {
        this.offlineDownloadServiceMonitor = offlineDownloadServiceMonitor;
    }

    /**
     * data is the opaque payload attached to the request; OfflineStore passes DownloadIdentifier
     * JSON bytes. The final true asks for the service to run in the foreground.
     */
    public void download(Uri uri, byte[] data) {
        DownloadRequest downloadRequest = DownloadActionUtil.createDownloadRequest(uri, data);
        DownloadService.sendAddDownload(context, OfflineDownloadService.class, downloadRequest, true);
    }

    /**
     * Uses the DownloadManager taken from the service; it is null before the service is reported
     * created and after it is destroyed, and 0 is returned in those cases.
     */
    public float getPercentDownloaded(Uri uri) {
        if (downloadManager == null) {
            return 0.0f;
        }

        List<Download> currentDownloads = downloadManager.getCurrentDownloads();

        for (int i = 0; i < currentDownloads.size(); i++) {
            Download download = currentDownloads.get(i);
            // Matches on Uri equality, and the first matching download wins.
            if (download.request.uri.equals(uri)) {
                // DownloadManager reports progress from 0 to 100, so for example 42.5 becomes
                // 0.425.
                return download.getPercentDownloaded() / 100.0f;
            }
        }

        return 0.0f;
    }

    public void onCreate(Context context) {
        this.context = context;

        // The listener is attached before syncDownloads starts the service.
        offlineDownloadServiceMonitor.setListener(offlineDownloadServiceMonitorListener);

        // Both calls start the service in the foreground with an action string for the service to
        // handle.
        syncDownloads();
        renewLicenses();
    }

    public void onDestroy() {
        context = null;
        offlineDownloadServiceMonitor.setListener(null);
    }

    /**
     * remoteUrl is not used; removal goes by the identifier string alone.
     */
    public void removeDownload(Uri remoteUrl, String downloadIdentifier) {
        DownloadService.sendRemoveDownload(context, OfflineDownloadService.class, downloadIdentifier, true);
    }

    public void renewLicenses() {
        Intent intent = new Intent(context, OfflineDownloadService.class);
        intent.setAction("renew_licenses_action");
        ContextCompat.startForegroundService(context, intent);
        Log.d("MXFGSERVICE", "DownloadConnection startForegroundService renewLicenses");
    }

    public void setDownloadStateListener(DownloadStateListener downloadStateListener) {
        this.downloadStateListener = downloadStateListener;
    }

    /**
     * Sits between the service and the current listener, so setDownloadStateListener can swap the
     * target without re-registering with the service. Events are dropped while the target is null.
     */
    private DownloadStateListener forwardingDownloadStateListener = new DownloadStateListener() {
        @Override
        public void onDownloadStateChange(OfflineCloudcast entry, float percentDownloaded) {
            if (DownloadConnection.this.downloadStateListener == null) {
                return;
            }

            DownloadConnection.this.downloadStateListener.onDownloadStateChange(entry, percentDownloaded);
        }
    };

    private OfflineDownloadServiceMonitor.Listener offlineDownloadServiceMonitorListener = new OfflineDownloadServiceMonitor.Listener() {
        @Override
        public void onOfflineDownloadServiceCreated(IBinder service) {
            // The cast assumes the binder is OfflineDownloadService.DownloadBinder, and it throws
            // ClassCastException otherwise.
            downloadManager = ((OfflineDownloadService.DownloadBinder) service).getDownloadManager();
            ((OfflineDownloadService.DownloadBinder) service).setDownloadStateListener(forwardingDownloadStateListener);
        }

        @Override
        public void onOfflineDownloadServiceDestroyed() {
            downloadManager = null;
        }
    };

    /**
     * Does the same wiring as the monitor listener, for a bound ServiceConnection.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            downloadManager = ((OfflineDownloadService.DownloadBinder) service).getDownloadManager();
            ((OfflineDownloadService.DownloadBinder) service).setDownloadStateListener(forwardingDownloadStateListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            downloadManager = null;
        }
    };

    public void syncDownloads() {
        Intent intent = new Intent(context, OfflineDownloadService.class);
        intent.setAction("sync_downloads_action");
        ContextCompat.startForegroundService(context, intent);
        Log.d("MXFGSERVICE", "DownloadConnection startForegroundService syncDownloads");
    }
}
