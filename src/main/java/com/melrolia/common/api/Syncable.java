/*
 * Keeps a static registry of every Syncable instance and of change listeners, both held through
 * weak references so that registering never keeps an object alive. The static onUpdate first
 * notifies every live listener, then calls handleUpdate on each live Syncable whose getKey equals
 * the given key. References that have been cleared are removed during either pass.
 */
package com.melrolia.common.api;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Syncable {
    private static ArrayList<WeakReference<Syncable>> syncables = new ArrayList<>();

    private static ArrayList<WeakReference<OnChangeListener>> listeners = new ArrayList<>();

    /**
     * Registration happens in the constructor, so every subclass instance joins the registry.
     * getKey is not called until an update arrives.
     */
    public Syncable() {
        syncables.add(new WeakReference<>(this));
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly or it can stop
     * receiving changes after garbage collection.
     */
    public static void addWeakOnChangeListener(OnChangeListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public static void postUpdateToSyncables(String key, String action, boolean isActive) {
        Iterator<WeakReference<Syncable>> iterator = syncables.iterator();
        while (iterator.hasNext()) {
            WeakReference<Syncable> ref = iterator.next();
            Syncable syncable = ref.get();
            if (syncable == null) {
                iterator.remove();
            } else {
                if (syncable.getKey().equals(key)) {
                    syncable.handleUpdate(action, isActive);
                }
            }
        }
    }

    /**
     * Broadcasts under this object's key. This instance receives the update through handleUpdate,
     * as does any other live Syncable with the same key.
     */
    public void onUpdate(String action, boolean isActive) {
        onUpdate(getKey(), action, isActive);
    }

    public static void onUpdate(String key, String action, boolean isActive) {
        Iterator<WeakReference<OnChangeListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<OnChangeListener> ref = iterator.next();
            OnChangeListener listener = ref.get();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onChange(key, action, isActive);
            }
        }
        postUpdateToSyncables(key, action, isActive);
    }

    protected abstract void handleUpdate(String action, boolean isActive);

    protected abstract String getKey();

    public interface OnChangeListener {
        void onChange(String key, String action, boolean isActive);
    }
}
