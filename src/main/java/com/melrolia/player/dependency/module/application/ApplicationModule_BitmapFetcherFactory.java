/*
 * Dagger Factory for the BitmapFetcher binding. On each get() call it pulls an OkHttpClient and an
 * executor from their providers and passes them to ApplicationModule.bitmapFetcher. The static
 * create method builds a factory for a component. proxyBitmapFetcher lets component code call the
 * module method directly with values it already holds.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.util.Executor;
import com.melrolia.player.image.BitmapFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_BitmapFetcherFactory implements Factory<BitmapFetcher> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Executor> executorProvider;

  public ApplicationModule_BitmapFetcherFactory(
      ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public BitmapFetcher get() {
    // Both providers are read on every get(). Reuse of a single instance comes from the
    // component's scoping, not from this factory. A null from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.bitmapFetcher(httpClientProvider.get(), executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BitmapFetcher> create(
      ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider) {
    return new ApplicationModule_BitmapFetcherFactory(module, httpClientProvider, executorProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static BitmapFetcher proxyBitmapFetcher(
      ApplicationModule instance,
      OkHttpClient httpClient,
      Executor executor) {
    return instance.bitmapFetcher(httpClient, executor);
  }
}
