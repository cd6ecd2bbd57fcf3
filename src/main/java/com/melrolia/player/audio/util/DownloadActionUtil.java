package com.melrolia.player.audio.util;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadRequest;

public class DownloadActionUtil {

    /**
     * The request id is the text of data (the DownloadIdentifier JSON), the id OfflineStore.remove
     * sends to remove it. With no MIME type given, ExoPlayer picks the downloader from the URI (DASH
     * for .mpd).
     */
    public static DownloadRequest createDownloadRequest(Uri uri, byte[] data) {
        return new DownloadRequest.Builder(new String(data), uri).setData(data).build();
    }
}
