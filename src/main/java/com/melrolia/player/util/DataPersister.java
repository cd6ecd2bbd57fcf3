/*
 * Key-value store contract for Long and String values, each read taking a fallback default.
 */
package com.melrolia.player.util;

public interface DataPersister {
    void setLong(String key, Long l);

    Long getLong(String key, Long defaultValue);

    void setString(String key, String s);

    String getString(String key, String defaultValue);
}
