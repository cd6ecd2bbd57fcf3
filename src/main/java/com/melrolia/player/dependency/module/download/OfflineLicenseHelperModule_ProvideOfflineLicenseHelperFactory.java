/*
 * Exposes OfflineLicenseHelperModule.provideOfflineLicenseHelper as a Factory for an optional
 * Widevine license helper. The factory stores the module and a callback provider. get() resolves
 * the callback and calls the module, then rejects a null Optional. It does not reject an Optional
 * holding null, which is how the module reports a missing DRM scheme. The static proxy delegates
 * with no check.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineLicenseHelperModule_ProvideOfflineLicenseHelperFactory implements Factory<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> {
    private final OfflineLicenseHelperModule module;
    private final Provider<WidevineDrmCallback> widevineDrmCallbackProvider;

    public OfflineLicenseHelperModule_ProvideOfflineLicenseHelperFactory(OfflineLicenseHelperModule offlineLicenseHelperModule, Provider<WidevineDrmCallback> provider) {
        this.module = offlineLicenseHelperModule;
        this.widevineDrmCallbackProvider = provider;
    }

    public static Factory<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> create(OfflineLicenseHelperModule offlineLicenseHelperModule, Provider<WidevineDrmCallback> provider) {
        return new OfflineLicenseHelperModule_ProvideOfflineLicenseHelperFactory(offlineLicenseHelperModule, provider);
    }

    public static Optional<OfflineLicenseHelper<FrameworkMediaCrypto>> proxyProvideOfflineLicenseHelper(OfflineLicenseHelperModule offlineLicenseHelperModule, WidevineDrmCallback widevineDrmCallback) {
        // This returns the module's result directly, without the null check that get() applies.
        return offlineLicenseHelperModule.provideOfflineLicenseHelper(widevineDrmCallback);
    }

    @Override
    public Optional<OfflineLicenseHelper<FrameworkMediaCrypto>> get() {
        // Every call runs the module again, so each call tries to open a new FrameworkMediaDrm.
        return Preconditions.checkNotNull(this.module.provideOfflineLicenseHelper(this.widevineDrmCallbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
