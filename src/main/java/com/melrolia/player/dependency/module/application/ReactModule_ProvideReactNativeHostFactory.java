/*
 * Adapts ReactModule.provideReactNativeHost to Dagger's Factory interface so a ReactNativeHost can
 * be supplied on demand. The three package providers are stored at construction. Each get() call
 * takes one value from each, in the order view-manager package, bridge package, player package,
 * passes them to the module method and rejects a null result. create() wraps the same constructor,
 * while proxyProvideReactNativeHost calls the module directly with values already in hand,
 * skipping the providers and the null check.
 */
package com.melrolia.player.dependency.module.application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.melrolia.player.audio.react.PlayerReactPackage;
import com.melrolia.player.net.bridge.react.ReactBridgePackage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactModule_ProvideReactNativeHostFactory implements Factory<ReactNativeHost> {
  private final ReactModule module;

  private final Provider<ReactPackage> viewManagerPackageProvider;

  private final Provider<ReactBridgePackage> reactBridgePackageProvider;

  private final Provider<PlayerReactPackage> playerReactPackageProvider;

  public ReactModule_ProvideReactNativeHostFactory(
      ReactModule module,
      Provider<ReactPackage> viewManagerPackageProvider,
      Provider<ReactBridgePackage> reactBridgePackageProvider,
      Provider<PlayerReactPackage> playerReactPackageProvider) {
    this.module = module;
    this.viewManagerPackageProvider = viewManagerPackageProvider;
    this.reactBridgePackageProvider = reactBridgePackageProvider;
    this.playerReactPackageProvider = playerReactPackageProvider;
  }

  @Override
  public ReactNativeHost get() {
    // Each call asks every provider again and calls the module again, so nothing in this class
    // keeps the host shared between calls. A null host makes Preconditions.checkNotNull throw
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideReactNativeHost(
            viewManagerPackageProvider.get(),
            reactBridgePackageProvider.get(),
            playerReactPackageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactNativeHost> create(
      ReactModule module,
      Provider<ReactPackage> viewManagerPackageProvider,
      Provider<ReactBridgePackage> reactBridgePackageProvider,
      Provider<PlayerReactPackage> playerReactPackageProvider) {
    return new ReactModule_ProvideReactNativeHostFactory(
        module, viewManagerPackageProvider, reactBridgePackageProvider, playerReactPackageProvider);
  }

  public static ReactNativeHost proxyProvideReactNativeHost(ReactModule instance,
       ReactPackage viewManagerPackage, ReactBridgePackage reactBridgePackage,
       PlayerReactPackage playerReactPackage) {
    return instance.provideReactNativeHost(viewManagerPackage, reactBridgePackage,
        playerReactPackage);
  }
}
