/*
 * Callback for a change in an offline entry, with progress as a fraction; NULL is a no-op that
 * lets holders avoid null checks.
 */
package com.melrolia.player.audio.offline.download;

import com.melrolia.audio.offline.OfflineCloudcast;

public interface DownloadStateListener {
    DownloadStateListener NULL = new DownloadStateListener() {
        @Override public void onDownloadStateChange(OfflineCloudcast entry, float percentDownloaded) { }
    };

    void onDownloadStateChange(OfflineCloudcast entry, float percentDownloaded);
}
