/*
 * Supplies network endpoints and an encoding helper to the dependency graph: three named
 * MelroliaURL values for queue pull, queue push and up-next, all built against the APP_INTERNAL
 * endpoint, plus a Base64Util backed by Android's Base64 with NO_WRAP. The StreamInfo.Builder
 * binding takes that Base64Util as its only input, so the builder and any direct user of the
 * helper follow the same encoding rules.
 */
package com.melrolia.player.dependency.module.application;

import android.util.Base64;

import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.constants.URL;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.common.util.Base64Util;
import com.melrolia.player.dependency.scope.ApplicationScope;

import dagger.Provides;

import java.io.UnsupportedEncodingException;

import javax.inject.Named;

@dagger.Module
public class ApiModule {

    @Provides
    @Named("QueuePullUrl")
    MelroliaURL provideQueuePullUrl() {
        return MelroliaURL.fromPath(URL.PLAYER_QUEUE, MelroliaURL.Endpoint.APP_INTERNAL);
    }

    @Provides
    @Named("QueuePushUrl")
    MelroliaURL provideQueuePushUrl() {
        return MelroliaURL.fromPath(URL.PLAYER_QUEUE_UPDATE, MelroliaURL.Endpoint.APP_INTERNAL);
    }

    @Provides
    Base64Util provideBase64Util() {
        return new Base64Util() {
            @Override
            public String decode(String string) {
                // NO_WRAP means no line breaks are added or expected, so encode and decode
                // round-trip with each other. Malformed input makes Base64.decode throw
                // IllegalArgumentException, which reaches the caller unchanged.
                byte[] bytes = Base64.decode(string.getBytes(), Base64.NO_WRAP);

                String str = null;
                try {
                    str = new String(bytes, "UTF8");
                } catch (UnsupportedEncodingException e) {
                    // Should never happen.
                    throw new RuntimeException(e);
                }

                return str;
            }

            @Override
            public String encode(String string) {
                // The encoded bytes are ASCII, so reading them as UTF-8 gives the same characters;
                // for example "hi" becomes "aGk=".
                byte[] bytes = Base64.encode(string.getBytes(), Base64.NO_WRAP);

                String str = null;
                try {
                    str = new String(bytes, "UTF8");
                } catch (UnsupportedEncodingException e) {
                    // Should never happen.
                    throw new RuntimeException(e);
                }

                return str;
            }
        };
    }

    /**
     * This binding is application-scoped, so the component hands out one builder, built around
     * whatever Base64Util the graph resolves.
     */
    @Provides @ApplicationScope
    StreamInfo.Builder provideStreamInfoFactory(Base64Util base64Util) {
        return new StreamInfo.Builder(base64Util);
    }

    @Provides
    @Named("UpNextUrl")
    MelroliaURL provideUpNextUrl() {
        // Unlike the queue URLs, this path is an inline literal and not a URL constant.
        return MelroliaURL.fromPath("/player/next/", MelroliaURL.Endpoint.APP_INTERNAL);
    }
}
