/*
 * Each test writes records straight into the app's offline store, launches the app host so the
 * download service's start-up actions run, then reads the outcome through the JS OfflineStore
 * module and the local server's request log. The LAST_RENEWED preference decides whether renewal
 * is due, and runUntil drives time by delivering service starts and idling. setUp serves streams
 * at /c1 and /c2. tearDown closes the server and ends the services and their download managers.
 */
package com.melrolia.player;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.melrolia.audio.offline.OfflineCloudcast;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.offline.OfflineState;
import com.melrolia.player.audio.drm.LicenseRenewalManager;
import com.melrolia.player.audio.service.OfflineDownloadService;
import com.melrolia.common.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start-up actions DownloadConnection sends OfflineDownloadService when RootActivity is
 * created: licence renewal and expiry and re-queueing lost downloads, on records a
 * previous run left in the offline store.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadServiceTest {
    /**
     * Preference key holding the last renewal time in milliseconds, read here through the
     * "DataPersister" shared preferences.
     */
    private static final String LAST_RENEWED = "com.melrolia.player.LAST_RENEWED";
    private LocalServer server;
    private Host host;
    private OfflineDataStore store;
    private SharedPreferences persisted;
    private JsSide js;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        OfflineStoreTest.serveStream(server, "/c1");
        OfflineStoreTest.serveStream(server, "/c2");
        host = new Host();
        MainApplication app = (MainApplication) host.app;
        store = OfflineStoreTest.provided(app, "provideOfflineDataStoreProvider");
        persisted = app.getSharedPreferences("DataPersister", 0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        OfflineStoreTest.shutDown(host);
    }

    /**
     * Writes one record in its own transaction, with its remote URL on the local server. A null
     * keySet means no stored licence.
     */
    private void record(String id, OfflineState state, String path, byte[] keySet) {
        store.beginTransaction();
        OfflineCloudcast entry = store.newOfflineCloudcast(id);
        entry.setCloudcastHash("hash-" + id);
        entry.setOwnerId("owner-" + id);
        entry.setRemoteUrl(server.url(path));
        entry.setState(state);
        entry.setDrmLicenseKeySet(keySet);
        store.commitTransaction();
    }

    /**
     * Launches the app, lets it run for millis while pumping service starts, then asks for one
     * record's state. Returns the JS log text.
     */
    private String startAndGetState(String id, long millis) throws Exception {
        host.launch(new Intent(Intent.ACTION_MAIN));
        js = new JsSide((MainApplication) host.app);
        OfflineStoreTest.runUntil(host, () -> false, millis);
        // Clearing here drops the state-change events emitted during start-up, so the log holds
        // only the getState reply.
        js.log.clear();
        js.call("OfflineStore.getState", "[\"" + id + "\"]");
        return js.log.toString();
    }

    @Test
    public void licencesRenewOncePerDayAndFailedOnesAreMarked() throws Exception {
        record("new", OfflineState.DOWNLOADED, "/c1/manifest.mpd", null);
        record("kept", OfflineState.DOWNLOADED, "/c2/manifest.mpd", new byte[]{9, 9, 9});
        // One hour in milliseconds; stored below as the last renewal time.
        long hourAgo = System.currentTimeMillis() - 3600_000L;
        persisted.edit().putLong(LAST_RENEWED, hourAgo).commit();
        // Renewed an hour ago: not due, nothing is asked.
        assertTrue(startAndGetState("kept", 2000).contains("state=downloaded"));
        // An unchanged timestamp shows that no renewal ran.
        assertEquals(hourAgo, persisted.getLong(LAST_RENEWED, 0));

        // A day and more later: due. Without Widevine the new licence and the renewal fail; the
        // stored licence then counts as expired, and both are marked failed with the error.
        persisted.edit().putLong(LAST_RENEWED, hourAgo - 86400_000L).commit();
        // The stored time is now hourAgo minus 86,400,000 ms, which is 25 hours ago.
        String kept = startAndGetState("kept", 3000);
        assertTrue(kept, kept.contains("state=failed") && kept.contains("error=java.lang.Exception: DRM license Expired, Error: "));
        js.call("OfflineStore.getState", "[\"new\"]");
        // The log was cleared in startAndGetState and holds that call's reply at index 0, so this
        // second reply is at index 1.
        assertTrue(js.log.toString(), js.log.get(1).contains("state=failed") && js.log.get(1).contains("error=java.lang.Exception: "));
        // A renewal run stored a newer time.
        assertTrue(persisted.getLong(LAST_RENEWED, 0) > hourAgo);
    }

    @Test
    public void downloadWaitingForTheNetworkIsResumedByTheScheduledJob() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the validated capabilities so they can be restored later.
        NetworkCapabilities validated = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // Empty capabilities make the active network look unusable, so the download has to wait.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // With 0 ms, runUntil skips its loop but still pumps once.
        startAndGetState("c1", 0);
        js.call("OfflineStore.store", "[\"c1\",\"o1\"," + OfflineStoreTest.streamInfo(server.url("/c1/manifest.mpd")) + ",\"h1\",\"unused\"]");
        OfflineStoreTest.runUntil(host, () -> false, 1000);
        JobScheduler jobs = (JobScheduler) host.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 is the one read here, and the test expects it to run ExoPlayer's
        // PlatformSchedulerService and to need any network.
        JobInfo job = jobs.getPendingJob(1);
        assertEquals(PlatformScheduler.PlatformSchedulerService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        // Nothing was fetched while the download waited.
        assertEquals(0, server.requests("/c1/seg").size());

        // The OS ends the waiting service; the network comes back and the job runs.
        host.services.remove(OfflineDownloadService.class).destroy();
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        PlatformScheduler.PlatformSchedulerService scheduled = Robolectric.buildService(PlatformScheduler.PlatformSchedulerService.class).create().get();
        // Starts the job as the platform would, passing id 1 and the scheduled job's extras.
        scheduled.onStartJob(new JobParameters(null, null, 1, job.getExtras(), null, null, 0, false, false, false, null, null, connectivity.getActiveNetwork()));
        // The job is expected to start the download service with the RESTART action, and peek
        // leaves that start in the queue.
        Intent restart = shadowOf(host.app).peekNextStartedService();
        assertEquals("com.google.android.exoplayer.downloadService.action.RESTART", restart.getAction());
        // pump delivers the queued start, so the service is created again.
        host.pump();
        assertTrue(host.services.containsKey(OfflineDownloadService.class));
        // Tells each registered network callback that the network is available again.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        OfflineStoreTest.runUntil(host, () -> !js.lines("state=downloaded").isEmpty(), 5000);
        // Exactly two fetches: each segment once, and none while the download waited.
        assertEquals(2, server.requests("/c1/seg").size());
    }

    @Test
    public void lostDownloadIsQueuedAgainAtStart() throws Exception {
        // A record left DOWNLOADING acts like a download cut off when the process ended.
        record("lost", OfflineState.DOWNLOADING, "/c1/manifest.mpd", null);
        String state = startAndGetState("lost", 5000);
        assertTrue(state, state.contains("state=downloaded"));
        // Both segments were fetched after start-up queued the download again.
        assertEquals(2, server.requests("/c1/seg").size());
    }

    /** A renewal run finishes when nothing is renewed, and when a record goes while its renewal runs. */
    @Test
    public void renewalFinishesWhenNothingIsRenewedOrItsRecordIsGone() throws Exception {
        startAndGetState("none", 0);
        // Reads the service's private field by reflection.
        Optional<LicenseRenewalManager> renewal = (Optional<LicenseRenewalManager>) PlayerServiceJobsTest.field(
                host.service(OfflineDownloadService.class), "licenseRenewalManager");
        // An array, so the lambda can increment it.
        int[] finished = {0};
        renewal.get().setListener(() -> finished[0]++);
        // The only record has failed, so this run has nothing to renew, but its listener is still
        // expected once.
        record("failed", OfflineState.FAILED, "/c1/manifest.mpd", null);
        // Setting -1 makes a renewal run due.
        persisted.edit().putLong(LAST_RENEWED, -1).commit();
        renewal.get().requestAllStoredLicensesRenew();
        // Runs the tasks posted to the main looper.
        JsSide.idle();
        assertEquals(1, finished[0]);

        record("gone", OfflineState.DOWNLOADED, "/c2/manifest.mpd", new byte[]{9, 9, 9});
        renewal.get().requestAllStoredLicensesRenew();
        store.beginTransaction();
        // Deleted right after the request, so the renewal finds its record gone.
        store.delete(store.getOfflineCloudcastFromId("gone"));
        store.commitTransaction();
        // Waits up to 5 s for the listener's second call.
        OfflineStoreTest.runUntil(host, () -> finished[0] == 2, 5000);
        assertEquals(2, finished[0]);
    }
}
