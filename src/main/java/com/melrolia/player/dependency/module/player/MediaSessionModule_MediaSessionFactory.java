/*
 * Dagger factory that takes a MediaSessionCompat from its provider and wraps it through
 * MediaSessionModule.mediaSession.
 */
package com.melrolia.player.dependency.module.player;

import android.support.v4.media.session.MediaSessionCompat;

import com.melrolia.player.audio.service.MediaSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaSessionModule_MediaSessionFactory implements Factory<MediaSession> {
  private final MediaSessionModule module;

  /**
   * Normally backed by provideMediaSessionCompat. Because that binding is unscoped, each get()
   * here can wrap a newly built compat session.
   */
  private final Provider<MediaSessionCompat> mediaSessionCompatProvider;

  public MediaSessionModule_MediaSessionFactory(MediaSessionModule module,
      Provider<MediaSessionCompat> mediaSessionCompatProvider) {
    this.module = module;
    this.mediaSessionCompatProvider = mediaSessionCompatProvider;
  }

  @Override
  public MediaSession get() {
    // The compat session is resolved first and then wrapped. A null wrapper from the module
    // becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.mediaSession(mediaSessionCompatProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaSession> create(MediaSessionModule module,
      Provider<MediaSessionCompat> mediaSessionCompatProvider) {
    return new MediaSessionModule_MediaSessionFactory(module, mediaSessionCompatProvider);
  }

  /**
   * Wraps the given compat session directly and skips the null check that get() applies.
   */
  public static MediaSession proxyMediaSession(MediaSessionModule instance,
      MediaSessionCompat mediaSession) {
    return instance.mediaSession(mediaSession);
  }
}
