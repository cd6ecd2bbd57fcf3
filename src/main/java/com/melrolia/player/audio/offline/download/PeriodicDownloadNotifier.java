/*
 * Reports the DownloadManager's current downloads to its listener on every change and, while a
 * download is running, again every updateInterval by re-posting itself on the DelayedExecutor. A
 * change to DOWNLOADING turns periodic mode on. onIdle turns it off, so a pending run still
 * reports once but does not post again. update reads the manager, so onCreate must come before any
 * event, and onDestroy cancels pending runs and detaches.
 */
package com.melrolia.player.audio.offline.download;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.melrolia.audio.util.DelayedExecutor;

import java.util.List;

public class PeriodicDownloadNotifier implements Runnable {
    private DelayedExecutor delayedExecutor;
    private Listener listener = Listener.NULL;
    private int updateInterval;
    /**
     * Read by update to decide whether to schedule the next run; set by startPeriodicUpdates and
     * cleared by onIdle and stopPeriodicUpdates.
     */
    private boolean periodicUpdatesStarted;
    private DownloadManager downloadManager;

    public PeriodicDownloadNotifier(DelayedExecutor delayedExecutor, int updateInterval) {
        this.delayedExecutor = delayedExecutor;
        this.updateInterval = updateInterval;
        periodicUpdatesStarted = false;
    }

    private DownloadManager.Listener downloadManagerListener = new DownloadManager.Listener() {
        @Override
        public void onInitialized(DownloadManager downloadManager) {

        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            // Removing downloads trigger no report.
            if (download.state == Download.STATE_REMOVING) {
                // We're not interested in this download
                return;
            }

            if (download.state == Download.STATE_DOWNLOADING) {
                startPeriodicUpdates();
            } else {
                // Any other state reports once; if periodic mode is already on, this also restarts
                // the timer.
                update();
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {

        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            periodicUpdatesStarted = false;
        }
    };

    private void startPeriodicUpdates() {
        periodicUpdatesStarted = true;
        update();
    }

    private void stopPeriodicUpdates() {
        periodicUpdatesStarted = false;
        delayedExecutor.cancel(this);
    }

    private void update() {
        listener.onDownloadsChanged(downloadManager.getCurrentDownloads());

        if (periodicUpdatesStarted) {
            // Cancelling before posting keeps at most one pending run, so repeated changes do not
            // stack timers.
            delayedExecutor.cancel(this);
            delayedExecutor.postDelayed(this, updateInterval);
        }
    }

    public void onCreate(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
        this.downloadManager.addListener(downloadManagerListener);
    }

    public void onDestroy() {
        stopPeriodicUpdates();
        // stopPeriodicUpdates runs first, so no queued run can reach update after the manager is
        // cleared.
        this.downloadManager.removeListener(downloadManagerListener);
        this.downloadManager = null;
    }

    @Override
    public void run() {
        // Each timed run reports once and then, while periodic mode is on, schedules the next run.
        update();
    }

    public void setListener(Listener listener) {
        if (listener == null) {
            this.listener = Listener.NULL;
        } else {
            this.listener = listener;
        }
    }

    public interface Listener {
        Listener NULL = new Listener() {
            @Override public void onDownloadsChanged(List<Download> downloads) { }
        };

        void onDownloadsChanged(List<Download> downloads);
    }
}
