/*
 * Dagger factory for the ACTIVITY_REST_CLIENT binding. get() reads an OkHttpClient, a
 * com.melrolia.common.util.Executor and DefaultHeaders from its three providers, in that order. It
 * passes them to LoggedInActivityModule.restClient, which builds a LifecycleRestClient typed as
 * RestClient.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoggedInActivityModule_RestClientFactory implements Factory<RestClient> {
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Executor> executorProvider;
  /**
   * Read last, after the HTTP client and the executor.
   */
  private final Provider<DefaultHeaders> defaultHeadersProvider;

  public LoggedInActivityModule_RestClientFactory(
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    this.httpClientProvider = httpClientProvider;
    this.executorProvider = executorProvider;
    this.defaultHeadersProvider = defaultHeadersProvider;
  }

  @Override
  public RestClient get() {
    // Each call constructs a new client around the three freshly read values; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.restClient(
            httpClientProvider.get(), executorProvider.get(), defaultHeadersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestClient> create(
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    return new LoggedInActivityModule_RestClientFactory(
        httpClientProvider, executorProvider, defaultHeadersProvider);
  }

  /** Proxies {@link LoggedInActivityModule#restClient(OkHttpClient, Executor, DefaultHeaders)}. */
  public static RestClient proxyRestClient(
      OkHttpClient httpClient,
      Executor executor,
      DefaultHeaders defaultHeaders) {
    // Direct construction with caller-supplied values and no null check.
    return LoggedInActivityModule.restClient(httpClient, executor, defaultHeaders);
  }
}
