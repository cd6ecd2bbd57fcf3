/*
 * Wraps the module's media controller provision so Dagger can request it through the Factory
 * interface, with a null check on each get.
 */
package com.melrolia.player.dependency.module;

import com.melrolia.player.audio.player.controller.MediaController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaFactoryModule_ProvideMediaControllerFactory implements Factory<MediaController.Factory> {
  private final MediaFactoryModule module;

  public MediaFactoryModule_ProvideMediaControllerFactory(MediaFactoryModule module) {  
    this.module = module;
  }

  @Override 
  public MediaController.Factory get() {  
    // A null from provideMediaController throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMediaController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaController.Factory> create(MediaFactoryModule module) {  
    return new MediaFactoryModule_ProvideMediaControllerFactory(module);
  }

  /**
   * Calls the module directly, without the null check done in get().
   */
  public static MediaController.Factory proxyProvideMediaController(MediaFactoryModule instance) {
    return instance.provideMediaController();
  }
}
