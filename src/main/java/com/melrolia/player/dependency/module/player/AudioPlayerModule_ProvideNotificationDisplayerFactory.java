/*
 * Dagger factory that returns a NotificationDisplayer by calling
 * AudioPlayerModule.provideNotificationDisplayer, which takes no injected arguments.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.player.audio.notifications.NotificationDisplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioPlayerModule_ProvideNotificationDisplayerFactory implements Factory<NotificationDisplayer> {
  private final AudioPlayerModule module;

  public AudioPlayerModule_ProvideNotificationDisplayerFactory(AudioPlayerModule module) {
    this.module = module;
  }

  @Override
  public NotificationDisplayer get() {
    // A null from the module becomes a NullPointerException here, so callers of get() never
    // receive null.
    return Preconditions.checkNotNull(module.provideNotificationDisplayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationDisplayer> create(AudioPlayerModule module) {
    return new AudioPlayerModule_ProvideNotificationDisplayerFactory(module);
  }

  /**
   * Direct call on the given module; no null check is applied.
   */
  public static NotificationDisplayer proxyProvideNotificationDisplayer(AudioPlayerModule instance) {
    return instance.provideNotificationDisplayer();
  }
}
