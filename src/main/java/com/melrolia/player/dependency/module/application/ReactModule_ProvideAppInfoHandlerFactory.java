/*
 * Lets Dagger obtain an AppInfoHandler by calling ReactModule.provideAppInfoHandler(), which
 * constructs one from the module's Context on every call. This factory keeps no instance of its
 * own.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.net.bridge.handler.AppInfoHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactModule_ProvideAppInfoHandlerFactory implements Factory<AppInfoHandler> {
  private final ReactModule module;

  public ReactModule_ProvideAppInfoHandlerFactory(ReactModule module) {
    this.module = module;
  }

  @Override
  public AppInfoHandler get() {
    // Null from the module is rejected with NullPointerException before it can be injected.
    return Preconditions.checkNotNull(
        module.provideAppInfoHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInfoHandler> create(ReactModule module) {
    return new ReactModule_ProvideAppInfoHandlerFactory(module);
  }

  /**
   * Proxies {@link ReactModule#provideAppInfoHandler()}.
   */
  public static AppInfoHandler proxyProvideAppInfoHandler(ReactModule instance) {
    return instance.provideAppInfoHandler();
  }
}
