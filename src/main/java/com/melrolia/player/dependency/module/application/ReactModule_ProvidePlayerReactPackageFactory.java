/*
 * Assembles a PlayerReactPackage for Dagger from four dependencies: factories for the
 * offline-store, access-token and image-cache modules, plus the AudioPlayerModule. Each get()
 * resolves the four Providers and passes them to ReactModule.providePlayerReactPackage, which
 * constructs a new package from them, then rejects a null result. The offline-store and
 * audio-module Providers take the same types that
 * OfflineModule_ProvideOfflineStoreModuleFactoryFactory and
 * ReactModule_ProvideAudioPlayerModuleFactory produce.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.react.OfflineStoreModule;
import com.melrolia.player.audio.react.PlayerReactPackage;
import com.melrolia.player.react.modules.accesstoken.AccessTokenModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactModule_ProvidePlayerReactPackageFactory implements Factory<PlayerReactPackage> {
  private final ReactModule module;
  private final Provider<OfflineStoreModule.Factory> offlineStoreModuleFactoryProvider;
  private final Provider<AccessTokenModule.Factory> accessTokenModuleFactoryProvider;
  /**
   * Written fully qualified to match the parameter type of ReactModule.providePlayerReactPackage.
   * A Provider of any other type named ImageCacheModule.Factory would not compile here.
   */
  private final Provider<com.melrolia.player.image.react.ImageCacheModule.Factory> imageCacheModuleFactoryProvider;
  /**
   * Asked for a value on every get(), so the package receives whatever AudioPlayerModule this
   * Provider returns at that moment.
   */
  private final Provider<AudioPlayerModule> audioPlayerModuleProvider;

  public ReactModule_ProvidePlayerReactPackageFactory(ReactModule module, Provider<OfflineStoreModule.Factory> offlineStoreModuleFactoryProvider, Provider<AccessTokenModule.Factory> accessTokenModuleFactoryProvider, Provider<com.melrolia.player.image.react.ImageCacheModule.Factory> imageCacheModuleFactoryProvider, Provider<AudioPlayerModule> audioPlayerModuleProvider) {
    this.module = module;
    this.offlineStoreModuleFactoryProvider = offlineStoreModuleFactoryProvider;
    this.accessTokenModuleFactoryProvider = accessTokenModuleFactoryProvider;
    this.imageCacheModuleFactoryProvider = imageCacheModuleFactoryProvider;
    this.audioPlayerModuleProvider = audioPlayerModuleProvider;
  }

  @Override
  public PlayerReactPackage get() {
    // Providers are resolved in parameter order, offline-store factory first and audio module
    // last. An exception from one stops the remaining lookups and the module call.
    return Preconditions.checkNotNull(
        module.providePlayerReactPackage(offlineStoreModuleFactoryProvider.get(), accessTokenModuleFactoryProvider.get(), imageCacheModuleFactoryProvider.get(), audioPlayerModuleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerReactPackage> create(ReactModule module, Provider<OfflineStoreModule.Factory> offlineStoreModuleFactoryProvider, Provider<AccessTokenModule.Factory> accessTokenModuleFactoryProvider, Provider<com.melrolia.player.image.react.ImageCacheModule.Factory> imageCacheModuleFactoryProvider, Provider<AudioPlayerModule> audioPlayerModuleProvider) {
    return new ReactModule_ProvidePlayerReactPackageFactory(module, offlineStoreModuleFactoryProvider, accessTokenModuleFactoryProvider, imageCacheModuleFactoryProvider, audioPlayerModuleProvider);
  }

  /**
   * Proxies {@link ReactModule#providePlayerReactPackage(OfflineStoreModule.Factory, AccessTokenModule.Factory, com.melrolia.player.image.react.ImageCacheModule.Factory, AudioPlayerModule)}.
   */
  public static PlayerReactPackage proxyProvidePlayerReactPackage(ReactModule instance, OfflineStoreModule.Factory offlineStoreModuleFactory, AccessTokenModule.Factory accessTokenModuleFactory, com.melrolia.player.image.react.ImageCacheModule.Factory imageCacheModuleFactory, AudioPlayerModule audioPlayerModule) {
    // Constructs the package directly from supplied values, skipping the Providers and the null
    // check.
    return instance.providePlayerReactPackage(offlineStoreModuleFactory, accessTokenModuleFactory, imageCacheModuleFactory, audioPlayerModule);
  }
}
