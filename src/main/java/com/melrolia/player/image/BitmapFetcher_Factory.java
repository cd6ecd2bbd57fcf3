/*
 * Dagger factory that builds a BitmapFetcher from injected providers of the HTTP client and
 * executor.
 */
package com.melrolia.player.image;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BitmapFetcher_Factory implements Factory<BitmapFetcher> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Executor> executorProvider;

  public BitmapFetcher_Factory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Executor> executorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Each call creates a new BitmapFetcher and asks both providers again, so whether the client and
   * executor are shared depends on the providers' scopes.
   */
  @Override
  public BitmapFetcher get() {
    return new BitmapFetcher(okHttpClientProvider.get(), executorProvider.get());
  }

  public static Factory<BitmapFetcher> create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Executor> executorProvider) {
    return new BitmapFetcher_Factory(okHttpClientProvider, executorProvider);
  }
}
