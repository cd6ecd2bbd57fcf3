/*
 * Fronts offline cloudcast downloads. store starts a download through DownloadConnection and
 * records a one-shot handler keyed by the stream URL, while entry reads go straight to
 * OfflineDataStore. State changes from the connection reach internalDownloadStateListener, which
 * fires and drops the matching handler and then passes the change on to the external listener.
 * Download progress is asked of the connection only while an entry is DOWNLOADING.
 */
package com.melrolia.player.audio.offline;

import android.net.Uri;

import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;
import com.melrolia.player.audio.offline.download.DownloadStateListener;
import com.melrolia.player.logging.mxlogger.MXLogger;

import java.util.HashMap;
import java.util.List;

public class OfflineStore {
    private DownloadConnection downloadConnection;
    private OfflineDataStore offlineDataStore;
    private MXLogger mxLogger;

    /**
     * Starts as the no-op NULL listener so the internal listener can forward without a null check;
     * setDownloadStateListener keeps this by mapping null back to NULL.
     */
    private DownloadStateListener externalDownloadStateListener = DownloadStateListener.NULL;

    public interface OnStoredHandler {
        void onStored(OfflineCloudcast entry);
    }

    /**
     * Keyed by the remote URL string, so there is one handler per URL; a second store call for the
     * same URL replaces the earlier handler.
     */
    private HashMap<String, OnStoredHandler> onStoredHandlers = new HashMap<>();

    private DownloadStateListener internalDownloadStateListener = new DownloadStateListener() {

        @Override
        public void onDownloadStateChange(OfflineCloudcast entry, float percentDownloaded) {
            // notifyRelevantOnStoredHandler does not check the state, so the handler runs on the
            // first change reported for its URL, whatever that state is.
            notifyRelevantOnStoredHandler(entry);
            externalDownloadStateListener.onDownloadStateChange(entry, percentDownloaded);
        }
    };

    public OfflineStore(OfflineDataStore offlineDataStore,
                        DownloadConnection downloadConnection,
                        MXLogger mxLogger) {
        this.downloadConnection = downloadConnection;
        // Field initializers run before the constructor body, so internalDownloadStateListener is
        // already built when it is handed to the connection here.
        this.downloadConnection.setDownloadStateListener(internalDownloadStateListener);
        this.offlineDataStore = offlineDataStore;
        this.mxLogger = mxLogger;
    }

    private void notifyRelevantOnStoredHandler(OfflineCloudcast entry) {
        // The key is the entry's remote URL, which must equal the uri.toString() string that store
        // used for the lookup to match.
        if (onStoredHandlers.containsKey(entry.getRemoteUrl())) {
            onStoredHandlers.get(entry.getRemoteUrl()).onStored(entry);
            // Removal after the call makes each handler fire at most once.
            onStoredHandlers.remove(entry.getRemoteUrl());
        }
    }

    public List<OfflineCloudcast> getAllStates() {
        return offlineDataStore.getOfflineCloudcasts();
    }

    /**
     * Returns a fraction from 0 to 1. A null entry or a null URL gives 0, and states other than
     * DOWNLOADING or DOWNLOADED also give 0.
     */
    public float getPercentDownloaded(OfflineCloudcast offlineCloudcast) {
        if (offlineCloudcast == null || offlineCloudcast.getRemoteUrl() == null) {
            return 0.0f;
        }

        switch (offlineCloudcast.getState()) {
            case DOWNLOADING:
                // The connection returns 0 while the download service is not attached or when this
                // URL is not among its current downloads.
                return downloadConnection.getPercentDownloaded(Uri.parse(offlineCloudcast.getRemoteUrl()));
            case DOWNLOADED:
                return 1.0f;
            default:
                return 0.0f;
        }
    }

    public OfflineCloudcast getState(String cloudcastKey) {
        return offlineDataStore.getOfflineCloudcastFromId(cloudcastKey);
    }

    /**
     * Only asks the service to remove the download; the data store entry is left as is here, and
     * the method returns null in every case.
     */
    public OfflineCloudcast remove(String cloudcastKey) {
        mxLogger.logInfoEvent("OfflineStore", "remove", cloudcastKey);
        OfflineCloudcast entry = offlineDataStore.getOfflineCloudcastFromId(cloudcastKey);

        if (entry != null) {
            // The identifier is rebuilt from the entry's id, hash and owner id in the same JSON
            // form that store sends, so it lines up with the original request only while those
            // fields are unchanged.
            downloadConnection.removeDownload(Uri.parse(entry.getRemoteUrl()),
                    new String(DownloadIdentifier.from(entry)));
        }

        return null;
    }

    public void setDownloadStateListener(DownloadStateListener listener) {
        if (listener == null) {
            externalDownloadStateListener = DownloadStateListener.NULL;
        } else {
            externalDownloadStateListener = listener;
        }
    }

    public void store(String cloudcastKey, String ownerId, StreamInfo streamInfo, String hash, OnStoredHandler onStoredHandler) {
        mxLogger.logInfoEvent("OfflineStore", "store", cloudcastKey);
        Uri uri = Uri.parse(streamInfo.getAvailableUrl().toString());
        downloadConnection.download(uri, DownloadIdentifier.from(cloudcastKey, hash, ownerId));
        // The handler is registered after the add request is sent, under the parsed URI's string
        // form.
        onStoredHandlers.put(uri.toString(), onStoredHandler);
    }
}
