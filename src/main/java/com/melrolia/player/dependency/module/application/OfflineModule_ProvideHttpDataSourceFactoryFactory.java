/*
 * Supplies the HttpDataSource.Factory. get() reads the user agent string from its provider and
 * passes it to OfflineModule.provideHttpDataSourceFactory, throwing a NullPointerException on a
 * null result.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideHttpDataSourceFactoryFactory
    implements Factory<HttpDataSource.Factory> {
  private final OfflineModule module;
  /**
   * Meant to be the UserAgent-named string. Any String provider type-checks, so the binding name
   * is the only thing that selects it.
   */
  private final Provider<String> userAgentProvider;

  public OfflineModule_ProvideHttpDataSourceFactoryFactory(
      OfflineModule module, Provider<String> userAgentProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public HttpDataSource.Factory get() {
    return Preconditions.checkNotNull(
        module.provideHttpDataSourceFactory(userAgentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpDataSource.Factory> create(
      OfflineModule module, Provider<String> userAgentProvider) {
    return new OfflineModule_ProvideHttpDataSourceFactoryFactory(module, userAgentProvider);
  }
}
