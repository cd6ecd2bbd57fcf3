/*
 * Releases a stored offline DRM license off the main thread: doInBackground passes the key set to
 * the helper's releaseLicense, and onPostExecute reports success when nothing was returned, or
 * passes the caught session exception to the listener.
 */
package com.melrolia.player.audio.offline.drm;

import android.os.AsyncTask;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

public class LicenseDeleteTask<T extends ExoMediaCrypto> extends AsyncTask<byte[], Void, Object> {

    /**
     * Starts as the no-op NULL listener, so onPostExecute can call it even when setListener was
     * never called.
     */
    private Listener listener = Listener.NULL;
    private OfflineLicenseHelper<T> offlineLicenseHelper;

    public LicenseDeleteTask(OfflineLicenseHelper<T> offlineLicenseHelper) {
        this.offlineLicenseHelper = offlineLicenseHelper;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result is the success case, because doInBackground returns null only after
        // releaseLicense completes without throwing.
        if (result == null) {
            listener.onLicenseDelete();
        } else if (result instanceof Throwable) {
            listener.onError((Throwable) result);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(byte[]... params) {
        try {
            offlineLicenseHelper.releaseLicense(params[0]);
        } catch (DrmSession.DrmSessionException e) {
            return e;
        }
        return null;
    }

    public interface Listener {
        Listener NULL = new Listener() {
            @Override
            public void onLicenseDelete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };
        void onLicenseDelete();
        void onError(Throwable throwable);
    }
}
