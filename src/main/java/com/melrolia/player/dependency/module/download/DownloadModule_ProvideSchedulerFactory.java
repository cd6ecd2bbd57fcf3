/*
 * Exposes DownloadModule.provideScheduler as a factory for an optional Scheduler. It needs no
 * other dependencies, so get() calls the module on each request and rejects a null result, while
 * the static proxy returns the module's value unchecked.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.scheduler.Scheduler;
import com.melrolia.common.util.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadModule_ProvideSchedulerFactory implements Factory<Optional<Scheduler>> {
    private final DownloadModule module;

    public DownloadModule_ProvideSchedulerFactory(DownloadModule downloadModule) {
        this.module = downloadModule;
    }

    public static Factory<Optional<Scheduler>> create(DownloadModule downloadModule) {
        return new DownloadModule_ProvideSchedulerFactory(downloadModule);
    }

    public static Optional<Scheduler> proxyProvideScheduler(DownloadModule downloadModule) {
        return downloadModule.provideScheduler();
    }

    @Override
    public Optional<Scheduler> get() {
        // A missing scheduler must be carried inside the Optional; a bare null fails here.
        return Preconditions.checkNotNull(this.module.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
