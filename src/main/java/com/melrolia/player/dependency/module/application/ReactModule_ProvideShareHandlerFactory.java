/*
 * Supplies a ShareHandler by calling ReactModule.provideShareHandler, which takes no inputs, on
 * each get(). A null result from the module throws NullPointerException, while the static proxy
 * calls the module without that check.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.net.bridge.handler.ShareHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactModule_ProvideShareHandlerFactory implements Factory<ShareHandler> {
  private final ReactModule module;

  public ReactModule_ProvideShareHandlerFactory(ReactModule module) {
    this.module = module;
  }

  @Override
  public ShareHandler get() {
    return Preconditions.checkNotNull(
        module.provideShareHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareHandler> create(ReactModule module) {
    return new ReactModule_ProvideShareHandlerFactory(module);
  }

  public static ShareHandler proxyProvideShareHandler(ReactModule instance) {
    return instance.provideShareHandler();
  }
}
