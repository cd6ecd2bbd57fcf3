package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy (io.realm:realm-android-library, native core for Android ABIs
 * only): the interface of the proxy classes Realm's annotation processor writes. The stand-in writes
 * no proxies, so no object implements it; it keeps the one member the model calls.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
