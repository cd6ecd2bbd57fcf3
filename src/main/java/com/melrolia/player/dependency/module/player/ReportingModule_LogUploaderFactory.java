/*
 * Supplies LogUploader by taking a RestClient from its provider and calling
 * ReportingModule.logUploader, which wraps it in a new HttpLogUploader. A null result becomes a
 * NullPointerException.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.common.net.RestClient;
import com.melrolia.common.service.LogUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportingModule_LogUploaderFactory implements Factory<LogUploader> {
  private final ReportingModule module;

  /**
   * Must be fed the provider for the "BACKGROUND_REST_CLIENT" binding, matching the qualifier on
   * the module parameter.
   */
  private final Provider<RestClient> restClientProvider;

  public ReportingModule_LogUploaderFactory(ReportingModule module, Provider<RestClient> restClientProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public LogUploader get() {
    return Preconditions.checkNotNull(module.logUploader(restClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LogUploader> create(ReportingModule module, Provider<RestClient> restClientProvider) {
    return new ReportingModule_LogUploaderFactory(module, restClientProvider);
  }

  /**
   * This method simply returns the proxy {@code  module.logUploader} method.
   */
  public static LogUploader proxyLogUploader(ReportingModule module, RestClient restClient) {
    // Calls the module directly with no null check.
    return module.logUploader(restClient);
  }
}
