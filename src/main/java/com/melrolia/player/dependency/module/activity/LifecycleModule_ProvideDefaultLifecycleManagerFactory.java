/*
 * Dagger factory that produces DefaultLifecycleManager instances by pulling one value from each of
 * six providers and passing them, with the held LifecycleModule, to
 * provideDefaultLifecycleManager. create and the constructor only store references, so no
 * dependency is resolved until get() runs. The static proxy method lets callers that already hold
 * the six values call the module method directly, skipping the providers and the null check.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.RestClient;
import com.melrolia.player.application.AppStateTracker;
import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.service.DefaultLifecycleManager;
import com.melrolia.player.net.bridge.handler.ShareHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LifecycleModule_ProvideDefaultLifecycleManagerFactory implements Factory<DefaultLifecycleManager> {
  /**
   * Module instance whose held Context goes into every manager built here; it is required because
   * the provider method is an instance method, not a static one.
   */
  private final LifecycleModule module;
  private final Provider<AppStateTracker> appStateTrackerProvider;
  private final Provider<RestClient> activityRestClientProvider;
  private final Provider<AudioPlayerController> audioPlayerControllerProvider;
  private final Provider<AudioPlayerModule> audioPlayerModuleProvider;
  private final Provider<ShareHandler> shareHandlerProvider;
  private final Provider<DownloadConnection> downloadConnectionProvider;

  public LifecycleModule_ProvideDefaultLifecycleManagerFactory(
      LifecycleModule module,
      Provider<AppStateTracker> appStateTrackerProvider,
      Provider<RestClient> activityRestClientProvider,
      Provider<AudioPlayerController> audioPlayerControllerProvider,
      Provider<AudioPlayerModule> audioPlayerModuleProvider,
      Provider<ShareHandler> shareHandlerProvider,
      Provider<DownloadConnection> downloadConnectionProvider) {
    // No argument is checked for null here; a null provider fails only when get() calls it.
    this.module = module;
    this.appStateTrackerProvider = appStateTrackerProvider;
    this.activityRestClientProvider = activityRestClientProvider;
    this.audioPlayerControllerProvider = audioPlayerControllerProvider;
    this.audioPlayerModuleProvider = audioPlayerModuleProvider;
    this.shareHandlerProvider = shareHandlerProvider;
    this.downloadConnectionProvider = downloadConnectionProvider;
  }

  @Override
  public DefaultLifecycleManager get() {
    // Each call resolves all six providers in parameter order and invokes the module method again,
    // so repeated get() calls build a new manager each time unless the caller caches the result. A
    // null return becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDefaultLifecycleManager(
            appStateTrackerProvider.get(),
            activityRestClientProvider.get(),
            audioPlayerControllerProvider.get(),
            audioPlayerModuleProvider.get(),
            shareHandlerProvider.get(),
            downloadConnectionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, returned as the Factory interface so callers depend only on
   * get().
   */
  public static Factory<DefaultLifecycleManager> create(
      LifecycleModule module,
      Provider<AppStateTracker> appStateTrackerProvider,
      Provider<RestClient> activityRestClientProvider,
      Provider<AudioPlayerController> audioPlayerControllerProvider,
      Provider<AudioPlayerModule> audioPlayerModuleProvider,
      Provider<ShareHandler> shareHandlerProvider,
      Provider<DownloadConnection> downloadConnectionProvider) {
    return new LifecycleModule_ProvideDefaultLifecycleManagerFactory(
        module,
        appStateTrackerProvider,
        activityRestClientProvider,
        audioPlayerControllerProvider,
        audioPlayerModuleProvider,
        shareHandlerProvider,
        downloadConnectionProvider);
  }

  /** Proxies {@link LifecycleModule#provideDefaultLifecycleManager(AppStateTracker, RestClient, AudioPlayerController, AudioPlayerModule, ShareHandler, DownloadConnection)}. */
  public static DefaultLifecycleManager proxyProvideDefaultLifecycleManager(
      LifecycleModule instance,
      AppStateTracker appStateTracker,
      RestClient activityRestClient,
      AudioPlayerController audioPlayerController,
      AudioPlayerModule audioPlayerModule,
      ShareHandler shareHandler,
      DownloadConnection downloadConnection) {
    // Unlike get(), there is no null check here, so a null from the module method reaches the
    // caller unchanged.
    return instance.provideDefaultLifecycleManager(
        appStateTracker,
        activityRestClient,
        audioPlayerController,
        audioPlayerModule,
        shareHandler,
        downloadConnection);
  }
}
