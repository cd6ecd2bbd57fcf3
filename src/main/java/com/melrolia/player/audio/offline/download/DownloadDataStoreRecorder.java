/*
 * Mirrors DownloadManager events into OfflineDataStore. Once onCreate registers it, each change
 * decodes the request data into a DownloadIdentifier, finds or creates the entry by id, and maps
 * the ExoPlayer state onto OfflineState inside a transaction. It then reports the entry and its
 * progress as a fraction to the listener. It also stores DRM license key set ids on entries found
 * by URL.
 */
package com.melrolia.player.audio.offline.download;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.offline.OfflineState;

public class DownloadDataStoreRecorder {
    private OfflineDataStore offlineDataStore;
    /**
     * Starts as NULL, and setListener maps null back to NULL, so the final notification needs no
     * null check.
     */
    private Listener listener = Listener.NULL;
    private DownloadIdentifier.Factory downloadIdentifierFactory;

    public interface Listener {
        Listener NULL = new Listener() {
            @Override public void onEntryChanged(OfflineCloudcast entry, float percentDownloaded) { }
        };

        void onEntryChanged(OfflineCloudcast entry, float percentDownloaded);
    }

    public DownloadDataStoreRecorder(OfflineDataStore offlineDataStore,
                                     DownloadIdentifier.Factory downloadIdentifierFactory) {
        this.offlineDataStore = offlineDataStore;
        this.downloadIdentifierFactory = downloadIdentifierFactory;
    }

    /**
     * onCreate and onDestroy must be given the same manager so that the same listener is removed.
     */
    public void onCreate(DownloadManager downloadManager) {
        downloadManager.addListener(downloadManagerListener);
    }

    public void onDestroy(DownloadManager downloadManager) {
        downloadManager.removeListener(downloadManagerListener);
    }

    /**
     * Removal events and the removing state change nothing here (DownloadSyncManager deletes the
     * entry on STATE_REMOVING). data must be JSON from DownloadIdentifier.from, or parsing throws.
     */
    public void onDownloadTaskStateChanged(int state, byte[] data, Uri remoteUrl, boolean isRemoved, float percentDownloaded, int failureReason) {
        if (isRemoved || state == Download.STATE_REMOVING) {
            return;
        }

        DownloadIdentifier downloadIdentifier = downloadIdentifierFactory.build(data);
        OfflineCloudcast entry =
                offlineDataStore.getOfflineCloudcastFromId(downloadIdentifier.getId());

        // The transaction covers both creating the entry and setting its state, so a new entry is
        // committed together with its first state.
        offlineDataStore.beginTransaction();

        if (entry == null) {
            // A new entry is seeded from the identifier and the download URL before the state
            // switch runs.
            entry = offlineDataStore.newOfflineCloudcast(downloadIdentifier.getId());
            entry.setCloudcastHash(downloadIdentifier.getHash());
            entry.setRemoteUrl(remoteUrl.toString());
            entry.setOwnerId(downloadIdentifier.getOwnerId());
        }

        // Any state not listed here leaves the entry's state unchanged, but a newly created entry
        // is still committed and the listener is still called.
        switch (state) {
            case Download.STATE_QUEUED:
            case Download.STATE_DOWNLOADING:
                entry.setState(OfflineState.DOWNLOADING);
                // QUEUED and DOWNLOADING refresh the hash, URL and owner, so a re-queued request
                // with new values overwrites the stored ones.
                entry.setCloudcastHash(downloadIdentifier.getHash());
                entry.setRemoteUrl(remoteUrl.toString());
                entry.setOwnerId(downloadIdentifier.getOwnerId());
                break;
            case Download.STATE_COMPLETED:
                entry.setState(OfflineState.DOWNLOADED);
                break;
            case Download.STATE_FAILED:
                entry.setState(OfflineState.FAILED);

                // When no reason is given, the error field is left untouched and keeps any earlier
                // value.
                if (failureReason != Download.FAILURE_REASON_NONE) {
                    entry.setError("FailureReason:" + failureReason);
                }

                break;
        }
        offlineDataStore.commitTransaction();

        // ExoPlayer reports progress from 0 to 100, so 50 becomes 0.5.
        listener.onEntryChanged(entry, percentDownloaded / 100.0f);
    }

    public void setLicenseKeySetId(Uri remoteUrl, byte[] keySetId) {
        // The lookup goes by URL string, not id; if no entry matches, the key set id is not
        // stored.
        OfflineCloudcast entry = offlineDataStore.getOfflineCloudcastFromUrl(remoteUrl.toString());

        if (entry != null) {
            offlineDataStore.beginTransaction();
            entry.setDrmLicenseKeySet(keySetId);
            offlineDataStore.commitTransaction();
        }
    }

    public void setListener(Listener listener) {
        if (listener == null) {
            this.listener = Listener.NULL;
        } else {
            this.listener = listener;
        }
    }

    private DownloadManager.Listener downloadManagerListener = new DownloadManager.Listener() {
        @Override
        public void onInitialized(DownloadManager downloadManager) {

        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            // Passes isRemoved as false, so only the STATE_REMOVING check can skip these events.
            onDownloadTaskStateChanged(download.state,
                    download.request.data,
                    download.request.uri,
                    false,
                    download.getPercentDownloaded(),
                    download.failureReason);
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            // Passes isRemoved as true, so onDownloadTaskStateChanged returns at once and removals
            // record nothing.
            onDownloadTaskStateChanged(download.state,
                    download.request.data,
                    download.request.uri,
                    true,
                    download.getPercentDownloaded(),
                    download.failureReason);
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {

        }
    };
}
