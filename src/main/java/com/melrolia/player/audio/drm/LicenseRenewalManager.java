/*
 * Keeps the DRM licenses of downloaded offline cloudcasts current and tells a listener when a pass
 * ends. requestAllStoredLicensesRenew compares a persisted last-renewed time with the minimum
 * interval. It then either downloads a first license or renews the existing one for each
 * downloaded item. Renewals are counted up when started and down in each callback; at zero the
 * time is saved and the listener fires. Passes that start no renewal post the listener call to the
 * handler instead. Store writes are wrapped in begin/commit transactions.
 */
package com.melrolia.player.audio.drm;

import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmSession;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.offline.OfflineState;
import com.melrolia.common.helper.Clock;
import com.melrolia.player.audio.offline.drm.LicenseDownloadTask;
import com.melrolia.player.audio.offline.drm.LicenseDownloader;
import com.melrolia.player.audio.offline.drm.LicenseRenewalTask;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;
import com.melrolia.player.util.DataPersister;

import java.util.List;

public class LicenseRenewalManager {

    private OfflineDataStore offlineDataStore;
    private OfflineLicenseHelper offlineLicenseHelper;
    private LicenseDownloader offlineLicenseDownloader;
    private DataPersister dataPersister;
    /**
     * Minimum milliseconds between passes, compared in shouldRenew with the clock's millisecond
     * time.
     */
    private long minimumRenewalFrequency;
    private Clock clock;
    private Handler handler;
    private Listener listener = Listener.NULL;
    /**
     * Renewals started but not yet answered; only renewAndSaveLicense raises it.
     */
    private int renewalCount = 0;

    /**
     * Key under which the clock time of the last completed renewal pass is stored.
     */
    static private final String LAST_RENEWED_KEY = "com.melrolia.player.LAST_RENEWED";


    public interface Listener {
        /**
         * No-op default, so listener calls never need a null check.
         */
        Listener NULL = new Listener() {
            @Override
            public void onLicenseRenewalFinished() {}
        };

        void onLicenseRenewalFinished();
    }

    public LicenseRenewalManager(OfflineDataStore offlineDataStore,
                                 OfflineLicenseHelper offlineLicenseHelper,
                                 LicenseDownloader offlineLicenseDownloader,
                                 DataPersister dataPersister,
                                 long minimumRenewalFrequency,
                                 Clock clock,
                                 Handler handler) {

        this.offlineLicenseHelper = offlineLicenseHelper;
        this.offlineDataStore = offlineDataStore;
        this.offlineLicenseDownloader = offlineLicenseDownloader;
        this.dataPersister = dataPersister;
        this.clock = clock;
        this.minimumRenewalFrequency = minimumRenewalFrequency;
        this.handler = handler;
    }

    private void decreaseRenewalCount() {
        // Clamped at zero so an extra callback cannot go negative. With two renewals started the
        // count is 2; the first callback leaves 1 and does nothing, and the second reaches 0,
        // saves the time and notifies.
        renewalCount = renewalCount <= 0 ? 0: renewalCount - 1;

        if (renewalCount==0) {
            dataPersister.setLong(LAST_RENEWED_KEY, clock.currentTimeMillis());
            listener.onLicenseRenewalFinished();
        }
    }

    private void increaseRenewalCount() {
        renewalCount++;
    }

    /**
     * Counts as expired when the key set is missing or empty, when the helper throws, or when
     * either remaining duration is not positive.
     */
    private boolean licenseExpired(byte[] licenseKeySet) {
        if (licenseKeySet == null || licenseKeySet.length == 0) {
            return true;
        }

        try {
            Pair<Long, Long> licenseDetails = offlineLicenseHelper.getLicenseDurationRemainingSec(licenseKeySet);
            // Both remaining durations, in seconds, must be above zero; a result of (3600, 0)
            // counts as expired.
            return !(licenseDetails.first > 0 && licenseDetails.second > 0);
        } catch (DrmSession.DrmSessionException e) {
            return true;
        }
    }

