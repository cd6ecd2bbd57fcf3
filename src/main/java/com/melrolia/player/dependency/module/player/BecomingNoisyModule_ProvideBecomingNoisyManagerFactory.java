/*
 * Dagger factory that takes a ReactRemoteControlNotifier from its provider and passes it to
 * BecomingNoisyModule.provideBecomingNoisyManager. Each get() calls the module again, so this
 * class keeps no cached manager of its own.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.util.BecomingNoisyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BecomingNoisyModule_ProvideBecomingNoisyManagerFactory implements Factory<BecomingNoisyManager> {
  private final BecomingNoisyModule module;

  private final Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider;

  public BecomingNoisyModule_ProvideBecomingNoisyManagerFactory(BecomingNoisyModule module,
      Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider) {
    this.module = module;
    this.reactRemoteControlNotifierProvider = reactRemoteControlNotifierProvider;
  }

  @Override
  public BecomingNoisyManager get() {
    // The notifier is resolved before the module call. If the module returns a null manager, a
    // NullPointerException is thrown with the message given.
    return Preconditions.checkNotNull(
        module.provideBecomingNoisyManager(reactRemoteControlNotifierProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This factory has no static proxy method, so the module is reached only through get().
   */
  public static Factory<BecomingNoisyManager> create(BecomingNoisyModule module,
      Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider) {
    return new BecomingNoisyModule_ProvideBecomingNoisyManagerFactory(module, reactRemoteControlNotifierProvider);
  }
}
