/*
 * Dagger factory that assembles a CastSessionManager. On each get() it resolves four providers:
 * the optional cast context, the audio player mediator, the cast player factory and the local
 * audio player. It then passes them to CastModule.provideCastSessionManager in that order and
 * rejects a null result. Calling create() builds an instance for a component; the static proxy
 * accepts arguments that are already resolved.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.gms.cast.framework.CastContext;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.AudioPlayerMediator;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.cast.CastAudioPlayer;
import com.melrolia.player.audio.cast.CastSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastModule_ProvideCastSessionManagerFactory implements Factory<CastSessionManager> {
  private final CastModule module;

  /**
   * Holds an Optional, so an unavailable cast framework is passed along as empty and is never
   * skipped.
   */
  private final Provider<Optional<CastContext>> castContextProvider;

  private final Provider<AudioPlayerMediator<ReportableAudioSource>> audioPlayerMediatorProvider;

  private final Provider<CastAudioPlayer.Factory> castAudioPlayerFactoryProvider;

  private final Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider;

  public CastModule_ProvideCastSessionManagerFactory(CastModule module,
      Provider<Optional<CastContext>> castContextProvider,
      Provider<AudioPlayerMediator<ReportableAudioSource>> audioPlayerMediatorProvider,
      Provider<CastAudioPlayer.Factory> castAudioPlayerFactoryProvider,
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider) {
    this.module = module;
    this.castContextProvider = castContextProvider;
    this.audioPlayerMediatorProvider = audioPlayerMediatorProvider;
    this.castAudioPlayerFactoryProvider = castAudioPlayerFactoryProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public CastSessionManager get() {
    // Arguments are resolved left to right and must line up with the module's parameter order:
    // context, mediator, cast player factory, local player. A null manager becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCastSessionManager(castContextProvider.get(), audioPlayerMediatorProvider.get(), castAudioPlayerFactoryProvider.get(), audioPlayerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the providers in the same order as the constructor and forwards them unchanged.
   */
  public static Factory<CastSessionManager> create(CastModule module,
      Provider<Optional<CastContext>> castContextProvider,
      Provider<AudioPlayerMediator<ReportableAudioSource>> audioPlayerMediatorProvider,
      Provider<CastAudioPlayer.Factory> castAudioPlayerFactoryProvider,
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider) {
    return new CastModule_ProvideCastSessionManagerFactory(module, castContextProvider, audioPlayerMediatorProvider, castAudioPlayerFactoryProvider, audioPlayerProvider);
  }

  /**
   * Calls the module directly with the given values; unlike get(), no null check is applied.
   */
  public static CastSessionManager proxyProvideCastSessionManager(CastModule instance,
      Optional<CastContext> castContext,
      AudioPlayerMediator<ReportableAudioSource> audioPlayerMediator,
      CastAudioPlayer.Factory castAudioPlayerFactory,
      AudioPlayer<ReportableAudioSource> localAudioPlayer) {
    return instance.provideCastSessionManager(castContext, audioPlayerMediator, castAudioPlayerFactory, localAudioPlayer);
  }
}
