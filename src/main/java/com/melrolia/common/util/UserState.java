/*
 * Abstract holder of the user's access token and instance-ID token key. Logged-in status is
 * derived only from whether the access token is non-null.
 */
package com.melrolia.common.util;

import javax.annotation.Nullable;

public abstract class UserState {
    @Nullable
    public abstract String getAccessToken();

    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }

    public abstract void setAccessToken(String accessToken);
    public abstract void setInstanceIDTokenKey(String instanceIDTokenKey);
    public abstract void removeInstanceIDTokenKey();
}
