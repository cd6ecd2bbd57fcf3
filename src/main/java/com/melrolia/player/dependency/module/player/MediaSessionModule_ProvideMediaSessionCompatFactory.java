/*
 * Dagger factory that asks MediaSessionModule for a new MediaSessionCompat.
 */
package com.melrolia.player.dependency.module.player;

import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaSessionModule_ProvideMediaSessionCompatFactory implements Factory<MediaSessionCompat> {
  private final MediaSessionModule module;

  public MediaSessionModule_ProvideMediaSessionCompatFactory(MediaSessionModule module) {
    this.module = module;
  }

  @Override
  public MediaSessionCompat get() {
    // The module builds a new MediaSessionCompat on every call, and a null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideMediaSessionCompat(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaSessionCompat> create(MediaSessionModule module) {
    return new MediaSessionModule_ProvideMediaSessionCompatFactory(module);
  }

  /**
   * Returns the module's session with no null check.
   */
  public static MediaSessionCompat proxyProvideMediaSessionCompat(MediaSessionModule instance) {
    return instance.provideMediaSessionCompat();
  }
}
