/*
 * Exercises three parts directly, without the download service: the DownloadIdentifier carried
 * through a DownloadRequest, DownloadDataStoreRecorder's mapping of ExoPlayer download states onto
 * offline states, and LicenseRenewalManager's handling of a refused renewal. The app and its
 * offline store come from Robolectric's application. In the renewal case the licence server,
 * downloader and duration lookup are replaced by anonymous classes, so the outcome rests only on
 * the remaining durations passed in.
 */
package com.melrolia.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.gson.JsonParser;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.offline.OfflineState;
import com.melrolia.player.audio.drm.LicenseRenewalManager;
import com.melrolia.player.audio.offline.download.DownloadDataStoreRecorder;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;
import com.melrolia.player.audio.offline.drm.LicenseDownloadTask;
import com.melrolia.player.audio.offline.drm.LicenseDownloader;
import com.melrolia.player.audio.offline.drm.LicenseRenewalTask;
import com.melrolia.player.audio.offline.drm.OfflineLicenseHelper;
import com.melrolia.player.audio.util.DownloadActionUtil;
import com.melrolia.player.util.DataPersister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the offline jobs rest on: the download identifier, the state mapping, licence expiry. */
@RunWith(RobolectricTestRunner.class)
public class OfflineRulesTest {
    private MainApplication app;
    private OfflineDataStore store;

    @Before
    public void setUp() throws Exception {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        store = OfflineStoreTest.provided(app, "provideOfflineDataStoreProvider");
    }

    @Test
    public void identifierTravelsAsRequestDataAndIsTheIdRemoveSends() {
        // Port 1 is only parsed and never contacted.
        Uri uri = Uri.parse("http://127.0.0.1:1/a/manifest.mpd");
        // The identifier's bytes travel as the request's data and are parsed back by the Factory.
        byte[] data = DownloadIdentifier.from("c1", "h1", "o1");
        DownloadRequest request = DownloadActionUtil.createDownloadRequest(uri, data);
        DownloadIdentifier back = new DownloadIdentifier.Factory(new JsonParser()).build(request.data);
        assertEquals("c1 h1 o1", back.getId() + " " + back.getHash() + " " + back.getOwnerId());
        assertEquals(uri, request.uri);

        store.beginTransaction();
        OfflineCloudcast entry = store.newOfflineCloudcast("c1");
        entry.setCloudcastHash("h1");
        entry.setOwnerId("o1");
        store.commitTransaction();
        // An identifier rebuilt from a stored record with the same id, hash and owner equals the
        // request's id, so a record can be matched to its download.
        assertEquals(request.id, new String(DownloadIdentifier.from(entry)));
    }

    @Test
    public void downloadStatesMapToOfflineStates() {
        DownloadDataStoreRecorder recorder = new DownloadDataStoreRecorder(store, new DownloadIdentifier.Factory(new JsonParser()));
        List<String> reported = new ArrayList<>();
        // The listener gets a fraction: a percent of 50 is reported as 0.5, and 100 as 1.0.
        recorder.setListener((entry, percent) -> reported.add(entry.getState() + " " + percent + " " + entry.getError()));
        byte[] data = DownloadIdentifier.from("c1", "h1", "o1");
        Uri uri = Uri.parse("http://127.0.0.1:1/a/manifest.mpd");
        // A queued download is already reported as downloading.
        recorder.onDownloadTaskStateChanged(Download.STATE_QUEUED, data, uri, false, 0, 0);
        recorder.onDownloadTaskStateChanged(Download.STATE_DOWNLOADING, data, uri, false, 50, 0);
        recorder.onDownloadTaskStateChanged(Download.STATE_COMPLETED, data, uri, false, 100, 0);
        // A failure reason of 0 leaves the error null.
        recorder.onDownloadTaskStateChanged(Download.STATE_FAILED, data, uri, false, 0, 0);
        // A non-zero reason becomes an Exception whose message is "FailureReason:" plus the
        // reason's number.
        recorder.onDownloadTaskStateChanged(Download.STATE_FAILED, data, uri, false, 0, Download.FAILURE_REASON_UNKNOWN);
        // REMOVING is not reported, so six calls give five entries.
        recorder.onDownloadTaskStateChanged(Download.STATE_REMOVING, data, uri, false, 0, 0);
        assertEquals("[downloading 0.0 null, downloading 0.5 null, downloaded 1.0 null, failed 0.0 null, "
                + "failed 0.0 java.lang.Exception: FailureReason:1]", reported.toString());
        OfflineCloudcast entry = store.getOfflineCloudcastFromId("c1");
        // The first event created the record from the identifier and URI.
        assertEquals("h1 o1 " + uri, entry.getCloudcastHash() + " " + entry.getOwnerId() + " " + entry.getRemoteUrl());
    }

