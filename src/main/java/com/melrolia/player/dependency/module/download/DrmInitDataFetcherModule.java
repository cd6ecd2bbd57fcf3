/*
 * Opens one DataSource from the injected factory and wraps it in a DrmInitDataFetcher, scoped to
 * the download scope.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.upstream.DataSource;
import com.melrolia.player.audio.drm.DrmInitDataFetcher;
import com.melrolia.player.dependency.scope.DownloadScope;

import dagger.Provides;

@dagger.Module
public class DrmInitDataFetcherModule {

    @Provides @DownloadScope
    DrmInitDataFetcher provideDrmInitDataFetcher(DataSource.Factory dataSourceFactory) {
        // The data source is created once, when the fetcher is built, so every user of this scoped
        // fetcher shares that single DataSource.
        return new DrmInitDataFetcher(dataSourceFactory.createDataSource());
    }

}
