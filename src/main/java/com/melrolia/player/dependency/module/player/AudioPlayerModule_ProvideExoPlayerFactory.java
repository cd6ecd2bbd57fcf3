/*
 * Dagger factory for the ExoPlayer binding. It keeps the module, a provider for RenderersFactory
 * and a provider for the optional DRM session manager. Each get() resolves both, forwards them to
 * provideExoPlayer and rejects a null player. Since nothing is stored, each get() builds a new
 * player with its own track selector.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.melrolia.common.util.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
  private final AudioPlayerModule module;

  private final Provider<RenderersFactory> renderersFactoryProvider;

  /**
   * Resolved on every get() and forwarded to provideExoPlayer together with the renderers factory.
   */
  private final Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider;

  public AudioPlayerModule_ProvideExoPlayerFactory(
      AudioPlayerModule module,
      Provider<RenderersFactory> renderersFactoryProvider,
      Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider) {
    this.module = module;
    this.renderersFactoryProvider = renderersFactoryProvider;
    this.drmSessionManagerProvider = drmSessionManagerProvider;
  }

  @Override
  public ExoPlayer get() {
    // The renderers factory is resolved before the DRM optional; a null result from the builder
    // path becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideExoPlayer(renderersFactoryProvider.get(), drmSessionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and providers; no player is created until get() runs.
   */
  public static Factory<ExoPlayer> create(
      AudioPlayerModule module,
      Provider<RenderersFactory> renderersFactoryProvider,
      Provider<Optional<DefaultDrmSessionManager>> drmSessionManagerProvider) {
    return new AudioPlayerModule_ProvideExoPlayerFactory(module, renderersFactoryProvider, drmSessionManagerProvider);
  }

  /**
   * Builds a player directly from values already in hand, without provider resolution or the null
   * check.
   */
  public static ExoPlayer proxyProvideExoPlayer(
      AudioPlayerModule instance,
      RenderersFactory renderersFactory,
      Optional<DefaultDrmSessionManager> drmSessionManager) {
    return instance.provideExoPlayer(renderersFactory, drmSessionManager);
  }
}
