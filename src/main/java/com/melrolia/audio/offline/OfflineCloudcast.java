/*
 * Record of a cloudcast kept for offline use: its id, hash and owner, download state, local file,
 * remote URL, error and DRM license key set. The error is set as a string but read back as a
 * Throwable.
 */
package com.melrolia.audio.offline;

import java.io.File;

public interface OfflineCloudcast {
    String getCloudcastId();
    String setCloudcastId(String cloudcastId);
    String getCloudcastHash();
    String setCloudcastHash(String cloudcastHash);
    String getOwnerId();
    String setOwnerId(String ownerId);
    OfflineState getState();
    void setState(OfflineState state);
    File getLocalFile();
    void setLocalFile(File localFile);
    String getRemoteUrl();
    void setRemoteUrl(String url);
    Throwable getError();
    void setError(String error);

    void setDrmLicenseKeySet(byte[] drmLicenseKeySet);

    byte[] getDrmLicenseKeySet();

}