    /** A licence whose renewal is refused stays usable while both its durations remain. */
    @Test
    public void refusedRenewalMarksOnlyExpiredLicencesFailed() throws Exception {
        // Only both durations above zero keep the download. A zero in either one marks it failed.
        assertEquals(OfflineState.DOWNLOADED, renewalRefusedWithRemaining(100L, 100L));
        assertEquals(OfflineState.FAILED, renewalRefusedWithRemaining(0L, 100L));
        assertEquals(OfflineState.FAILED, renewalRefusedWithRemaining(100L, 0L));
    }

    /**
     * The record id, such as "c100100", "c0100" or "c1000", differs per case, so each call gets
     * its own record in the shared store.
     */
    private OfflineState renewalRefusedWithRemaining(long licence, long playback) throws Exception {
        UUID widevine = C.WIDEVINE_UUID;
        // Throws on provisioning and key requests alike, so no real licence server is reached.
        MediaDrmCallback noServer = new MediaDrmCallback() {
            @Override public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) { throw new IllegalStateException(); }
            @Override public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) { throw new IllegalStateException(); }
        };
        OfflineLicenseHelper<FrameworkMediaCrypto> helper = new OfflineLicenseHelper<FrameworkMediaCrypto>(widevine, FrameworkMediaDrm.newInstance(widevine), noServer, null) {
            // Fixed durations make the outcome depend only on the arguments, not on the key set
            // {9}.
            @Override public Pair<Long, Long> getLicenseDurationRemainingSec(byte[] keySetId) {
                return new Pair<>(licence, playback);
            }
        };
        LicenseDownloader refusing = new LicenseDownloader() {
            // Calls onError at once, so every download and renewal is refused before the method
            // returns.
            @Override public void downloadLicense(Uri uri, LicenseDownloadTask.Listener listener) { listener.onError(new Exception("refused")); }
            @Override public void deleteLicense(OfflineCloudcast cloudcast) { }
            @Override public void renewLicense(OfflineCloudcast cloudcast, LicenseRenewalTask.Listener listener) { listener.onError(new Exception("refused")); }
        };
        store.beginTransaction();
        OfflineCloudcast entry = store.newOfflineCloudcast("c" + licence + playback);
        entry.setRemoteUrl("http://127.0.0.1:1/a/manifest.mpd");
        entry.setState(OfflineState.DOWNLOADED);
        entry.setDrmLicenseKeySet(new byte[]{9});
        store.commitTransaction();
        DataPersister persister = OfflineStoreTest.provided(app, "provideDataPersisterProvider");
        // Set to -1 before the run; the run then stores the clock's 1000, as asserted below.
        persister.setLong("com.melrolia.player.LAST_RENEWED", -1L);
        // Interval of one day (86,400,000 ms), a clock fixed at 1000 ms, and the main looper's
        // handler.
        new LicenseRenewalManager(store, helper, refusing, persister, 86400_000L, () -> 1000L, new Handler(Looper.getMainLooper()))
                .requestAllStoredLicensesRenew();
        // The stored time comes from the injected clock, not from wall time.
        assertEquals(1000L, (long) persister.getLong("com.melrolia.player.LAST_RENEWED", null));
        OfflineCloudcast after = store.getOfflineCloudcastFromId("c" + licence + playback);
        // A kept licence must also carry no error.
        if (after.getState() == OfflineState.DOWNLOADED) assertNull(after.getError());
        return after.getState();
    }
}
