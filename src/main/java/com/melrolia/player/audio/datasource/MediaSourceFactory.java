/*
 * Turns an audio source into an ExoPlayer media source, using the DASH factory when the source
 * reports DASH and the progressive factory otherwise. For DASH it first gives the shared Widevine
 * callback an asset id derived from the URI, so the license request made while that source loads
 * carries it. The callback holds one id, so building another DASH source replaces the earlier id.
 */
package com.melrolia.player.audio.datasource;

import android.net.Uri;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.player.RetryOnConnectivityIssueLoadErrorHandlingPolicy;
import com.melrolia.player.audio.util.DrmUtil;

public class MediaSourceFactory {
    private ProgressiveMediaSource.Factory extractorMediaSourceFactory;
    private DashMediaSource.Factory dashMediaSourceFactory;
    private WidevineDrmCallback widevineDrmCallback;

    public MediaSourceFactory(ProgressiveMediaSource.Factory extractorMediaSourceFactory,
                              DashMediaSource.Factory dashMediaSourceFactory,
                              WidevineDrmCallback widevineDrmCallback) {

        this.widevineDrmCallback = widevineDrmCallback;
        this.dashMediaSourceFactory = dashMediaSourceFactory;
        this.extractorMediaSourceFactory = extractorMediaSourceFactory;

        // Set once here, so every DASH source from this factory uses the connectivity retry
        // policy; progressive sources keep whatever policy their own factory has.
        dashMediaSourceFactory.setLoadErrorHandlingPolicy(new RetryOnConnectivityIssueLoadErrorHandlingPolicy());
    }

    public MediaSource build(AudioSource source) {
        Uri uri = Uri.parse(source.getUrl().toString());

        if (source.isDash()) {
            String assetId = DrmUtil.generateAssetIdFrom(uri);
            // Must happen before the DASH source is returned, because the callback reads the id
            // later, when the player makes its key request.
            widevineDrmCallback.setCurrentAssetId(assetId);
            return dashMediaSourceFactory.createMediaSource(uri);
        } else {
            return extractorMediaSourceFactory.createMediaSource(uri);
        }
    }
}
