/*
 * Dagger module holding the download-scope bindings: a main-thread delayed executor with the
 * PeriodicDownloadNotifier built on it, a cache-backed data source factory over the named offline
 * cache, the Widevine callback used for download licenses, and the DRM chain. The license
 * downloader exists only when an OfflineLicenseHelper is present, and the renewal manager only
 * when both helper and downloader are; otherwise these bindings yield empty Optionals. The
 * platform job scheduler is likewise empty when its class cannot be loaded. The Context passed at
 * construction is kept for that scheduler.
 */
package com.melrolia.player.dependency.module.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.gson.JsonParser;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.util.DelayedExecutor;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.DrmInitDataFetcher;
import com.melrolia.player.audio.drm.LicenseRenewalManager;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.offline.download.DownloadSyncManager;
import com.melrolia.player.audio.offline.download.PeriodicDownloadNotifier;
import com.melrolia.player.audio.offline.drm.LicenseDownloader;
import com.melrolia.player.audio.offline.drm.OfflineLicenseDownloader;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;
import com.melrolia.player.dependency.scope.DownloadScope;
import com.melrolia.player.logging.mxlogger.MXLogger;
import com.melrolia.player.util.DataPersister;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class DownloadModule {

    /**
     * Job id handed to PlatformScheduler; platform job ids are shared across the app, so it must
     * not clash with other jobs the app schedules.
     */
    private static final int JOB_ID = 1;

    /**
     * Read only by provideScheduler.
     */
    private Context context;

    public DownloadModule(Context context) {
        this.context = context;
    }

    @DownloadScope
    @Provides
    @Named("DownloadDelayedExecutor")
    DelayedExecutor provideDelayedExecutor() {
        // Callbacks run on the main thread's Looper whichever thread posts them. cancel removes
        // every pending post of that same Runnable instance, so callers must keep the Runnable
        // they posted.
        return new DelayedExecutor() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void cancel(Runnable runnable) {
                handler.removeCallbacks(runnable);
            }

            @Override
            public void postDelayed(Runnable runnable, int delay) {
                // The delay is in milliseconds, as Handler.postDelayed takes it, with the int
                // widened to long.
                handler.postDelayed(runnable, delay);
            }
        };
    }

    @DownloadScope
    @Provides
    CacheDataSource.Factory provideDownloadConstructorHelper(
            @Named("OfflineCache") Cache cache,
            HttpDataSource.Factory httpDataSourceFactory
    ) {
        // Reads are served from the offline cache and go to the HTTP factory on a miss.
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(httpDataSourceFactory);
    }

    @DownloadScope
    @Provides
    DownloadSyncManager provideDownloadSyncManager(OfflineDataStore offlineDataStore,
                                                   Optional<LicenseDownloader> licenseDownloader,
                                                   MXLogger mxLogger) {
        // The sync manager receives the empty Optional, not null, when no license downloader could
        // be built.
        return new DownloadSyncManager(offlineDataStore, licenseDownloader, mxLogger);
    }

    @DownloadScope
    @Provides
    Optional<LicenseRenewalManager> provideLicenseRenewalManager(OfflineDataStore offlineDataStore,
                                                                 Optional<OfflineLicenseHelper<FrameworkMediaCrypto>> offlineLicenseHelper,
                                                                 Optional<LicenseDownloader> offlineLicenseDownloader,
                                                                 DataPersister dataPersister,
                                                                 Clock clock) {
        // Both DRM pieces are needed. If either is missing, an empty Optional is returned rather
        // than null, which the factory's null check would reject.
        if (!offlineLicenseHelper.isPresent() || !offlineLicenseDownloader.isPresent()) {
            return new Optional<>(null);
        }

        // Passes DateUtils.DAY_IN_MILLIS (86,400,000 ms) and a new Handler() bound to the calling
        // thread's Looper. This provider must therefore run on a thread that has a Looper, or the
        // Handler constructor throws.
        return new Optional<>(new LicenseRenewalManager(
                offlineDataStore,
                offlineLicenseHelper.get(),
                offlineLicenseDownloader.get(),
                dataPersister,
                DateUtils.DAY_IN_MILLIS,
                clock,
                new Handler()
        ));
    }

    @DownloadScope
    @Provides
    Optional<LicenseDownloader> provideOfflineLicenseDownloader(DrmInitDataFetcher drmInitDataFetcher,
                                                                Optional<OfflineLicenseHelper<FrameworkMediaCrypto>> offlineLicenseHelper,
                                                                @Named("DownloadDrmCallback") WidevineDrmCallback drmCallback) {
        // The fetcher and callback are injected even on this path, but they are left unused.
        if (!offlineLicenseHelper.isPresent()) {
            // No DRM available
            return new Optional<>(null);
        }

        // Diamond inference ties the downloader's type parameter to FrameworkMediaCrypto from the
        // helper.
        return new Optional<>(new OfflineLicenseDownloader<>(
                drmInitDataFetcher,
                offlineLicenseHelper.get(),
                drmCallback
        ));
    }

    @DownloadScope
    @Provides
    Optional<Scheduler> provideScheduler() {
        Scheduler scheduler;
        // If the classes PlatformScheduler relies on cannot be linked, NoClassDefFoundError is
        // caught and an empty Optional is returned, so users must handle a missing scheduler.
        // Other errors from the constructor propagate.
        try {
            scheduler = new PlatformScheduler(this.context, JOB_ID);
        } catch (NoClassDefFoundError e) {
            return new Optional<>(null);
        }
        return new Optional<>(scheduler);
    }

    @DownloadScope
    @Provides
    @Named("DownloadDrmCallback")
    WidevineDrmCallback provideWidevineDrmCallback(
            HttpDataSource.Factory httpDataSourceFactory,
            @Named("LICENSE_URL") String licenseUrl,
            DefaultHeaders defaultHeaders, JsonParser jsonParser
    ) {
        // The argument order differs from this method's parameters: the parser comes first and the
        // HTTP data source factory last.
        return new WidevineDrmCallback(
                jsonParser,
                licenseUrl,
                defaultHeaders,
                httpDataSourceFactory
        );
    }

    @DownloadScope
    @Provides
    PeriodicDownloadNotifier providesPeriodicDownloadNotifier(@Named("DownloadDelayedExecutor") DelayedExecutor delayedExecutor) {
        // Takes the executor by its name, so work the notifier schedules runs on the main thread.
        return new PeriodicDownloadNotifier(delayedExecutor, 1000);
    }
}
