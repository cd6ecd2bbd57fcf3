/*
 * Reads a playback request from an Android Bundle and wraps it as a ReportableAudioSource. The
 * nested "streamInfo" bundle supplies encrypted dash and plain URLs that go through the shared
 * StreamInfo.Builder. The top-level bundle supplies the id, the start position, a "situation"
 * bundle converted to JSON, and optional metadata. The returned object keeps mutable progress,
 * license key set and metadata, and rebuilds its StreamInfo through the same builder whenever its
 * URL is updated.
 */
package com.melrolia.player.audio.datasource;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.player.audio.util.MetadataUtil;
import com.melrolia.player.util.BundleUtil;

import java.util.UUID;

import okhttp3.HttpUrl;

public class ReportableAudioSourceBuilder {
    /**
     * One builder instance serves build and the updateUrl of every source built here.
     */
    private StreamInfo.Builder streamInfoBuilder;

    public ReportableAudioSourceBuilder(StreamInfo.Builder streamInfoBuilder) {
        this.streamInfoBuilder = streamInfoBuilder;
    }

    public ReportableAudioSource build(Bundle bundle) {
        // Bundle.getBundle returns null for a missing key, so a request without "streamInfo" fails
        // on the next line.
        Bundle streamInfoBundle = bundle.getBundle("streamInfo");
        String dashUrl = streamInfoBundle.getString("dashUrl");
        String url = streamInfoBundle.getString("url");

        StreamInfo streamInfo = streamInfoBuilder.encryptedDashUrl(dashUrl).encryptedUrl(url).build();

        String cloudcastId = bundle.getString("id");

        // "startSeconds" may be stored either as a double or as an int
        int playbackProgress = Math.max((int) bundle.getDouble("startSeconds"), bundle.getInt("startSeconds"));

        Bundle situationBundle = bundle.getBundle("situation");
        JsonObject situation = BundleUtil.toJsonObject(situationBundle);

        // Stays null when the bundle has no "metadata" key.
        ReportableAudioSource.Metadata metadata = null;

        if (bundle.containsKey("metadata")) {
            metadata = MetadataUtil.buildFromBundle(bundle.getBundle("metadata"));
        }

        return new BundleReportableAudioSource(streamInfo, cloudcastId, playbackProgress, situation, metadata);
    }

    /**
     * An inner class rather than a static one, so updateUrl can reach the outer streamInfoBuilder.
     */
    private class BundleReportableAudioSource implements ReportableAudioSource {
        private StreamInfo streamInfo;
        private String cloudcastId;
        private int playbackProgress;
        /**
         * Starts null and changes only through setDrmLicenseKeySet.
         */
        private byte[] licenseKeySet;
        private String pingUUID;
        private ReportableAudioSource.Metadata metadata;
        private JsonObject situation;

        BundleReportableAudioSource(
                StreamInfo streamInfo,
                String cloudcastId,
                int playbackProgress,
                JsonObject situation,
                ReportableAudioSource.Metadata metadata) {

            this.streamInfo = streamInfo;
            this.cloudcastId = cloudcastId;
            this.playbackProgress = playbackProgress;
            this.situation = situation;
            // A fresh random id for each built source, so two sources built from the same bundle
            // still report different ping ids.
            this.pingUUID = UUID.randomUUID().toString();
            this.metadata = metadata;
        }

        @Override
        public String getCloudcastId() {
            return cloudcastId;
        }

        @Override
        public byte[] getDrmLicenseKeySet() {
            return licenseKeySet;
        }

        @Override
        public Metadata getMetadata() {
            return metadata;
        }

        @Override
        public String getPingUUID() {
            return pingUUID;
        }

        @Override
        public int getPlaybackProgress() {
            return playbackProgress;
        }

        @Override
        public JsonObject getSituation() {
            return situation;
        }

        @Override
        public StreamInfo getStreamInfo() {
            return streamInfo;
        }

        @Override
        public HttpUrl getUrl() {
            return streamInfo.getAvailableUrl();
        }

        @Override
        public boolean isDash() {
            // A source counts as DASH exactly when a dash URL is present, the same test updateUrl
            // uses to pick its branch.
            return streamInfo.getDashUrl() != null;
        }

        @Override
        public void setDrmLicenseKeySet(byte[] licenseKeySet) {
            this.licenseKeySet = licenseKeySet;
        }

        @Override
        public void setMetadata(ReportableAudioSource.Metadata metadata) {
            this.metadata = metadata;
        }

        @Override
        public void setPlaybackProgress(int seconds) {
            playbackProgress = seconds;
        }

        @Override
        public void updateUrl(HttpUrl updatedUrl) {
            // For a DASH source the updated URL replaces the dash URL and the plain URL is carried
            // over; otherwise it replaces the plain URL. Both fields are set on the shared builder
            // in each branch, so neither keeps a value from an earlier build.
            if (streamInfo.getDashUrl() != null) {
                streamInfo = streamInfoBuilder
                        .dashUrl(updatedUrl.toString())
                        .url(streamInfo.getUrl().toString())
                        .build();
            } else {
                streamInfo = streamInfoBuilder
                        .dashUrl(null)
                        .url(updatedUrl.toString())
                        .build();
            }
        }
    }
}
