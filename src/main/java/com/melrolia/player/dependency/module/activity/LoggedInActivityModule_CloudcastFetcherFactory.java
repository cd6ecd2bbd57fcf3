/*
 * Dagger factory for the unqualified CloudcastFetcher. get() takes a LifecycleRestClient from its
 * provider, passes it to LoggedInActivityModule.cloudcastFetcher and rejects a null result with
 * NullPointerException. The provider is not touched until get() runs.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.player.net.CloudcastFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInActivityModule_CloudcastFetcherFactory implements Factory<CloudcastFetcher> {
  private final Provider<LifecycleRestClient> lifecycleRestClientProvider;

  public LoggedInActivityModule_CloudcastFetcherFactory(
      Provider<LifecycleRestClient> lifecycleRestClientProvider) {
    this.lifecycleRestClientProvider = lifecycleRestClientProvider;
  }

  @Override
  public CloudcastFetcher get() {
    // Every call asks the provider again and builds a new fetcher around whatever client it
    // returns.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.cloudcastFetcher(lifecycleRestClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudcastFetcher> create(
      Provider<LifecycleRestClient> lifecycleRestClientProvider) {
    return new LoggedInActivityModule_CloudcastFetcherFactory(lifecycleRestClientProvider);
  }

  /** Proxies {@link LoggedInActivityModule#cloudcastFetcher(LifecycleRestClient)}. */
  public static CloudcastFetcher proxyCloudcastFetcher(LifecycleRestClient lifecycleRestClient) {
    // Skips both the provider and the null check.
    return LoggedInActivityModule.cloudcastFetcher(lifecycleRestClient);
  }
}
