/*
 * Stores the user's access token and an instance ID token in the injected SharedPreferences, each
 * under its own fixed key. Every write and the removal commit with apply(), which updates the
 * in-memory preferences at once and writes to disk asynchronously. A read right after a write in
 * the same process therefore sees the new value.
 */
package com.melrolia.player.util;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.melrolia.common.util.UserState;

import javax.inject.Inject;

public class AndroidUserState extends UserState {

    private static final String OAUTH_USER_TOKEN_KEY = "token";
    private static final String INSTANCE_ID_TOKEN_KEY = "com.melrolia.player.InstanceID.Token.Key";
    private SharedPreferences preferences;

    @Inject
    public AndroidUserState(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Nullable
    @Override
    public String getAccessToken() {
        // Returns null when no token has been stored, which is why the method is marked @Nullable.
        return preferences.getString(OAUTH_USER_TOKEN_KEY, null);
    }

    @Override
    public void removeInstanceIDTokenKey() {
        preferences.edit().remove(INSTANCE_ID_TOKEN_KEY).apply();
    }

    @Override
    public void setAccessToken(String accessToken) {
        preferences.edit().putString(OAUTH_USER_TOKEN_KEY, accessToken).apply();
    }

    @Override
    public void setInstanceIDTokenKey(String instanceIdTokenKey) {
        preferences.edit().putString(INSTANCE_ID_TOKEN_KEY, instanceIdTokenKey).apply();
    }
}
