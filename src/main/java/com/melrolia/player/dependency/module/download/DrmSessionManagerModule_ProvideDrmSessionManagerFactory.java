/*
 * Wraps DrmSessionManagerModule.provideDrmSessionManager in a Factory. The factory keeps the
 * module and a WidevineDrmCallback provider. get() resolves the callback and asks the module for
 * an optional session manager. It rejects only a null Optional, because the module reports an
 * unsupported device through the Optional's contents. The static proxy skips even that check.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.WidevineDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrmSessionManagerModule_ProvideDrmSessionManagerFactory implements Factory<Optional<DefaultDrmSessionManager>> {
    private final DrmSessionManagerModule module;
    private final Provider<WidevineDrmCallback> widevineDrmCallbackProvider;

    public DrmSessionManagerModule_ProvideDrmSessionManagerFactory(DrmSessionManagerModule drmSessionManagerModule, Provider<WidevineDrmCallback> provider) {
        this.module = drmSessionManagerModule;
        this.widevineDrmCallbackProvider = provider;
    }

    public static Factory<Optional<DefaultDrmSessionManager>> create(DrmSessionManagerModule drmSessionManagerModule, Provider<WidevineDrmCallback> provider) {
        return new DrmSessionManagerModule_ProvideDrmSessionManagerFactory(drmSessionManagerModule, provider);
    }

    /**
     * This returns the module's Optional unchecked; callers must still inspect what it holds.
     */
    public static Optional<DefaultDrmSessionManager> proxyProvideDrmSessionManager(DrmSessionManagerModule drmSessionManagerModule, WidevineDrmCallback widevineDrmCallback) {
        return drmSessionManagerModule.provideDrmSessionManager(widevineDrmCallback);
    }

    @Override
    public Optional<DefaultDrmSessionManager> get() {
        // Each call fetches the callback and runs the module again, which makes a new
        // FrameworkMediaDrm attempt every time. A null Optional fails here, but an Optional that
        // holds null passes.
        return Preconditions.checkNotNull(this.module.provideDrmSessionManager(this.widevineDrmCallbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
