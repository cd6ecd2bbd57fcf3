/*
 * Contract for downloading, deleting and renewing offline DRM licenses, with results reported
 * through the task listeners.
 */
package com.melrolia.player.audio.offline.drm;

import android.net.Uri;

import com.melrolia.audio.offline.OfflineCloudcast;

public interface LicenseDownloader {
  void downloadLicense(Uri uri, LicenseDownloadTask.Listener listener);

  void deleteLicense(OfflineCloudcast cloudcast);

  void renewLicense(OfflineCloudcast cloudcast, LicenseRenewalTask.Listener listener);
}
