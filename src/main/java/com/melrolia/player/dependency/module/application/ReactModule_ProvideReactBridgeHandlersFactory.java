/*
 * Builds the ReactBridgeHandlers bundle for Dagger from a button-sync handler, an app-info handler
 * and a share handler, each drawn from its own Provider when get() runs.
 * ReactModule.provideReactBridgeHandlers wraps the three in a new ReactBridgeHandlers, and this
 * class rejects a null result. The app-info and share handlers are of the types that
 * ReactModule_ProvideAppInfoHandlerFactory and ReactModule.provideShareHandler supply.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.net.bridge.handler.AppInfoHandler;
import com.melrolia.player.net.bridge.handler.ButtonSyncHandler;
import com.melrolia.player.net.bridge.handler.ShareHandler;
import com.melrolia.player.net.bridge.react.ReactBridgeHandlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactModule_ProvideReactBridgeHandlersFactory implements Factory<ReactBridgeHandlers> {
  private final ReactModule module;
  /**
   * This Provider's value comes from outside ReactModule, which has no method producing a
   * ButtonSyncHandler.
   */
  private final Provider<ButtonSyncHandler> buttonSyncHandlerProvider;
  private final Provider<AppInfoHandler> appInfoHandlerProvider;
  private final Provider<ShareHandler> shareHandlerProvider;

  public ReactModule_ProvideReactBridgeHandlersFactory(ReactModule module, Provider<ButtonSyncHandler> buttonSyncHandlerProvider, Provider<AppInfoHandler> appInfoHandlerProvider, Provider<ShareHandler> shareHandlerProvider) {
    this.module = module;
    this.buttonSyncHandlerProvider = buttonSyncHandlerProvider;
    this.appInfoHandlerProvider = appInfoHandlerProvider;
    this.shareHandlerProvider = shareHandlerProvider;
  }

  @Override
  public ReactBridgeHandlers get() {
    // Resolution order is button-sync, then app-info, then share, following the module method's
    // parameters. An exception from one Provider skips the rest.
    return Preconditions.checkNotNull(
        module.provideReactBridgeHandlers(buttonSyncHandlerProvider.get(), appInfoHandlerProvider.get(), shareHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactBridgeHandlers> create(ReactModule module, Provider<ButtonSyncHandler> buttonSyncHandlerProvider, Provider<AppInfoHandler> appInfoHandlerProvider, Provider<ShareHandler> shareHandlerProvider) {
    return new ReactModule_ProvideReactBridgeHandlersFactory(module, buttonSyncHandlerProvider, appInfoHandlerProvider, shareHandlerProvider);
  }

  /**
   * Proxies {@link ReactModule#provideReactBridgeHandlers(ButtonSyncHandler, AppInfoHandler, ShareHandler)}.
   */
  public static ReactBridgeHandlers proxyProvideReactBridgeHandlers(ReactModule instance, ButtonSyncHandler buttonSyncHandler, AppInfoHandler appInfoHandler, ShareHandler shareHandler) {
    // Passes already-built handlers to the module without Provider lookups or a null check.
    return instance.provideReactBridgeHandlers(buttonSyncHandler, appInfoHandler, shareHandler);
  }
}
