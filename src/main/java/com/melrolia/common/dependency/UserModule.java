/*
 * Dagger module that hands out the token given to its constructor, possibly null, under the
 * ACCESS_TOKEN name.
 */
package com.melrolia.common.dependency;

import dagger.Provides;

import javax.annotation.Nullable;
import javax.inject.Named;

@dagger.Module
public class UserModule {

    public static final String ACCESS_TOKEN = "X-MELROLIA-ACCESSTOKEN";

    private String accessToken = null;

    public UserModule(String token) {
        accessToken = token;
    }

    @Provides
    @Nullable
    @Named(ACCESS_TOKEN)
    String accessToken() {
        return accessToken;
    }

}
