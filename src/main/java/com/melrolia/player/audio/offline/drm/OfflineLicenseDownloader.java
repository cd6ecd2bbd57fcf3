/*
 * Implements LicenseDownloader by building a new AsyncTask for each request, because an AsyncTask
 * instance can run only once, and handing every task the same helper and Widevine callback.
 * Download and renewal pass the caller's listener through. Deletion runs with the task's default
 * no-op listener, so its outcome is not reported.
 */
package com.melrolia.player.audio.offline.drm;

import android.net.Uri;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.player.audio.drm.DrmInitDataFetcher;
import com.melrolia.player.audio.drm.WidevineDrmCallback;

public class OfflineLicenseDownloader<T extends ExoMediaCrypto> implements LicenseDownloader {
  private final DrmInitDataFetcher drmInitDataFetcher;
  private final OfflineLicenseHelper<T> offlineLicenseHelper;
  private final WidevineDrmCallback widevineDrmCallback;

  public OfflineLicenseDownloader(DrmInitDataFetcher drmInitDataFetcher,
                                  OfflineLicenseHelper<T> offlineLicenseHelper,
                                  WidevineDrmCallback widevineDrmCallback) {
    this.drmInitDataFetcher = drmInitDataFetcher;
    this.offlineLicenseHelper = offlineLicenseHelper;
    this.widevineDrmCallback = widevineDrmCallback;
  }

  @Override
  public void deleteLicense(OfflineCloudcast cloudcast) {
    LicenseDeleteTask<T> licenseDeleteTask = new LicenseDeleteTask<>(offlineLicenseHelper);
    licenseDeleteTask.execute(cloudcast.getDrmLicenseKeySet());
  }

  @Override
  public void downloadLicense(Uri uri, LicenseDownloadTask.Listener listener) {
    LicenseDownloadTask<T> licenseDownloadTask = new LicenseDownloadTask<>(
            offlineLicenseHelper, drmInitDataFetcher, widevineDrmCallback);
    licenseDownloadTask.setListener(listener);
    // With AsyncTask's default executor, tasks started by execute run one at a time, so tasks that
    // share the Widevine callback do not interleave their asset id settings.
    licenseDownloadTask.execute(uri);
  }

  @Override
  public void renewLicense(OfflineCloudcast cloudcast, LicenseRenewalTask.Listener listener) {
    LicenseRenewalTask<T> licenseRenewalTask = new LicenseRenewalTask<>(
            offlineLicenseHelper, widevineDrmCallback);
    licenseRenewalTask.setListener(listener);
    // The remote URL is parsed only to derive the asset id; the key set stored with the cloudcast
    // is what gets renewed.
    licenseRenewalTask.execute(new LicenseRenewalTask.RenewalRequest(
            Uri.parse(cloudcast.getRemoteUrl()), cloudcast.getDrmLicenseKeySet()));
  }
}
