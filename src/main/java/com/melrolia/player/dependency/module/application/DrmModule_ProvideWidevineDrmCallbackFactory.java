/*
 * Supplies WidevineDrmCallback instances to the Dagger graph by taking four dependencies from
 * their providers and passing them to DrmModule.provideWidevineDrmCallback. The providers are only
 * queried inside get(), so each call reads the current bindings. Any reuse of one callback comes
 * from scoping applied around this factory, not from this class. The static create method builds
 * the factory, and the static proxy calls the module method directly without the null check.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.JsonParser;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.player.audio.drm.WidevineDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrmModule_ProvideWidevineDrmCallbackFactory implements Factory<WidevineDrmCallback> {
  private final DrmModule module;

  private final Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider;

  private final Provider<String> urlProvider;

  private final Provider<DefaultHeaders> defaultHeadersProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public DrmModule_ProvideWidevineDrmCallbackFactory(DrmModule module, Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider, Provider<String> urlProvider, Provider<DefaultHeaders> defaultHeadersProvider, Provider<JsonParser> jsonParserProvider) {
    this.module = module;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
    this.urlProvider = urlProvider;
    this.defaultHeadersProvider = defaultHeadersProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public WidevineDrmCallback get() {
    // Arguments are resolved left to right in the module method's parameter order: data source
    // factory, URL, headers, parser. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideWidevineDrmCallback(httpDataSourceFactoryProvider.get(), urlProvider.get(), defaultHeadersProvider.get(), jsonParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WidevineDrmCallback> create(DrmModule module, Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider, Provider<String> urlProvider, Provider<DefaultHeaders> defaultHeadersProvider, Provider<JsonParser> jsonParserProvider) {
    return new DrmModule_ProvideWidevineDrmCallbackFactory(module, httpDataSourceFactoryProvider, urlProvider, defaultHeadersProvider, jsonParserProvider);
  }

  /** Proxies {@link DrmModule#provideWidevineDrmCallback(HttpDataSource.Factory,String,DefaultHeaders,JsonParser)}. */
  public static WidevineDrmCallback proxyProvideWidevineDrmCallback(DrmModule instance, HttpDataSource.Factory httpDataSourceFactory, String licenseUrl, DefaultHeaders defaultHeaders, JsonParser jsonParser) {
    return instance.provideWidevineDrmCallback(httpDataSourceFactory, licenseUrl, defaultHeaders, jsonParser);
  }
}
