/*
 * Downloads an offline DRM license for a media Uri on a background thread and reports the stored
 * key set, or the failure, to a listener on the main thread. doInBackground fetches the DRM init
 * data for the Uri, points the shared Widevine callback at the asset id derived from the same Uri,
 * and then asks the helper to download the license. onPostExecute routes the outcome by its type.
 */
package com.melrolia.player.audio.offline.drm;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.melrolia.player.audio.drm.DrmInitDataFetcher;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.util.DrmUtil;

public class LicenseDownloadTask<T extends ExoMediaCrypto> extends AsyncTask<Uri, Void, Object> {

    private OfflineLicenseHelper<T> offlineLicenseHelper;
    private DrmInitDataFetcher drmInitDataFetcher;
    private WidevineDrmCallback widevineDrmCallback;
    private LicenseDownloadTask.Listener listener = Listener.NULL;

    public LicenseDownloadTask(OfflineLicenseHelper<T> offlineLicenseHelper,
                               DrmInitDataFetcher drmInitDataFetcher,
                               WidevineDrmCallback widevineDrmCallback) {
        this.offlineLicenseHelper = offlineLicenseHelper;
        this.drmInitDataFetcher = drmInitDataFetcher;
        this.widevineDrmCallback = widevineDrmCallback;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A result that is neither a byte array nor a Throwable, such as a null from the helper,
        // triggers no callback.
        if (result instanceof byte[]) {
            listener.onLicenseStored((byte[]) result);
        } else if (result instanceof Throwable) {
            listener.onError((Throwable) result);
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
    protected Object doInBackground(Uri... params) {
        try {
            DrmInitData drmInitData = drmInitDataFetcher.fetch(params[0]);
            // This is set before downloadLicense, so the callback holds this asset's id while the
            // license request runs.
            widevineDrmCallback.setCurrentAssetId(DrmUtil.generateAssetIdFrom(params[0]));
            return offlineLicenseHelper.downloadLicense(drmInitData);
        } catch (Exception e) {
            return e;
        }
    }

    public interface Listener {
        Listener NULL = new Listener() {
            @Override
            public void onLicenseStored(byte[] result) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };

        void onLicenseStored(byte[] result);

        void onError(Throwable throwable);
    }
}
