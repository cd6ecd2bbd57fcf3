/*
 * Feeds ReactModule.provideAudioPlayerModule a lifecycle manager and a logger taken from
 * Providers, and returns the resulting AudioPlayerModule through get(). The module method calls
 * new on each invocation, so each get() on this factory creates another AudioPlayerModule. The
 * @ApplicationScope on that method is not applied inside this class.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.service.AudioPlayerLifecycleManager;
import com.melrolia.player.logging.mxlogger.MXLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactModule_ProvideAudioPlayerModuleFactory implements Factory<AudioPlayerModule> {
  private final ReactModule module;
  private final Provider<AudioPlayerLifecycleManager> audioPlayerLifecycleManagerProvider;
  private final Provider<MXLogger> loggerProvider;

  public ReactModule_ProvideAudioPlayerModuleFactory(ReactModule module, Provider<AudioPlayerLifecycleManager> audioPlayerLifecycleManagerProvider, Provider<MXLogger> loggerProvider) {
    this.module = module;
    this.audioPlayerLifecycleManagerProvider = audioPlayerLifecycleManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AudioPlayerModule get() {
    // The lifecycle manager is requested before the logger, and the module's result is
    // null-checked.
    return Preconditions.checkNotNull(
        module.provideAudioPlayerModule(audioPlayerLifecycleManagerProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerModule> create(ReactModule module, Provider<AudioPlayerLifecycleManager> audioPlayerLifecycleManagerProvider, Provider<MXLogger> loggerProvider) {
    return new ReactModule_ProvideAudioPlayerModuleFactory(module, audioPlayerLifecycleManagerProvider, loggerProvider);
  }

  /**
   * Proxies {@link ReactModule#provideAudioPlayerModule(AudioPlayerLifecycleManager, MXLogger)}.
   */
  public static AudioPlayerModule proxyProvideAudioPlayerModule(ReactModule instance, AudioPlayerLifecycleManager audioPlayerLifecycleManager, MXLogger logger) {
    // Builds an AudioPlayerModule from values the caller already has, without Provider lookups or
    // the null check.
    return instance.provideAudioPlayerModule(audioPlayerLifecycleManager, logger);
  }
}
