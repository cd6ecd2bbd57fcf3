/*
 * Dagger factory for BitmapFetcher. It combines an OkHttpClient and a
 * com.melrolia.common.util.Executor, both drawn from providers on each get(), through
 * LoggedInActivityModule.provideBitmapFetcher. The module's executor parameter carries the
 * ACTIVITY_EXECUTOR name, and a null result is rejected.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.util.Executor;
import com.melrolia.player.image.BitmapFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoggedInActivityModule_ProvideBitmapFetcherFactory implements Factory<BitmapFetcher> {
  private final Provider<OkHttpClient> httpClientProvider;
  /**
   * Filled from the ACTIVITY_EXECUTOR binding named by the module parameter; ExecutorModule's
   * version of that binding runs tasks on the activity's UI thread.
   */
  private final Provider<Executor> executorProvider;

  public LoggedInActivityModule_ProvideBitmapFetcherFactory(
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider) {
    this.httpClientProvider = httpClientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public BitmapFetcher get() {
    return Preconditions.checkNotNull(
        LoggedInActivityModule.provideBitmapFetcher(httpClientProvider.get(), executorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BitmapFetcher> create(
      Provider<OkHttpClient> httpClientProvider,
      Provider<Executor> executorProvider) {
    return new LoggedInActivityModule_ProvideBitmapFetcherFactory(httpClientProvider, executorProvider);
  }

  /** Proxies {@link LoggedInActivityModule#provideBitmapFetcher(OkHttpClient, Executor)}. */
  public static BitmapFetcher proxyProvideBitmapFetcher(
      OkHttpClient httpClient,
      Executor executor) {
    // Skips the providers and the null check.
    return LoggedInActivityModule.provideBitmapFetcher(httpClient, executor);
  }
}
