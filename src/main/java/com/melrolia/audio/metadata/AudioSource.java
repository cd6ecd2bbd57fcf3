/*
 * Defines a playable source: its stream URL, saved playback progress, DRM license key set and DASH
 * flag.
 */
package com.melrolia.audio.metadata;

import okhttp3.HttpUrl;

public interface AudioSource {
    void updateUrl(HttpUrl url);
    byte[] getDrmLicenseKeySet();
    int getPlaybackProgress();
    void setPlaybackProgress(int progress);
    HttpUrl getUrl();
    boolean isDash();
}
