/*
 * Makes DownloadModule's optional license downloader available to dependency injection. The
 * factory keeps the module and one Provider for each argument the module method needs. get() pulls
 * a DRM init-data fetcher, an optional offline license helper and a Widevine callback, passes them
 * to provideOfflineLicenseDownloader, and rejects a null result. The static proxy calls the same
 * module method with arguments already in hand and skips that null check.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.DrmInitDataFetcher;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.offline.drm.LicenseDownloader;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvideOfflineLicenseDownloaderFactory implements Factory<Optional<LicenseDownloader>> {
    private final DownloadModule module;
    private final Provider<DrmInitDataFetcher> drmInitDataFetcherProvider;
    /**
     * The helper arrives already wrapped in Optional, so this factory passes it through unchanged
     * and leaves any handling of a missing helper to the module.
     */
    private final Provider<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> offlineLicenseHelperProvider;
    private final Provider<WidevineDrmCallback> widevineDrmCallbackProvider;

    public DownloadModule_ProvideOfflineLicenseDownloaderFactory(DownloadModule downloadModule,
                                                                 Provider<DrmInitDataFetcher> drmInitDataFetcherProvider,
                                                                 Provider<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> offlineLicenseHelperProvider,
                                                                 Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
        this.module = downloadModule;
        this.drmInitDataFetcherProvider = drmInitDataFetcherProvider;
        this.offlineLicenseHelperProvider = offlineLicenseHelperProvider;
        this.widevineDrmCallbackProvider = widevineDrmCallbackProvider;
    }

    public static Factory<Optional<LicenseDownloader>> create(DownloadModule downloadModule,
                                                              Provider<DrmInitDataFetcher> drmInitDataFetcherProvider,
                                                              Provider<Optional<OfflineLicenseHelper<FrameworkMediaCrypto>>> offlineLicenseHelperProvider,
                                                              Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
        // This only stores the arguments; no provider is queried until get() runs.
        return new DownloadModule_ProvideOfflineLicenseDownloaderFactory(downloadModule, drmInitDataFetcherProvider, offlineLicenseHelperProvider, widevineDrmCallbackProvider);
    }

    /**
     * Unlike get(), this path returns whatever the module returns, including null.
     */
    public static Optional<LicenseDownloader> proxyProvideOfflineLicenseDownloader(DownloadModule downloadModule, DrmInitDataFetcher drmInitDataFetcher, Optional<OfflineLicenseHelper<FrameworkMediaCrypto>> optional, WidevineDrmCallback widevineDrmCallback) {
        return downloadModule.provideOfflineLicenseDownloader(drmInitDataFetcher, optional, widevineDrmCallback);
    }

    @Override
    public Optional<LicenseDownloader> get() {
        // Java evaluates arguments left to right, so the fetcher provider is queried before the
        // helper and callback providers. get() caches nothing, so each call runs the module method
        // again. A null return fails here with the given message instead of reaching an injection
        // site.
        return Preconditions.checkNotNull(this.module.provideOfflineLicenseDownloader(this.drmInitDataFetcherProvider.get(), this.offlineLicenseHelperProvider.get(), this.widevineDrmCallbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
