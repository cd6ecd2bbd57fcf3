/*
 * Exposes ReactModule.provideAlertHandler() to Dagger. That method builds a new AlertHandler from
 * the module's Context, so each get() here returns a distinct handler, or throws
 * NullPointerException with the message below if the module yields null.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.net.bridge.handler.AlertHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactModule_ProvideAlertHandlerFactory implements Factory<AlertHandler> {
  private final ReactModule module;

  public ReactModule_ProvideAlertHandlerFactory(ReactModule module) {
    this.module = module;
  }

  @Override
  public AlertHandler get() {
    return Preconditions.checkNotNull(
        module.provideAlertHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertHandler> create(ReactModule module) {
    return new ReactModule_ProvideAlertHandlerFactory(module);
  }

  /**
   * Proxies {@link ReactModule#provideAlertHandler()}.
   */
  public static AlertHandler proxyProvideAlertHandler(ReactModule instance) {
    // Same call as get(), but without the null check.
    return instance.provideAlertHandler();
  }
}
