/*
 * Dagger factory that returns ExoPlayer's RenderersFactory from
 * AudioPlayerModule.provideRenderersFactory, which takes no arguments.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.RenderersFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioPlayerModule_ProvideRenderersFactoryFactory implements Factory<RenderersFactory> {
  private final AudioPlayerModule module;

  public AudioPlayerModule_ProvideRenderersFactoryFactory(AudioPlayerModule module) {
    this.module = module;
  }

  @Override
  public RenderersFactory get() {
    // The module method runs on every get(); a null result becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideRenderersFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenderersFactory> create(AudioPlayerModule module) {
    return new AudioPlayerModule_ProvideRenderersFactoryFactory(module);
  }

  /**
   * Skips the null check that get() performs.
   */
  public static RenderersFactory proxyProvideRenderersFactory(AudioPlayerModule instance) {
    return instance.provideRenderersFactory();
  }
}
