/*
 * Wraps one Realm instance to create, find, list and delete OfflineRealmCloudcast records behind
 * the OfflineDataStore interface. Realm allows writes such as newOfflineCloudcast and delete only
 * inside a write transaction. Callers open and close that transaction with beginTransaction and
 * commitTransaction around those writes.
 */
package com.melrolia.player.audio.offline.model;

import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm-backed data-store for offline playback information.
 */
public class OfflineRealmDataStore implements OfflineDataStore {

    private Realm realm;

    public OfflineRealmDataStore(Realm realm) {
        this.realm = realm;
    }

    @Override
    public void beginTransaction() {
        realm.beginTransaction();
    }

    @Override
    public void commitTransaction() {
        realm.commitTransaction();
    }

    @Override
    public void delete(OfflineCloudcast cloudcast) {
        // Records from any other OfflineCloudcast implementation are ignored without error.
        if (cloudcast instanceof OfflineRealmCloudcast) {
            ((OfflineRealmCloudcast) cloudcast).deleteFromRealm();
        }
    }

    @Override
    public OfflineCloudcast getOfflineCloudcastFromId(String cloudcastId) {
        // findFirst returns null when no record has this id.
        return realm.where(OfflineRealmCloudcast.class)
                .equalTo("cloudcastId", cloudcastId)
                .findFirst();
    }

    @Override
    public OfflineCloudcast getOfflineCloudcastFromUrl(String url) {
        // If several records share a remote URL, only the first one Realm finds is returned; null
        // when none match.
        return realm.where(OfflineRealmCloudcast.class)
                .equalTo("remoteUrl", url)
                .findFirst();
    }

    @Override
    public List<OfflineCloudcast> getOfflineCloudcasts() {
        // Copies the Realm results into an ArrayList, so callers get a plain List of the managed
        // objects.
        List<OfflineCloudcast> newList = new ArrayList<>();
        for (OfflineCloudcast cast : realm.where(OfflineRealmCloudcast.class).findAll()) {
            newList.add(cast);
        }
        return newList;
    }

    @Override
    public OfflineCloudcast newOfflineCloudcast(String cloudcastId) {
        // The id becomes the primary key, and Realm throws if a record with that id already
        // exists.
        return realm.createObject(OfflineRealmCloudcast.class, cloudcastId);
    }
}
