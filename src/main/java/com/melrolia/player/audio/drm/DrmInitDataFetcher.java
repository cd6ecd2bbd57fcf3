/*
 * Loads a DASH manifest through the given data source and takes the DRM init data from the first
 * format in its first period that carries it. Returns null when the period has no such format.
 */
package com.melrolia.player.audio.drm;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public class DrmInitDataFetcher {
    private DataSource dataSource;

    public DrmInitDataFetcher(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Fetches DrmInitData for the given dash manifest.
     * @param uri the uri of the dash manifest
     */
    public DrmInitData fetch(Uri uri) throws IOException, InterruptedException {
        DashManifest manifest = DashUtil.loadManifest(dataSource, uri);
        // Only period 0 is inspected, so init data that appears only in later periods is not
        // found.
        Period period = manifest.getPeriod(0);
        Format format = DashUtil.loadFormatWithDrmInitData(dataSource, period);
        return format == null ? null : format.drmInitData;
    }
}
