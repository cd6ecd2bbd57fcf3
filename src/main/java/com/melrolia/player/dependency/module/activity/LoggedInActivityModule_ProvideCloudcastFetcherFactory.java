/*
 * Dagger factory for the CloudcastFetcher named ACTIVITY_CLOUDCAST_FETCHER. get() reads a
 * RestClient from its provider, wraps it via LoggedInActivityModule.provideCloudcastFetcher and
 * rejects null. Apart from the name, it builds the same type as the unqualified cloudcastFetcher
 * factory, but from a RestClient rather than a LifecycleRestClient.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.RestClient;
import com.melrolia.player.net.CloudcastFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInActivityModule_ProvideCloudcastFetcherFactory implements Factory<CloudcastFetcher> {
  /**
   * Supplies the value that the module parameter names ACTIVITY_REST_CLIENT.
   */
  private final Provider<RestClient> restClientProvider;

  public LoggedInActivityModule_ProvideCloudcastFetcherFactory(
      Provider<RestClient> restClientProvider) {
    this.restClientProvider = restClientProvider;
  }

  @Override
  public CloudcastFetcher get() {
    return Preconditions.checkNotNull(
        LoggedInActivityModule.provideCloudcastFetcher(restClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudcastFetcher> create(
      Provider<RestClient> restClientProvider) {
    return new LoggedInActivityModule_ProvideCloudcastFetcherFactory(restClientProvider);
  }

  /** Proxies {@link LoggedInActivityModule#provideCloudcastFetcher(RestClient)}. */
  public static CloudcastFetcher proxyProvideCloudcastFetcher(RestClient restClient) {
    return LoggedInActivityModule.provideCloudcastFetcher(restClient);
  }
}
