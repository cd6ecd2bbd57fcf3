/*
 * Adapts the module's media browser factory provision to Dagger's Factory interface, so each get()
 * calls provideMediaFactory again.
 */
package com.melrolia.player.dependency.module;

import com.melrolia.player.audio.player.controller.MediaBrowser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaFactoryModule_ProvideMediaFactoryFactory implements Factory<MediaBrowser.Factory> {
  private final MediaFactoryModule module;

  public MediaFactoryModule_ProvideMediaFactoryFactory(MediaFactoryModule module) {  
    this.module = module;
  }

  @Override 
  public MediaBrowser.Factory get() {  
    // Each call returns a new DefaultMediaBrowser.Factory, and a null result would throw
    // NullPointerException here.
    return Preconditions.checkNotNull(module.provideMediaFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaBrowser.Factory> create(MediaFactoryModule module) {  
    return new MediaFactoryModule_ProvideMediaFactoryFactory(module);
  }

  /**
   * Bypasses the null check and returns whatever the module gives.
   */
  public static MediaBrowser.Factory proxyProvideMediaFactory(MediaFactoryModule instance) {
    return instance.provideMediaFactory();
  }
}
