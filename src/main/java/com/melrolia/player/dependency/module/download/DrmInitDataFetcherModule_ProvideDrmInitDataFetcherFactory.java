/*
 * Adapts DrmInitDataFetcherModule.provideDrmInitDataFetcher to the Factory interface. The factory
 * stores the module and a DataSource.Factory provider. get() resolves the provider and calls the
 * module, which opens a data source and wraps it. A null result is rejected, while the static
 * proxy returns the module's value directly.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.upstream.DataSource;
import com.melrolia.player.audio.drm.DrmInitDataFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrmInitDataFetcherModule_ProvideDrmInitDataFetcherFactory implements Factory<DrmInitDataFetcher> {
    private final DrmInitDataFetcherModule module;
    private final Provider<DataSource.Factory> dataSourceFactoryProvider;

    public DrmInitDataFetcherModule_ProvideDrmInitDataFetcherFactory(DrmInitDataFetcherModule drmInitDataFetcherModule, Provider<DataSource.Factory> provider) {
        this.module = drmInitDataFetcherModule;
        this.dataSourceFactoryProvider = provider;
    }

    public static Factory<DrmInitDataFetcher> create(DrmInitDataFetcherModule drmInitDataFetcherModule, Provider<DataSource.Factory> provider) {
        return new DrmInitDataFetcherModule_ProvideDrmInitDataFetcherFactory(drmInitDataFetcherModule, provider);
    }

    /**
     * This path has no null check, unlike get().
     */
    public static DrmInitDataFetcher proxyProvideDrmInitDataFetcher(DrmInitDataFetcherModule drmInitDataFetcherModule, DataSource.Factory factory) {
        return drmInitDataFetcherModule.provideDrmInitDataFetcher(factory);
    }

    @Override
    public DrmInitDataFetcher get() {
        // Each call fetches the DataSource.Factory again and builds a new fetcher; any sharing
        // must come from the scope applied around this factory.
        return Preconditions.checkNotNull(this.module.provideDrmInitDataFetcher(this.dataSourceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
