package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.melrolia.player.audio.datasource.MediaSourceFactory;
import com.melrolia.player.audio.drm.WidevineDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the MediaSourceFactory built by AudioPlayerModule. Each get() pulls every dependency
 * from its provider again, and nothing is cached here.
 */
public final class AudioPlayerModule_ProvideMediaSourceFactoryFactory implements Factory<MediaSourceFactory> {
  private final AudioPlayerModule module;

  private final Provider<ProgressiveMediaSource.Factory> extractorMedaSourceFactoryProvider;

  private final Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider;

  private final Provider<WidevineDrmCallback> widevineDrmCallbackProvider;

  public AudioPlayerModule_ProvideMediaSourceFactoryFactory(AudioPlayerModule module,
      Provider<ProgressiveMediaSource.Factory> extractorMedaSourceFactoryProvider,
      Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider,
      Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
    this.module = module;
    this.extractorMedaSourceFactoryProvider = extractorMedaSourceFactoryProvider;
    this.dashMediaSourceFactoryProvider = dashMediaSourceFactoryProvider;
    this.widevineDrmCallbackProvider = widevineDrmCallbackProvider;
  }

  @Override
  public MediaSourceFactory get() {
    // The providers are resolved left to right (extractor, then DASH, then the Widevine callback)
    // before the module runs. If the module returns null, this throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideMediaSourceFactory(extractorMedaSourceFactoryProvider.get(), dashMediaSourceFactoryProvider.get(), widevineDrmCallbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaSourceFactory> create(AudioPlayerModule module,
      Provider<ProgressiveMediaSource.Factory> extractorMedaSourceFactoryProvider,
      Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider,
      Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
    return new AudioPlayerModule_ProvideMediaSourceFactoryFactory(module, extractorMedaSourceFactoryProvider, dashMediaSourceFactoryProvider, widevineDrmCallbackProvider);
  }

  /**
   * Calls the module directly with ready-made arguments, skipping both the providers and the null
   * check.
   */
  public static MediaSourceFactory proxyProvideMediaSourceFactory(AudioPlayerModule instance,
      ProgressiveMediaSource.Factory extractorMedaSourceFactory,
      DashMediaSource.Factory dashMediaSourceFactory,
      WidevineDrmCallback widevineDrmCallback) {
    return instance.provideMediaSourceFactory(extractorMedaSourceFactory, dashMediaSourceFactory, widevineDrmCallback);
  }
}
