/*
 * Builds the WidevineDrmCallback through DownloadModule. The factory holds four Providers: an HTTP
 * data source factory, a URL string, default headers and a Gson JsonParser. get() resolves all
 * four on every call, passes them in that order to provideWidevineDrmCallback, and refuses a null
 * callback. The static proxy takes the same values directly and skips the null check.
 */
package com.melrolia.player.dependency.module.download;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.JsonParser;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.player.audio.drm.WidevineDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvideWidevineDrmCallbackFactory implements Factory<WidevineDrmCallback> {
    private final DownloadModule module;
    private final Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider;
    /**
     * This is an unqualified String provider: whatever string binding the injector supplies here
     * becomes the url argument of the module method.
     */
    private final Provider<String> urlProvider;
    private final Provider<DefaultHeaders> defaultHeadersProvider;
    private final Provider<JsonParser> jsonParserProvider;

    public DownloadModule_ProvideWidevineDrmCallbackFactory(DownloadModule downloadModule,
                                                            Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider,
                                                            Provider<String> urlProvider,
                                                            Provider<DefaultHeaders> defaultHeadersProvider,
                                                            Provider<JsonParser> jsonParserProvider) {
        this.module = downloadModule;
        this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
        this.urlProvider = urlProvider;
        this.defaultHeadersProvider = defaultHeadersProvider;
        this.jsonParserProvider = jsonParserProvider;
    }

    public static Factory<WidevineDrmCallback> create(DownloadModule downloadModule,
                                                      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider,
                                                      Provider<String> urlProvider, Provider<DefaultHeaders> defaultHeadersProvider,
                                                      Provider<JsonParser> jsonParserProvider) {
        return new DownloadModule_ProvideWidevineDrmCallbackFactory(downloadModule, httpDataSourceFactoryProvider, urlProvider, defaultHeadersProvider, jsonParserProvider);
    }

    /**
     * The arguments are forwarded in the same order as in get(), but a null result is returned as
     * is.
     */
    public static WidevineDrmCallback proxyProvideWidevineDrmCallback(DownloadModule downloadModule, HttpDataSource.Factory factory, String url, DefaultHeaders defaultHeaders, JsonParser jsonParser) {
        return downloadModule.provideWidevineDrmCallback(factory, url, defaultHeaders, jsonParser);
    }

    @Override
    public WidevineDrmCallback get() {
        // The providers are queried in argument order, and nothing is kept between calls, so each
        // get() builds a new callback from freshly fetched dependencies. A null from the module
        // stops here with the given message.
        return Preconditions.checkNotNull(this.module.provideWidevineDrmCallback(this.httpDataSourceFactoryProvider.get(), this.urlProvider.get(), this.defaultHeadersProvider.get(), this.jsonParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
