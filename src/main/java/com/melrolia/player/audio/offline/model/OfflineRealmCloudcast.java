/*
 * Stores one offline cloudcast record as Realm fields and exposes it through the OfflineCloudcast
 * interface, converting types at the boundary: the DRM key set is kept as a Base64 string, the
 * local file as an absolute path, the state as its string form and the error as a message string.
 * The public getters and setters go through the realmGet$ and realmSet$ accessors instead of the
 * fields. A Realm proxy subclass can override those accessors, so every read and write passes
 * through it. The plain field-backed accessors here hold values only for an object that has no
 * proxy.
 */
package com.melrolia.player.audio.offline.model;

import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineState;

import io.realm.OfflineRealmCloudcastRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.File;

/**
 * Realm-backed implementation of {@link OfflineCloudcast}.
 */
public class OfflineRealmCloudcast extends RealmObject implements OfflineCloudcast,
        OfflineRealmCloudcastRealmProxyInterface {

    /**
     * Primary key: newOfflineCloudcast passes the id to createObject, and a lookup by id matches
     * at most one record.
     */
    @PrimaryKey
    private String cloudcastId;
    private String remoteUrl;
    private String localUrl;
    private String cloudcastHash;
    private String error;
    /**
     * Holds the DRM license key set as Base64 text, written by setDrmLicenseKeySet and decoded by
     * getDrmLicenseKeySet.
     */
    private String drmLicenseId;
    /**
     * Holds OfflineState.toString(); getState turns it back with OfflineState.fromString.
     */
    private String state;
    private String ownerId;

    public OfflineRealmCloudcast() {
        // required no-args constructor for use by Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getCloudcastHash() {
        return realmGet$cloudcastHash();
    }

    @Override
    public String getCloudcastId() {
        return realmGet$cloudcastId();
    }

    @Override
    public byte[] getDrmLicenseKeySet() {
        // With no stored key set, callers get an empty array, never null.
        if (realmGet$drmLicenseId() == null) {
            return new byte[0];
        }
        return android.util.Base64.decode(realmGet$drmLicenseId(), android.util.Base64.DEFAULT);
    }

    @Override
    public Throwable getError() {
        // Rebuilds a plain Exception from the stored message only, so the original exception type
        // and stack trace are not kept; returns null when no error is stored.
        return realmGet$error() != null ? new Exception(realmGet$error()) : null;
    }

    @Override
    public File getLocalFile() {
        // File(String) throws NullPointerException on a null path, so setLocalFile must have been
        // called before this.
        return new File(realmGet$localUrl());
    }

    @Override
    public String getOwnerId() {
        return realmGet$ownerId();
    }

    @Override
    public String getRemoteUrl() {
        return realmGet$remoteUrl();
    }

    @Override
    public OfflineState getState() {
        return OfflineState.fromString(realmGet$state());
    }

    /**
     * Returns the value it was given, so a caller can store and use it in one expression.
     */
    @Override
    public String setCloudcastHash(String cloudcastHash) {
        realmSet$cloudcastHash(cloudcastHash);
        return cloudcastHash;
    }

    @Override
    public String setCloudcastId(String cloudcastId) {
        realmSet$cloudcastId(cloudcastId);
        return cloudcastId;
    }

    @Override
    public void setDrmLicenseKeySet(byte[] drmLicenseKeySet) {
        // A null key set leaves any earlier stored value in place, so this method cannot clear the
        // key.
        if (drmLicenseKeySet == null) {
            return;
        }
        realmSet$drmLicenseId(android.util.Base64.encodeToString(drmLicenseKeySet, android.util.Base64.DEFAULT));
    }

    @Override
    public void setError(String error) {
        realmSet$error(error);
    }

    @Override
    public void setLocalFile(File localFile) {
        // Stores the absolute path, so getLocalFile rebuilds the same location whatever the
        // working directory is.
        realmSet$localUrl(localFile.getAbsolutePath());
    }

    @Override
    public String setOwnerId(String ownerId) {
        realmSet$ownerId(ownerId);
        return ownerId;
    }

    @Override
    public void setRemoteUrl(String remoteUrl) {
        realmSet$remoteUrl(remoteUrl);
    }

    @Override
    public void setState(OfflineState state) {
        // state must not be null, since its toString() is called.
        realmSet$state(state.toString());
    }

    /**
     * The raw field accessors below are the ones a Realm proxy overrides; the interface methods
     * above reach the data only through them.
     */
    @Override
    public String realmGet$cloudcastHash() {
        return cloudcastHash;
    }

    @Override
    public String realmGet$cloudcastId() {
        return cloudcastId;
    }

    @Override
    public String realmGet$drmLicenseId() {
        return drmLicenseId;
    }

    @Override
    public String realmGet$error() {
        return error;
    }

    @Override
    public String realmGet$localUrl() {
        return localUrl;
    }

    @Override
    public String realmGet$ownerId() {
        return ownerId;
    }

    @Override
    public String realmGet$remoteUrl() {
        return remoteUrl;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$cloudcastHash(String cloudcastHash) {
        this.cloudcastHash = cloudcastHash;
    }

    @Override
    public void realmSet$cloudcastId(String cloudcastId) {
        this.cloudcastId = cloudcastId;
    }

    @Override
    public void realmSet$drmLicenseId(String drmLicenseId) {
        this.drmLicenseId = drmLicenseId;
    }

    @Override
    public void realmSet$error(String error) {
        this.error = error;
    }

    @Override
    public void realmSet$localUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    @Override
    public void realmSet$ownerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void realmSet$remoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }
}
