/*
 * Dagger factory for the progressive media source factory binding. It stores the module and a
 * DataSource.Factory provider, then on each get() resolves the data source factory and passes it
 * to the module. A null result is rejected with a NullPointerException.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binding factory for the extractor source factory. The module method always uses new, so every
 * get() returns a new ProgressiveMediaSource.Factory.
 */
public final class AudioPlayerModule_ProvideExtractorMediaSourceFactoryFactory
    implements Factory<ProgressiveMediaSource.Factory> {
  private final AudioPlayerModule module;

  /**
   * Resolved again on every get(); whether each call gets the same DataSource.Factory depends on
   * how that binding is scoped.
   */
  private final Provider<DataSource.Factory> dataSourceFactoryProvider;

  public AudioPlayerModule_ProvideExtractorMediaSourceFactoryFactory(
      AudioPlayerModule module, Provider<DataSource.Factory> dataSourceFactoryProvider) {
    this.module = module;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public ProgressiveMediaSource.Factory get() {
    // checkNotNull turns a null return from the module method into a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        module.provideExtractorMediaSourceFactory(dataSourceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Pairs the module with the data source provider; like the other create methods it resolves
   * nothing eagerly.
   */
  public static Factory<ProgressiveMediaSource.Factory> create(
      AudioPlayerModule module, Provider<DataSource.Factory> dataSourceFactoryProvider) {
    return new AudioPlayerModule_ProvideExtractorMediaSourceFactoryFactory(module, dataSourceFactoryProvider);
  }
}
