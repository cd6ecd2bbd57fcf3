/*
 * Builds FileFetcher instances for the Dagger graph. On each get() it resolves an OkHttpClient,
 * the background executor and the temporary directory from their providers and passes them to
 * ImageCacheModule.provideFileFetcher. The static create builds the factory, and the static proxy
 * calls the module method without the null check.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.fetch.FileFetcher;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ImageCacheModule_ProvideFileFetcherFactory implements Factory<FileFetcher> {
  private final ImageCacheModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private final Provider<File> directoryProvider;

  public ImageCacheModule_ProvideFileFetcherFactory(ImageCacheModule module, Provider<OkHttpClient> httpClientProvider, Provider<Executor> backgroundExecutorProvider, Provider<File> directoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    this.directoryProvider = directoryProvider;
  }

  @Override
  public FileFetcher get() {
    // All three providers are read on every call, and a null FileFetcher throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideFileFetcher(httpClientProvider.get(), backgroundExecutorProvider.get(), directoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileFetcher> create(ImageCacheModule module, Provider<OkHttpClient> httpClientProvider, Provider<Executor> backgroundExecutorProvider, Provider<File> directoryProvider) {
    return new ImageCacheModule_ProvideFileFetcherFactory(module, httpClientProvider, backgroundExecutorProvider, directoryProvider);
  }

  /** Proxies {@link ImageCacheModule#provideFileFetcher(OkHttpClient,Executor,File)}. */
  public static FileFetcher proxyProvideFileFetcher(ImageCacheModule instance, OkHttpClient httpClient, Executor backgroundExecutor, File directory) {
    return instance.provideFileFetcher(httpClient, backgroundExecutor, directory);
  }
}
