/*
 * Dagger factory for the unscoped DASH media source factory binding. It holds the module plus
 * providers for the DataSource.Factory and the optional DRM session manager. Each get() resolves
 * both and asks the module for a newly configured DashMediaSource.Factory. It offers only get()
 * and create(), with no direct-call helper.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.melrolia.common.util.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideDashMediaSourceFactoryFactory
    implements Factory<DashMediaSource.Factory> {
  private final AudioPlayerModule module;

  private final Provider<DataSource.Factory> dataSourceFactoryProvider;

  /**
   * Wrapped in the project's Optional type; the module unwraps it before setting the DRM session
   * manager on the DASH factory.
   */
  private final Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider;

  public AudioPlayerModule_ProvideDashMediaSourceFactoryFactory(
      AudioPlayerModule module, Provider<DataSource.Factory> dataSourceFactoryProvider,
      Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider) {
    this.module = module;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.drmSessionManagerProvider = drmSessionManagerProvider;
  }

  @Override
  public DashMediaSource.Factory get() {
    // The data source factory is resolved before the DRM optional, and a null DASH factory
    // triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDashMediaSourceFactory(dataSourceFactoryProvider.get(), drmSessionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the two providers; the DASH factory is not built until get().
   */
  public static Factory<DashMediaSource.Factory> create(AudioPlayerModule module,
      Provider<DataSource.Factory> dataSourceFactoryProvider,
      Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider) {
    return new AudioPlayerModule_ProvideDashMediaSourceFactoryFactory(module, dataSourceFactoryProvider, drmSessionManagerProvider);
  }
}
