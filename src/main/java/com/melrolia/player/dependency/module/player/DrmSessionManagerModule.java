/*
 * Dagger module that tries to build a Widevine DefaultDrmSessionManager once per service scope. It
 * wraps the result in an Optional, so a device without Widevine support still gets a value to
 * inject.
 */
package com.melrolia.player.dependency.module.player;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Provides;

import java.util.UUID;

/**
 * Dependency injector for all things needed by the DrmSessionManager
 */

@dagger.Module
public class DrmSessionManagerModule {

    @ServiceScope
    @Provides
    Optional<DefaultDrmSessionManager> provideDrmSessionManager(
            WidevineDrmCallback widevineDrmCallback) {

        // The same UUID selects the scheme for both the session manager and the FrameworkMediaDrm
        // instance.
        UUID uuid = C.WIDEVINE_UUID;
        try {
            return new Optional<>(new DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), widevineDrmCallback, null, false));
        } catch (UnsupportedDrmException e) {
            // An UnsupportedDrmException is sent to Crashlytics and becomes an Optional holding
            // null, so consumers must check for absence and need not catch the exception.
            Crashlytics.getInstance().core.logException(e);
            return new Optional<>(null);
        }
    }
}
