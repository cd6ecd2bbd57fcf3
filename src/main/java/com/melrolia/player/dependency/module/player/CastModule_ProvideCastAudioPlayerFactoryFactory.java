/*
 * Dagger factory that builds a CastAudioPlayer.Factory by passing the listener Executor from its
 * provider to CastModule.provideCastAudioPlayerFactory.
 */
package com.melrolia.player.dependency.module.player;

import com.hellostu.paparazzi.Executor;
import com.melrolia.player.audio.cast.CastAudioPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastModule_ProvideCastAudioPlayerFactoryFactory implements Factory<CastAudioPlayer.Factory> {
  private final CastModule module;

  private final Provider<Executor> listenerExecutorProvider;

  public CastModule_ProvideCastAudioPlayerFactoryFactory(CastModule module,
      Provider<Executor> listenerExecutorProvider) {
    this.module = module;
    this.listenerExecutorProvider = listenerExecutorProvider;
  }

  @Override
  public CastAudioPlayer.Factory get() {
    // The executor provider is queried on every call, and the module method runs each time. A null
    // result becomes a NullPointerException, so get() never returns null.
    return Preconditions.checkNotNull(
        module.provideCastAudioPlayerFactory(listenerExecutorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CastAudioPlayer.Factory> create(CastModule module,
      Provider<Executor> listenerExecutorProvider) {
    return new CastModule_ProvideCastAudioPlayerFactoryFactory(module, listenerExecutorProvider);
  }

  /**
   * Calls the module with an executor that is already resolved and returns the result as is,
   * without the null check done in get().
   */
  public static CastAudioPlayer.Factory proxyProvideCastAudioPlayerFactory(CastModule instance,
      Executor listenerExecutor) {
    return instance.provideCastAudioPlayerFactory(listenerExecutor);
  }
}
