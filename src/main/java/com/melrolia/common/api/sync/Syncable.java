/*
 * Keeps process-wide, weakly held registries of Syncable instances and change listeners, and fans
 * updates out to them. postUpdateToSyncables delivers an update to each live instance whose getKey
 * equals the given type, while onUpdate delivers type, key and the cleared flag to each live
 * listener. The two paths are separate, and neither calls the other.
 */
package com.melrolia.common.api.sync;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Syncable {

    public interface OnChangeListener {
        public void onChange(String type, String key, boolean isCleared);
    }

    /**
     * Weak references let registered instances be garbage collected; cleared entries are pruned
     * only while postUpdateToSyncables walks the list.
     */
    private static ArrayList<WeakReference<Syncable>> syncables = new ArrayList<WeakReference<Syncable>>();
    /**
     * A listener with no other strong reference can be collected and then silently stops receiving
     * calls.
     */
    private static ArrayList<WeakReference<OnChangeListener>> listeners = new ArrayList<WeakReference<OnChangeListener>>();

    public Syncable() {
        syncables.add(new WeakReference<Syncable>(this));
    }

    protected abstract String getKey();

    protected abstract void handleUpdate(String type, boolean isCleared);

    public static void addWeakOnChangeListener(OnChangeListener listener) {
        listeners.add(new WeakReference<OnChangeListener>(listener));
    }

    /*
     * postUpdateToSyncables
     * passes the update to every live syncable whose key matches type
    */
    public static void postUpdateToSyncables(String type, String key, boolean isCleared) {

        // Removing through the iterator avoids the ConcurrentModificationException that calling
        // remove on the list would raise mid-loop.
        for (Iterator<WeakReference<Syncable>> i = syncables.iterator(); i.hasNext();) {
            Syncable s = i.next().get();
            if (s != null) {
                if (s.getKey().equals(type)) {
                    s.handleUpdate(key, isCleared);
                }
            } else {
                // Kill Weak References Here
                i.remove();
            }
        }
    }

    public void onUpdate(String key, boolean isCleared) {
        onUpdate(getKey(), key, isCleared);
    }

    public static void onUpdate(String type, String key, boolean isCleared) {
        // Send type and key to every live change listener
        for (Iterator<WeakReference<OnChangeListener>> i = listeners.iterator(); i.hasNext();) {
            OnChangeListener l = i.next().get();
            if (l != null) {
                l.onChange(type, key, isCleared);
            } else {
                i.remove();
            }
        }
    }
}
