/*
 * Dagger factory that builds an AudioEffectSession, taking a fresh value from each of its two
 * providers on every get call.
 */
package com.melrolia.player.audio.player;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioEffectSession_Factory implements Factory<AudioEffectSession> {
  /**
   * Source of the session id object handed to each new AudioEffectSession.
   */
  private final Provider<AudioSessionId> audioSessionIdProvider;
  /**
   * Supplies the package name, which is bound in the graph as "PackageName".
   */
  private final Provider<String> packageNameProvider;

  public AudioEffectSession_Factory(
      Provider<AudioSessionId> audioSessionIdProvider, Provider<String> packageNameProvider) {
    this.audioSessionIdProvider = audioSessionIdProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public AudioEffectSession get() {
    return new AudioEffectSession(
        audioSessionIdProvider.get(), packageNameProvider.get());
  }

  /**
   * Static entry point for the generated component; it only wraps the constructor.
   */
  public static Factory<AudioEffectSession> create(
      Provider<AudioSessionId> audioSessionIdProvider, Provider<String> packageNameProvider) {
    return new AudioEffectSession_Factory(audioSessionIdProvider, packageNameProvider);
  }
}
