/*
 * Supplies Dagger with a MediaSourceFactory by delegating to
 * AudioPlayerModule.provideMediaSourceFactory. Calling get() pulls a progressive media source
 * factory, a DASH media source factory and a Widevine DRM callback from their providers. It passes
 * them to the module in that order and rejects a null result. Calling create() builds an instance
 * for a component, while the static proxy calls the module directly with arguments that are
 * already resolved.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.melrolia.player.audio.datasource.MediaSourceFactory;
import com.melrolia.player.audio.drm.WidevineDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideMediaSourceFactoryFactory implements Factory<MediaSourceFactory> {
  private final AudioPlayerModule module;

  /**
   * Fills the first parameter of provideMediaSourceFactory; the module's own parameter order must
   * match the order used in get().
   */
  private final Provider<ProgressiveMediaSource.Factory> extractorMediaSourceFactoryProvider;

  private final Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider;

  private final Provider<WidevineDrmCallback> widevineDrmCallbackProvider;

  public AudioPlayerModule_ProvideMediaSourceFactoryFactory(AudioPlayerModule module,
      Provider<ProgressiveMediaSource.Factory> extractorMediaSourceFactoryProvider,
      Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider,
      Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
    this.module = module;
    this.extractorMediaSourceFactoryProvider = extractorMediaSourceFactoryProvider;
    this.dashMediaSourceFactoryProvider = dashMediaSourceFactoryProvider;
    this.widevineDrmCallbackProvider = widevineDrmCallbackProvider;
  }

  @Override
  public MediaSourceFactory get() {
    // All three providers are queried on every call, before the module method runs, so unscoped
    // bindings hand over new instances each time. A null from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMediaSourceFactory(extractorMediaSourceFactoryProvider.get(), dashMediaSourceFactoryProvider.get(), widevineDrmCallbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaSourceFactory> create(AudioPlayerModule module,
      Provider<ProgressiveMediaSource.Factory> extractorMediaSourceFactoryProvider,
      Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider,
      Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
    return new AudioPlayerModule_ProvideMediaSourceFactoryFactory(module, extractorMediaSourceFactoryProvider, dashMediaSourceFactoryProvider, widevineDrmCallbackProvider);
  }

  /**
   * Unlike get(), this path applies no null check to the module's result.
   */
  public static MediaSourceFactory proxyProvideMediaSourceFactory(AudioPlayerModule instance,
      ProgressiveMediaSource.Factory extractorMediaSourceFactory,
      DashMediaSource.Factory dashMediaSourceFactory,
      WidevineDrmCallback widevineDrmCallback) {
    return instance.provideMediaSourceFactory(extractorMediaSourceFactory, dashMediaSourceFactory, widevineDrmCallback);
  }
}
