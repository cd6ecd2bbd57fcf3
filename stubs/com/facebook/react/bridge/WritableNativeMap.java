/*
 * Stand-in for com.facebook.react.bridge.WritableNativeMap of React Native 0.61.5. The AAR's class
 * keeps its entries in React Native's native library, which exists only for Android devices, so
 * on a JVM (Robolectric) every put and read would fail. This class keeps the AAR's signatures and
 * its place under ReadableNativeMap, and holds the entries in a plain Java map instead. Every
 * public method of ReadableNativeMap that reads the native side is overridden here. Numbers are
 * kept as Double, as a map that went through the bridge holds them; nested maps and arrays must be
 * WritableNativeMap / WritableNativeArray, as with the AAR's class.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    private final HashMap<String, Object> entries = new HashMap<>();

    public WritableNativeMap() {
        super(null);
    }

    private Object value(String name) {
        if (!entries.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return entries.get(name);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        entries.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        entries.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        entries.put(key, (double) value);
    }

    @Override
    public void putNull(String key) {
        entries.put(key, null);
    }

    @Override
    public void putString(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        if (value != null && !(value instanceof WritableNativeMap)) {
            throw new IllegalArgumentException("Illegal type provided");
        }
        entries.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        if (value != null && !(value instanceof WritableNativeArray)) {
            throw new IllegalArgumentException("Illegal type provided");
        }
        entries.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        if (!(source instanceof WritableNativeMap)) {
            throw new IllegalArgumentException("Illegal type provided");
        }
        entries.putAll(((WritableNativeMap) source).entries);
    }

    @Override
    public WritableMap copy() {
        WritableNativeMap target = new WritableNativeMap();
        target.merge(this);
        return target;
    }

    @Override
    public boolean hasKey(String name) {
        return entries.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return value(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) value(name);
    }

    @Override
    public double getDouble(String name) {
        return (Double) value(name);
    }

    @Override
    public int getInt(String name) {
        return ((Double) value(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) value(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) value(name);
    }

    @Override
    public ReadableNativeMap getMap(String name) {
        return (ReadableNativeMap) value(name);
    }

    @Override
    public ReadableType getType(String name) {
        return WritableNativeArray.typeOf(value(name));
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return entries.entrySet().iterator();
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = entries.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            result.put(entry.getKey(), WritableNativeArray.plain(entry.getValue()));
        }
        return result;
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WritableNativeMap && entries.equals(((WritableNativeMap) other).entries);
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
