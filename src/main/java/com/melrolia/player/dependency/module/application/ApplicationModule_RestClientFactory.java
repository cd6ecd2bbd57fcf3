/*
 * Dagger Factory for the APP_REST_CLIENT binding. get() reads an OkHttpClient, the Handler-backed
 * executor and DefaultHeaders from their providers and passes them to
 * ApplicationModule.restClient. create builds the factory. proxyRestClient calls the module method
 * with values the caller already holds.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_RestClientFactory implements Factory<RestClient> {
  private final ApplicationModule module;

  /**
   * Supplies the same OkHttpClient binding that the bitmap fetcher receives.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * Receives the module's APP_EXECUTOR binding, which posts tasks to the shared Handler.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<DefaultHeaders> defaultHeadersProvider;

  public ApplicationModule_RestClientFactory(
      ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.executorProvider = executorProvider;
    this.defaultHeadersProvider = defaultHeadersProvider;
  }

  @Override
  public RestClient get() {
    // The providers are read in the module method's parameter order: client, executor, headers.
    // The module then passes the headers before the executor to the RestClient constructor. A null
    // client throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.restClient(httpClientProvider.get(), executorProvider.get(), defaultHeadersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestClient> create(
      ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    return new ApplicationModule_RestClientFactory(module, httpClientProvider, executorProvider, defaultHeadersProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static RestClient proxyRestClient(
      ApplicationModule instance,
      OkHttpClient httpClient,
      Executor executor,
      DefaultHeaders defaultHeaders) {
    return instance.restClient(httpClient, executor, defaultHeaders);
  }
}