    private void renewAndSaveLicense(OfflineCloudcast offlineCloudcast) {
        final String id = offlineCloudcast.getCloudcastId();

        increaseRenewalCount();

        offlineLicenseDownloader.renewLicense(offlineCloudcast, new LicenseRenewalTask.Listener() {
            @Override
            public void onError(Throwable e) {
                // Re-read by id because the item may have been removed while the request ran; if
                // it is gone, the renewal is only counted as done.
                OfflineCloudcast offlineCloudcast = offlineDataStore.getOfflineCloudcastFromId(id);

                if (offlineCloudcast == null) {
                    decreaseRenewalCount();
                    return;
                }

                // A failed renewal marks the item failed only when its stored license has run out;
                // a license that is still valid is kept.
                if (licenseExpired(offlineCloudcast.getDrmLicenseKeySet())) {
                    offlineDataStore.beginTransaction();
                    offlineCloudcast.setState(OfflineState.FAILED);
                    offlineCloudcast.setDrmLicenseKeySet(null);
                    offlineCloudcast.setError("DRM license Expired, Error: " + e.getMessage());
                    offlineDataStore.commitTransaction();
                }

                decreaseRenewalCount();
            }

            @Override
            public void onLicenseRenewed(byte[] licenseKeySet) {
                OfflineCloudcast offlineCloudcast = offlineDataStore.getOfflineCloudcastFromId(id);

                if (offlineCloudcast == null) {
                    decreaseRenewalCount();
                    return;
                }

                offlineDataStore.beginTransaction();
                offlineCloudcast.setDrmLicenseKeySet(licenseKeySet);
                offlineDataStore.commitTransaction();

                decreaseRenewalCount();
            }
        });
    }

    private boolean shouldRenew() {
        Long timeSinceLastRenew = dataPersister.getLong(LAST_RENEWED_KEY, null);

        if (timeSinceLastRenew < 0) {
            return true;
        } else {
            long currentTime = clock.currentTimeMillis();

            // With the last pass at 1,000,000 ms, now at 1,500,000 and a minimum of 400,000,
            // elapsed is 500,000, so a renewal pass runs.
            long elapsedTime = currentTime - timeSinceLastRenew;
            return elapsedTime > minimumRenewalFrequency;
        }
    }

    /**
     * Posted instead of called directly, so the listener runs after requestAllStoredLicensesRenew
     * has returned, as it does when renewals finish.
     */
    private void postRenewalFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLicenseRenewalFinished();
            }
        });
    }

    public void requestAllStoredLicensesRenew() {

        if (!shouldRenew()) {
            postRenewalFinished();
            return;
        }

        List<OfflineCloudcast> offlineCloudcasts = offlineDataStore.getOfflineCloudcasts();

        if (offlineCloudcasts.size() == 0) {
            postRenewalFinished();
            return;
        }

        for (final OfflineCloudcast offlineCloudcast: offlineCloudcasts) {
            // Items in any other state get no license work.
            if (offlineCloudcast.getState() != OfflineState.DOWNLOADED) continue;

            if (offlineCloudcast.getDrmLicenseKeySet() == null || offlineCloudcast.getDrmLicenseKeySet().length == 0) {
                // A first-time download is not added to renewalCount, so its outcome neither
                // delays the finish notification nor affects the saved time.
                offlineLicenseDownloader.downloadLicense(Uri.parse(offlineCloudcast.getRemoteUrl()), new LicenseDownloadTask.Listener() {
                    @Override
                    public void onError(Throwable e) {
                        offlineDataStore.beginTransaction();
                        offlineCloudcast.setState(OfflineState.FAILED);
                        offlineCloudcast.setError(e.getMessage());
                        offlineCloudcast.setDrmLicenseKeySet(null);
                        offlineDataStore.commitTransaction();
                    }

                    @Override
                    public void onLicenseStored(byte[] licenseKeySet) {
                        offlineDataStore.beginTransaction();
                        offlineCloudcast.setDrmLicenseKeySet(licenseKeySet);
                        offlineDataStore.commitTransaction();
                    }
                });
            } else {
                renewAndSaveLicense(offlineCloudcast);
            }
        }

        // No renewal started, so no callback will bring the count to zero.
        if (renewalCount == 0) {
            postRenewalFinished();
        }
    }

    /**
     * Passing null restores the no-op listener.
     */
    public void setListener(Listener listener) {
        if (listener == null) {
            this.listener = Listener.NULL;
        } else {
            this.listener = listener;
        }
    }
}
