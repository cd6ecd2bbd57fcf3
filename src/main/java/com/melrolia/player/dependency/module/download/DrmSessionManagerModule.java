/*
 * Tries to build a Widevine DefaultDrmSessionManager for the download scope. If the device cannot
 * create a Widevine MediaDrm, the failure is logged to Crashlytics rather than thrown, and the
 * caller gets an Optional that holds null instead of a manager.
 */
package com.melrolia.player.dependency.module.download;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.dependency.scope.DownloadScope;

import dagger.Provides;

import java.util.UUID;

@dagger.Module
public class DrmSessionManagerModule {

    @Provides @DownloadScope
    Optional<DefaultDrmSessionManager> provideDrmSessionManager(WidevineDrmCallback widevineDrmCallback) {
        // This starts as null so that the Optional built at the end still holds null when
        // construction fails.
        DefaultDrmSessionManager drmSessionManager = null;
        UUID uuid = C.WIDEVINE_UUID;
        try {
            // The manager gets no optional key-request parameters (null), and multiSession is
            // false. FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the
            // Widevine scheme is not available.
            drmSessionManager = new DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), widevineDrmCallback, null, false);
        } catch (UnsupportedDrmException e) {
            Crashlytics.getInstance().core.logException(e);
        }
        // The Optional itself is always non-null, so it passes the factory's null check even when
        // the manager is missing.
        return new Optional<>(drmSessionManager);
    }
}
