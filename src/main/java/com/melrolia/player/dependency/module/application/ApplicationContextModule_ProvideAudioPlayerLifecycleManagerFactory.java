/*
 * Gives the graph an AudioPlayerLifecycleManager by calling provideAudioPlayerLifecycleManager on
 * the held ApplicationContextModule, which constructs one around the module's Context.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.audio.service.AudioPlayerLifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextModule_ProvideAudioPlayerLifecycleManagerFactory
    implements Factory<AudioPlayerLifecycleManager> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_ProvideAudioPlayerLifecycleManagerFactory(
      ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public AudioPlayerLifecycleManager get() {
    // This class keeps no instance, so each call makes the module construct a new manager. A null
    // result throws a NullPointerException with the message below, and the static proxy calls the
    // module without that check.
    return Preconditions.checkNotNull(
        module.provideAudioPlayerLifecycleManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerLifecycleManager> create(ApplicationContextModule module) {
    return new ApplicationContextModule_ProvideAudioPlayerLifecycleManagerFactory(module);
  }

  /** Proxies {@link ApplicationContextModule#provideAudioPlayerLifecycleManager()}. */
  public static AudioPlayerLifecycleManager proxyProvideAudioPlayerLifecycleManager(
      ApplicationContextModule instance) {
    return instance.provideAudioPlayerLifecycleManager();
  }
}
