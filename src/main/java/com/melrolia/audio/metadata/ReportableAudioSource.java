/*
 * Extends the playback source with what reporting and display need: stream info, a cloudcast id, a
 * ping UUID, a situation JSON object, and writable metadata and DRM key set. Metadata bundles the
 * cloudcast and uploader names, a cover image and a tracklist, and maps a playback position in
 * seconds to the tracklist entry playing at that moment.
 */
package com.melrolia.audio.metadata;

import com.google.gson.JsonObject;
import com.melrolia.audio.metadata.tracklist.TracklistItem;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.image.ImageCache;

import java.util.List;

public interface ReportableAudioSource extends AudioSource{
    StreamInfo getStreamInfo();
    Metadata getMetadata();
    String getCloudcastId();
    JsonObject getSituation();
    String getPingUUID();

    void setMetadata(Metadata metadata);
    void setDrmLicenseKeySet(byte[] drmLicenseKeySet);

    /**
     * Set only through the constructor and has no setters, so changing metadata means building a
     * new instance and passing it to setMetadata.
     */
    class Metadata {

        /**
         * Cover image URL, together with whether it may be purged and the ImageCache parameters to
         * use for it.
         */
        public static class Image {
            private String url;
            private boolean allowPurging;
            private ImageCache.Params params;

            public Image(String url, boolean allowPurging, ImageCache.Params params) {
                this.url = url;
                this.allowPurging = allowPurging;
                this.params = params;
            }

            public boolean doesAllowPurging() {
                return allowPurging;
            }

            public ImageCache.Params getParams() {
                return params;
            }

            public String getUrl() {
                return url;
            }
        }

        private String cloudcastName;
        private String uploaderName;
        private Image image;
        /**
         * The list passed to the constructor is stored by reference, and tracklistItemForProgress
         * reads it in its current order.
         */
        private List<TracklistItem> tracklist;

        public Metadata(String cloudcastName, String uploaderName, Image image, List<TracklistItem> tracklist) {
            this.cloudcastName = cloudcastName;
            this.uploaderName = uploaderName;
            this.image = image;
            this.tracklist = tracklist;
        }

        public String getCloudcastName() {
            return cloudcastName;
        }

        public Image getImage() {
            return image;
        }

        public List<TracklistItem> getTracklist() {
            return tracklist;
        }

        public String getUploaderName() {
            return uploaderName;
        }

        /**
         * Assumes the tracklist is sorted by ascending start. The scan runs from the end and
         * returns the last item starting at or before progressSeconds. With starts 0, 60 and 120,
         * progress 59 gives the item at 0, 60 gives the item at 60, and 0 gives the item at 0. A
         * null or empty tracklist gives null.
         */
        public TracklistItem tracklistItemForProgress(int progressSeconds) {
            if(tracklist == null){
                return null;
            }
            for(int i = tracklist.size() - 1; i >= 0; i--){
                TracklistItem tracklistItem = tracklist.get(i);
                if(progressSeconds >= tracklistItem.getStartSeconds()){
                    return tracklistItem;
                }
            }

            // Reached when every item starts after progressSeconds, e.g. starts 10 and 60 with
            // progress 5.
            return null;
        }

    }

}
