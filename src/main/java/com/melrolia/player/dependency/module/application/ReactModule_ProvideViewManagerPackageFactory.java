/*
 * Supplies the ReactPackage that ReactModule builds from an ImageCacheManager. Each get() takes
 * the manager from its provider and passes it to provideViewManagerPackage, and a null package
 * from the module makes get() throw NullPointerException. proxyProvideViewManagerPackage instead
 * takes the manager directly and returns the module's result unchecked.
 */
package com.melrolia.player.dependency.module.application;

import com.facebook.react.ReactPackage;
import com.melrolia.common.image.ImageCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactModule_ProvideViewManagerPackageFactory implements Factory<ReactPackage> {
  private final ReactModule module;

  private final Provider<ImageCacheManager> imageCacheManagerProvider;

  public ReactModule_ProvideViewManagerPackageFactory(
    ReactModule module,
    Provider<ImageCacheManager> imageCacheManagerProvider
  ) {
    this.module = module;
    this.imageCacheManagerProvider = imageCacheManagerProvider;
  }

  @Override
  public ReactPackage get() {
    // The image cache manager is fetched only when a package is requested, not when the factory is
    // built.
    return Preconditions.checkNotNull(
        module.provideViewManagerPackage(imageCacheManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<ReactPackage> create(
    ReactModule module,
    Provider<ImageCacheManager> imageCacheManagerProvider
  ) {
    return new ReactModule_ProvideViewManagerPackageFactory(module, imageCacheManagerProvider);
  }

  public static ReactPackage proxyProvideViewManagerPackage(
    ReactModule instance,
    ImageCacheManager imageCacheManager
  ) {
    return instance.provideViewManagerPackage(imageCacheManager);
  }
}
