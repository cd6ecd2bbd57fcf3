package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Fabric, the kit host of Crashlytics, which no registry serves: it keeps the kits it is
 * given so that they can be found again.
 */
public class Fabric {
    private static final Map<Class<?>, Object> kits = new HashMap<>();

    public static synchronized void with(Context context, Object... newKits) {
        for (Object kit : newKits) {
            kits.put(kit.getClass(), kit);
        }
    }

    public static synchronized boolean isInitialized() {
        return !kits.isEmpty();
    }

    public static synchronized <T> T getKit(Class<T> kitClass) {
        return kitClass.cast(kits.get(kitClass));
    }
}
