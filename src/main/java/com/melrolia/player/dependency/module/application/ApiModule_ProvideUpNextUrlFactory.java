/*
 * Wraps ApiModule.provideUpNextUrl as a Factory so the graph can resolve the MelroliaURL named
 * UpNextUrl. get() calls the module each time without caching and rejects null with a
 * NullPointerException; the static proxy calls the same method without that check.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.url.MelroliaURL;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideUpNextUrlFactory implements Factory<MelroliaURL> {
  private final ApiModule module;

  public ApiModule_ProvideUpNextUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public MelroliaURL get() {
    return Preconditions.checkNotNull(
        module.provideUpNextUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MelroliaURL> create(ApiModule module) {
    return new ApiModule_ProvideUpNextUrlFactory(module);
  }

  /** Proxies {@link ApiModule#provideUpNextUrl()}. */
  public static MelroliaURL proxyProvideUpNextUrl(ApiModule instance) {
    return instance.provideUpNextUrl();
  }
}
