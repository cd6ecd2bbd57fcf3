/*
 * Dagger factory that builds a RestClient by passing an OkHttpClient, an Executor and
 * DefaultHeaders to the module's provideRestClient. Each of the three comes from its own provider
 * when get runs. The constructor only stores references, so no dependency is resolved until then.
 * The static create and proxy methods follow the same shape as the other ThreadModule factories,
 * letting generated component code take either path.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ThreadModule_ProvideRestClientFactory implements Factory<RestClient> {
  private final ThreadModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<DefaultHeaders> defaultHeadersProvider;

  /**
   * Holding providers rather than instances leaves each dependency's lifetime to whatever scope
   * its provider applies.
   */
  public ThreadModule_ProvideRestClientFactory(
      ThreadModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.executorProvider = executorProvider;
    this.defaultHeadersProvider = defaultHeadersProvider;
  }

  @Override
  public RestClient get() {
    // Arguments are fetched in this order: client, then executor, then headers. A null RestClient
    // from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        proxyProvideRestClient(module, okHttpClientProvider.get(), executorProvider.get(), defaultHeadersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestClient> create(
      ThreadModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    return new ThreadModule_ProvideRestClientFactory(
        module,
        okHttpClientProvider,
        executorProvider,
        defaultHeadersProvider);
  }

  public static RestClient proxyProvideRestClient(
      ThreadModule instance,
      OkHttpClient okHttpClient,
      Executor executor,
      DefaultHeaders defaultHeaders) {
    return instance.provideRestClient(
        okHttpClient,
        executor,
        defaultHeaders);
  }
}
