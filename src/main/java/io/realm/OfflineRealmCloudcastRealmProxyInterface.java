/*
 * Declares paired realmGet$ and realmSet$ accessors, one pair for each string field of a stored
 * offline cloudcast record, covering its identity, local and remote locations, owner, error, state
 * and DRM license.
 */
package io.realm;

public interface OfflineRealmCloudcastRealmProxyInterface {
    public String realmGet$cloudcastId();
    public void realmSet$cloudcastId(String value);
    public String realmGet$cloudcastHash();
    public void realmSet$cloudcastHash(String value);
    public String realmGet$localUrl();
    public void realmSet$localUrl(String value);
    public String realmGet$remoteUrl();
    public void realmSet$remoteUrl(String value);
    public String realmGet$ownerId();
    public void realmSet$ownerId(String value);
    public String realmGet$error();
    public void realmSet$error(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$drmLicenseId();
    public void realmSet$drmLicenseId(String value);
}
