package com.melrolia.player.audio.offline.drm;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.HashMap;
import java.util.UUID;

/**
 * Downloads, renews and releases offline licences and reads their remaining durations. Each call
 * blocks until the key request made through the callback is answered, so it must run off the main
 * thread. The work is done by ExoPlayer's OfflineLicenseHelper over a DefaultDrmSessionManager in
 * offline mode.
 */
public class OfflineLicenseHelper<T extends ExoMediaCrypto> {
    private final com.google.android.exoplayer2.drm.OfflineLicenseHelper offlineLicenseHelper;

    public OfflineLicenseHelper(UUID uuid, ExoMediaDrm mediaDrm, MediaDrmCallback callback,
                                @Nullable HashMap<String, String> optionalKeyRequestParameters) {
        offlineLicenseHelper = new com.google.android.exoplayer2.drm.OfflineLicenseHelper(
                new DefaultDrmSessionManager(uuid, mediaDrm, callback, optionalKeyRequestParameters),
                new DrmSessionEventListener.EventDispatcher());
    }

    /**
     * Returns the key set id of the new offline licence.
     */
    public byte[] downloadLicense(DrmInitData drmInitData) throws DrmSession.DrmSessionException {
        return offlineLicenseHelper.downloadLicense(new Format.Builder().setDrmInitData(drmInitData).build());
    }

    public byte[] renewLicense(byte[] offlineLicenseKeySetId) throws DrmSession.DrmSessionException {
        return offlineLicenseHelper.renewLicense(offlineLicenseKeySetId);
    }

    public void releaseLicense(byte[] offlineLicenseKeySetId) throws DrmSession.DrmSessionException {
        offlineLicenseHelper.releaseLicense(offlineLicenseKeySetId);
    }

    /**
     * first is the licence duration remaining, second the playback duration remaining, in seconds.
     */
    public Pair<Long, Long> getLicenseDurationRemainingSec(byte[] offlineLicenseKeySetId)
            throws DrmSession.DrmSessionException {
        return offlineLicenseHelper.getLicenseDurationRemainingSec(offlineLicenseKeySetId);
    }
}
