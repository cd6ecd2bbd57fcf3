/*
 * Creates an OfflineLicenseHelper for Widevine in the download scope, using the callback bound
 * under the DownloadDrmCallback name. If FrameworkMediaDrm cannot be created, the exception is
 * logged to Crashlytics and an Optional holding null is returned instead of failing injection.
 */
package com.melrolia.player.dependency.module.download;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;
import com.melrolia.player.dependency.scope.DownloadScope;

import dagger.Provides;

import java.util.UUID;

import javax.inject.Named;

@dagger.Module
public class OfflineLicenseHelperModule {

    @Provides @DownloadScope
    Optional<OfflineLicenseHelper<FrameworkMediaCrypto>> provideOfflineLicenseHelper(@Named("DownloadDrmCallback") WidevineDrmCallback widevineDrmCallback) {
        System.out.println("GOT HERE");
        OfflineLicenseHelper<FrameworkMediaCrypto> offlineLicenseHelper = null;
        final UUID uuid = C.WIDEVINE_UUID;
        try {
            // UnsupportedDrmException from FrameworkMediaDrm.newInstance is the only failure
            // caught here; anything else thrown by the constructor propagates to the caller.
            offlineLicenseHelper = new OfflineLicenseHelper<>(uuid, FrameworkMediaDrm.newInstance(uuid), widevineDrmCallback, null);
        } catch (UnsupportedDrmException e) {
            Crashlytics.getInstance().core.logException(e);
        }

        // The Optional is always created, so callers get a non-null wrapper whose contents are
        // null after a failure.
        return new Optional<>(offlineLicenseHelper);
    }


}
