/*
 * Dagger module that builds the Widevine license callback from four inputs: the HTTP data source
 * factory, the URL bound under the name LICENSE_URL, the default headers and a JSON parser.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.JsonParser;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.dependency.scope.ApplicationScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class DrmModule {

    @ApplicationScope
    @Provides
    WidevineDrmCallback provideWidevineDrmCallback(
            HttpDataSource.Factory httpDataSourceFactory,
            @Named("LICENSE_URL") String licenseUrl,
            DefaultHeaders defaultHeaders,
            JsonParser jsonParser) {
        // The constructor takes its arguments as parser, URL, headers, factory, which is not this
        // method's parameter order, so match them by meaning when editing.
        return new WidevineDrmCallback(jsonParser, licenseUrl, defaultHeaders, httpDataSourceFactory);
    }
}
