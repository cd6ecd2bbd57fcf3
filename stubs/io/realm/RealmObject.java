package io.realm;

/**
 * Stand-in for Realm's RealmObject (io.realm:realm-android-library, native core for Android ABIs
 * only): the base of stored model classes, with the one member the app calls.
 */
public abstract class RealmObject {
    /** The Realm holding this object; transient, so Gson does not store it. */
    transient Realm realm;

    /** Removes this object from its Realm; written to the file at the next commitTransaction. */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        realm.remove(this);
        realm = null;
    }
}
