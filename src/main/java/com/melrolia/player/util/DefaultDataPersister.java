/*
 * Implements DataPersister on a private SharedPreferences file named "DataPersister". Writes use
 * apply(), so they return before the data reaches disk.
 */
package com.melrolia.player.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultDataPersister implements DataPersister {

    private SharedPreferences sharedPreferences;

    public DefaultDataPersister(Context context) {
        sharedPreferences = context.getSharedPreferences("DataPersister", Context.MODE_PRIVATE);
    }

    @Override
    public void setLong(String key, Long l) {
        // l is unboxed here, so a null Long throws a NullPointerException rather than clearing the
        // key.
        sharedPreferences.edit().putLong(key, l).apply();
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        // A null default becomes -1, so a missing key then reads as -1, never null.
        return sharedPreferences.getLong(key, defaultValue != null ? defaultValue : -1L);
    }

    @Override
    public void setString(String key, String s) {
        sharedPreferences.edit().putString(key, s).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }
}
