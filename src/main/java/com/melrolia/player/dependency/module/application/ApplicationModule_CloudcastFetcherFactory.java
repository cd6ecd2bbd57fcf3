/*
 * Dagger Factory for the CloudcastFetcher binding. get() reads a RestClient from its provider and
 * hands it to ApplicationModule.cloudcastFetcher. The static create method builds the factory, and
 * proxyCloudcastFetcher calls the module method with a client the caller already holds.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.RestClient;
import com.melrolia.player.net.CloudcastFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CloudcastFetcherFactory implements Factory<CloudcastFetcher> {
  private final ApplicationModule module;

  private final Provider<RestClient> restClientProvider;

  public ApplicationModule_CloudcastFetcherFactory(
      ApplicationModule module,
      Provider<RestClient> restClientProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public CloudcastFetcher get() {
    // A null fetcher from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.cloudcastFetcher(restClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudcastFetcher> create(
      ApplicationModule module,
      Provider<RestClient> restClientProvider) {
    return new ApplicationModule_CloudcastFetcherFactory(module, restClientProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static CloudcastFetcher proxyCloudcastFetcher(
      ApplicationModule instance,
      RestClient restClient) {
    return instance.cloudcastFetcher(restClient);
  }
}
