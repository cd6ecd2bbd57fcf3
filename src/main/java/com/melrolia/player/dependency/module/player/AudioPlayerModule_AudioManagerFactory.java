/*
 * Dagger factory that exposes the module's AudioManager lookup as a binding. Each get() calls the
 * instance method on the held module and rejects a null result with a NullPointerException.
 */
package com.melrolia.player.dependency.module.player;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioPlayerModule_AudioManagerFactory implements Factory<AudioManager> {
  private final AudioPlayerModule module;

  public AudioPlayerModule_AudioManagerFactory(AudioPlayerModule module) {
    this.module = module;
  }

  @Override
  public AudioManager get() {
    return Preconditions.checkNotNull(
        module.audioManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioManager> create(AudioPlayerModule module) {
    return new AudioPlayerModule_AudioManagerFactory(module);
  }

  public static AudioManager proxyAudioManager(AudioPlayerModule instance) {
    // Calls the lookup directly on the given module, skipping the null check.
    return instance.audioManager();
  }
}
