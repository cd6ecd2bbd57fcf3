/*
 * Dagger Factory for the UserFetcher binding. get() reads the APP_REST_CLIENT RestClient and a
 * JsonParser from their providers and passes them to ApplicationModule.userFetcher. create builds
 * the factory, and proxyUserFetcher calls the module method directly with instances the caller
 * already holds.
 */
package com.melrolia.player.dependency.module.application;

import com.google.gson.JsonParser;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.UserFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserFetcherFactory implements Factory<UserFetcher> {
  private final ApplicationModule module;

  private final Provider<RestClient> restClientProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public ApplicationModule_UserFetcherFactory(
      ApplicationModule module,
      Provider<RestClient> restClientProvider,
      Provider<JsonParser> jsonParserProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public UserFetcher get() {
    // The module binding is unscoped, so each get() builds a new fetcher, while the client and
    // parser providers can return shared instances. A null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.userFetcher(restClientProvider.get(), jsonParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserFetcher> create(
      ApplicationModule module,
      Provider<RestClient> restClientProvider,
      Provider<JsonParser> jsonParserProvider) {
    return new ApplicationModule_UserFetcherFactory(module, restClientProvider, jsonParserProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static UserFetcher proxyUserFetcher(
      ApplicationModule instance,
      RestClient restClient,
      JsonParser jsonParser) {
    return instance.userFetcher(restClient, jsonParser);
  }
}
