/*
 * Resolves ContextFetcher for the graph through ApplicationContextModule.provideContextFetcher,
 * which wraps the module's Context. The factory holds only the module reference, so every get()
 * produces a new ContextFetcher, and a null return becomes a NullPointerException with the stated
 * message. create and the static proxy offer the same delegation.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.helper.ContextFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextModule_ProvideContextFetcherFactory
    implements Factory<ContextFetcher> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_ProvideContextFetcherFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public ContextFetcher get() {
    return Preconditions.checkNotNull(
        module.provideContextFetcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContextFetcher> create(ApplicationContextModule module) {
    return new ApplicationContextModule_ProvideContextFetcherFactory(module);
  }

  /** Proxies {@link ApplicationContextModule#provideContextFetcher()}. */
  public static ContextFetcher proxyProvideContextFetcher(ApplicationContextModule instance) {
    return instance.provideContextFetcher();
  }
}
