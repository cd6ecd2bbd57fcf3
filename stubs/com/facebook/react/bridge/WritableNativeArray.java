/*
 * Stand-in for com.facebook.react.bridge.WritableNativeArray of React Native 0.61.5. The AAR's
 * class keeps its items in React Native's native library, which exists only for Android devices,
 * so on a JVM (Robolectric) every push and read would fail. This class keeps the AAR's signatures
 * and its place under ReadableNativeArray, and holds the items in a plain Java list instead. Every
 * public method of ReadableNativeArray that reads the native side is overridden here. Numbers are
 * kept as Double, as an array that went through the bridge holds them; nested maps and arrays must
 * be WritableNativeMap / WritableNativeArray, as with the AAR's class.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray extends ReadableNativeArray implements WritableArray {

    private final ArrayList<Object> items = new ArrayList<>();

    public WritableNativeArray() {
        super(null);
    }

    @Override
    public void pushNull() {
        items.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        items.add(value);
    }

    @Override
    public void pushDouble(double value) {
        items.add(value);
    }

    @Override
    public void pushInt(int value) {
        items.add((double) value);
    }

    @Override
    public void pushString(String value) {
        items.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        if (array != null && !(array instanceof WritableNativeArray)) {
            throw new IllegalArgumentException("Illegal type provided");
        }
        items.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        if (map != null && !(map instanceof WritableNativeMap)) {
            throw new IllegalArgumentException("Illegal type provided");
        }
        items.add(map);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isNull(int index) {
        return items.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) items.get(index);
    }

    @Override
    public double getDouble(int index) {
        return (Double) items.get(index);
    }

    @Override
    public int getInt(int index) {
        return ((Double) items.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) items.get(index);
    }

    @Override
    public ReadableNativeArray getArray(int index) {
        return (ReadableNativeArray) items.get(index);
    }

    @Override
    public ReadableNativeMap getMap(int index) {
        return (ReadableNativeMap) items.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return typeOf(items.get(index));
    }

    /** The type of a value held by this stand-in or by WritableNativeMap. */
    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Double) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        return ReadableType.Array;
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : items) {
            result.add(plain(value));
        }
        return result;
    }

    /** A held value with nested maps and arrays turned into HashMap / ArrayList. */
    static Object plain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WritableNativeArray && items.equals(((WritableNativeArray) other).items);
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }
}
