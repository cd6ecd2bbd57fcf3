/*
 * Dagger factory that builds a new HttpLogUploader on every get() call, taking the REST client
 * from its provider at that moment.
 */
package com.melrolia.common.service;

import com.melrolia.common.net.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpLogUploader_Factory implements Factory<HttpLogUploader> {
  private final Provider<RestClient> restClientProvider;

  public HttpLogUploader_Factory(Provider<RestClient> restClientProvider) {
    this.restClientProvider = restClientProvider;
  }

  @Override
  public HttpLogUploader get() {
    // Each call yields a fresh uploader, and the client is fetched here rather than when the
    // factory is constructed.
    return new HttpLogUploader(restClientProvider.get());
  }

  public static Factory<HttpLogUploader> create(Provider<RestClient> restClientProvider) {
    return new HttpLogUploader_Factory(restClientProvider);
  }
}
