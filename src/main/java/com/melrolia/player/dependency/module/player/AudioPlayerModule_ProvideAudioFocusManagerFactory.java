/*
 * Dagger factory for the AudioFocusManager binding. It keeps the module and a provider for
 * AudioManager. Each get() resolves the AudioManager, passes it to the module method and checks
 * the result for null. Nothing is cached, so repeated calls build new focus managers unless the
 * binding is wrapped for scoping.
 */
package com.melrolia.player.dependency.module.player;

import android.media.AudioManager;

import com.melrolia.player.audio.util.AudioFocusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideAudioFocusManagerFactory
    implements Factory<AudioFocusManager> {
  private final AudioPlayerModule module;

  private final Provider<AudioManager> audioManagerProvider;

  public AudioPlayerModule_ProvideAudioFocusManagerFactory(
      AudioPlayerModule module, Provider<AudioManager> audioManagerProvider) {
    this.module = module;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public AudioFocusManager get() {
    // The AudioManager is resolved first; the resulting DefaultAudioFocusManager is checked for
    // null before being returned.
    return Preconditions.checkNotNull(
        module.provideAudioFocusManager(audioManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioFocusManager> create(
      AudioPlayerModule module, Provider<AudioManager> audioManagerProvider) {
    return new AudioPlayerModule_ProvideAudioFocusManagerFactory(module, audioManagerProvider);
  }

  /**
   * Builds a focus manager from an AudioManager the caller already holds, with no provider lookup
   * and no null check.
   */
  public static AudioFocusManager proxyProvideAudioFocusManager(
      AudioPlayerModule instance, AudioManager audioManager) {
    return instance.provideAudioFocusManager(audioManager);
  }
}
