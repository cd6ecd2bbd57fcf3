/*
 * Supplies the PeriodicDownloadNotifier by handing a DelayedExecutor to
 * DownloadModule.providesPeriodicDownloadNotifier. get() fetches the executor from its provider on
 * every call and rejects a null notifier. The static proxy performs the same delegation without
 * that check.
 */
package com.melrolia.player.dependency.module.download;

import com.melrolia.audio.util.DelayedExecutor;
import com.melrolia.player.audio.offline.download.PeriodicDownloadNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesPeriodicDownloadNotifierFactory implements Factory<PeriodicDownloadNotifier> {
    private final DownloadModule module;
    private final Provider<DelayedExecutor> delayedExecutorProvider;

    public DownloadModule_ProvidesPeriodicDownloadNotifierFactory(DownloadModule downloadModule, Provider<DelayedExecutor> delayedExecutorProvider) {
        this.module = downloadModule;
        this.delayedExecutorProvider = delayedExecutorProvider;
    }

    public static Factory<PeriodicDownloadNotifier> create(DownloadModule downloadModule, Provider<DelayedExecutor> delayedExecutorProvider) {
        return new DownloadModule_ProvidesPeriodicDownloadNotifierFactory(downloadModule, delayedExecutorProvider);
    }

    public static PeriodicDownloadNotifier proxyProvidesPeriodicDownloadNotifier(DownloadModule downloadModule, DelayedExecutor delayedExecutor) {
        return downloadModule.providesPeriodicDownloadNotifier(delayedExecutor);
    }

    @Override
    public PeriodicDownloadNotifier get() {
        // Each call asks the provider for an executor and the module for a new notifier, and keeps
        // no instance between calls.
        return Preconditions.checkNotNull(this.module.providesPeriodicDownloadNotifier(this.delayedExecutorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
