/*
 * Renews an offline DRM license on a background thread, using a Uri and its stored key set, and
 * reports the renewed key set or an error to a listener on the main thread. The caller wraps both
 * inputs in a RenewalRequest. The Widevine callback is given the asset id derived from the Uri
 * before the helper's renewLicense runs.
 */
package com.melrolia.player.audio.offline.drm;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.util.DrmUtil;

public class LicenseRenewalTask<T extends ExoMediaCrypto> extends AsyncTask<LicenseRenewalTask.RenewalRequest, Void, Object> {
  private OfflineLicenseHelper<T> offlineLicenseHelper;
  private WidevineDrmCallback widevineDrmCallback;
  private Listener listener = Listener.NULL;

  public LicenseRenewalTask(OfflineLicenseHelper<T> offlineLicenseHelper,
                            WidevineDrmCallback widevineDrmCallback) {
    this.offlineLicenseHelper = offlineLicenseHelper;
    this.widevineDrmCallback = widevineDrmCallback;
  }

  @Override
  protected void onPostExecute(Object result) {
    // Every result that is not a byte array goes to onError, including a null returned by
    // renewLicense, which arrives as a null Throwable.
    if (result instanceof byte[]) {
      byte[] bytes = (byte[]) result;
      listener.onLicenseRenewed(bytes);
    } else {
      Throwable throwable = (Throwable) result;
      listener.onError(throwable);
    }
  }

  public void setListener(Listener listener) {
    if (listener == null) {
      this.listener = Listener.NULL;
    } else {
      this.listener = listener;
    }
  }

  @Override
  protected Object doInBackground(RenewalRequest... params) {
    try {
      // Only the first request is used. The RenewalRequest fields are private, but this class can
      // read them because RenewalRequest is nested inside it.
      RenewalRequest renewalRequest = params[0];
      // Renewal needs a non-empty key set. A null or empty one is rejected, as the result, before
      // the asset id is set or the helper is called.
      if (renewalRequest.licenseKeySet != null && renewalRequest.licenseKeySet.length > 0) {
        widevineDrmCallback.setCurrentAssetId(DrmUtil.generateAssetIdFrom(renewalRequest.uri));
        return offlineLicenseHelper.renewLicense(renewalRequest.licenseKeySet);
      } else {
        // The exception is returned rather than thrown, so a missing key set is delivered through
        // onError in the same way as a session failure.
        return new NullPointerException("Invalid License Key Set");
      }
    } catch (DrmSession.DrmSessionException e) {
      return e;
    }
  }

  /**
   * Holds the inputs for one renewal: the Uri, used only to derive the asset id, and the key set
   * to renew.
   */
  public static class RenewalRequest {
    private Uri uri;
    private byte[] licenseKeySet;

    public RenewalRequest(Uri uri, byte[] licenseKeySet) {
      this.uri = uri;
      this.licenseKeySet = licenseKeySet;
    }
  }

  public interface Listener {
    Listener NULL = new Listener() {
        @Override
        public void onLicenseRenewed(byte[] result) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };

    void onLicenseRenewed(byte[] result);
    void onError(Throwable throwable);
  }
}
