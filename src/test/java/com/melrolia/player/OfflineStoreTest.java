/*
 * Drives the JS OfflineStore module through JsSide against the local server, with the app host
 * launched in setUp and shut down afterwards. It checks the JS replies, emitted events,
 * notifications, the cached .exo files and the persisted store file. Its static helpers
 * (serveStream, streamInfo, provided, runUntil, shutDown) are shared with the other offline tests.
 * Work moves only inside runUntil, which alternates delivering service starts with idling 100 ms
 * until a condition holds or time runs out. store() waits this way for a downloaded or failed
 * state.
 */
package com.melrolia.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;
import com.facebook.react.bridge.ReactApplicationContext;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.offline.OfflineState;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.audio.react.OfflineStoreModule;
import com.melrolia.player.dependency.module.application.ApiModule;
import com.melrolia.player.dependency.module.application.ApiModule_ProvideBase64UtilFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.inject.Provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JS module OfflineStore with the download service it starts: a DASH stream
 * with Widevine init data served from 127.0.0.1, downloaded by OfflineDownloadService as the app
 * starts it. Robolectric has no Widevine, so the licence step fails as it would on a device without
 * DRM, and the download is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {
    /**
     * Static, so other tests can compare cached bytes: 5000 and 6000 bytes, filled in serveStream.
     */
    static final byte[] SEGMENT_1 = new byte[5000], SEGMENT_2 = new byte[6000];
    private LocalServer server;
    private Host host;
    private JsSide js;
    private boolean progressShown;

    /** A one-period DASH manifest protected by Widevine, and its two segments. */
    static void serveStream(LocalServer server, String dir) {
        // Distinct fill values let the two segments be told apart: segment 2 is 6000 bytes of 2.
        Arrays.fill(SEGMENT_1, (byte) 1);
        Arrays.fill(SEGMENT_2, (byte) 2);
        // A PSSH box with init data {1, 2, 3}, encoded without line breaks so it fits inside the
        // XML.
        String pssh = Base64.encodeToString(PsshAtomUtil.buildPsshAtom(C.WIDEVINE_UUID, new byte[]{1, 2, 3}), Base64.NO_WRAP);
        // A static 4-second manifest with one audio representation. The SegmentList's duration of
        // 2 at timescale 1 gives two 2-second segments, seg1 and seg2.
        String mpd = "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\" mediaPresentationDuration=\"PT4S\" minBufferTime=\"PT2S\">"
                + "<Period id=\"0\" start=\"PT0S\" duration=\"PT4S\"><AdaptationSet mimeType=\"audio/mp4\" contentType=\"audio\">"
                + "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"><cenc:pssh>" + pssh + "</cenc:pssh></ContentProtection>"
                + "<Representation id=\"a\" bandwidth=\"64000\" codecs=\"mp4a.40.2\" audioSamplingRate=\"44100\"><SegmentList duration=\"2\" timescale=\"1\">"
                + "<SegmentURL media=\"seg1.m4s\"/><SegmentURL media=\"seg2.m4s\"/></SegmentList></Representation></AdaptationSet></Period></MPD>";
        // The segment URLs are relative, so they resolve next to the manifest under dir.
        server.serve(dir + "/manifest.mpd", mpd.getBytes()).serve(dir + "/seg1.m4s", SEGMENT_1).serve(dir + "/seg2.m4s", SEGMENT_2);
    }

    /** The stream-info map JS hands over: its URLs encoded by StreamInfo's own code. */
    static String streamInfo(String url) {
        // The Builder gets its Base64 utility from ApiModule's generated factory, so the URLs are
        // encoded by the app's own code.
        return new StreamInfo.Builder(ApiModule_ProvideBase64UtilFactory.proxyProvideBase64Util(new ApiModule()))
                .dashUrl(url).build().toJson().toString();
    }

    /** What the app's graph provides under the given provider field of its component. */
    @SuppressWarnings("unchecked")
    static <T> T provided(MainApplication app, String provider) throws Exception {
        // Reads a private provider field of the app's component by reflection and returns whatever
        // its get() yields.
        Field field = app.getComponent().getClass().getDeclaredField(provider);
        field.setAccessible(true);
        return ((Provider<T>) field.get(app.getComponent())).get();
    }

    /** Delivers the app's service starts and lets time pass until the condition holds. */
    static void runUntil(Host host, BooleanSupplier condition, long millis) throws Exception {
        // The condition is checked before each 100 ms step: 5000 ms allows at most 50 steps, and 0
        // ms allows none.
        for (long waited = 0; waited < millis && !condition.getAsBoolean(); waited += 100) {
            host.pump();
            JsSide.idleFor(100);
        }
        // The final pump delivers starts queued by the last step, even when the condition held at
        // once.
        host.pump();
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        serveStream(server, "/c1");
        host = new Host();
        host.launch(new Intent(Intent.ACTION_MAIN));
        js = new JsSide((MainApplication) host.app);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        shutDown(host);
    }

    /**
     * Ends the run's services, as the process ending would. DownloadService keeps its download
     * managers in a static map, which outlives the test's application in Robolectric's class loader.
     */
    static void shutDown(Host host) throws Exception {
        // Services are destroyed before their download managers are released below.
        for (ServiceController<?> service : host.services.values()) service.destroy();
        Field field = DownloadService.class.getDeclaredField("downloadManagerHelpers");
        field.setAccessible(true);
        // A static field, so it is read with a null target.
        Map<?, ?> helpers = (Map<?, ?>) field.get(null);
        for (Object helper : helpers.values()) {
            Field manager = helper.getClass().getDeclaredField("downloadManager");
            manager.setAccessible(true);
            ((DownloadManager) manager.get(helper)).release();
        }
        // Cleared so the next test's service builds a fresh manager for its own application.
        helpers.clear();
    }

    private void store(String id, String path) throws Exception {
        // The arguments are id, owner, stream-info JSON, hash, and a fifth string.
        js.call("OfflineStore.store", "[\"" + id + "\",\"owner-" + id + "\"," + streamInfo(server.url(path)) + ",\"hash-" + id + "\",\"unused\"]");
        runUntil(host, () -> {
            // Any notification with a progress maximum of 100 sets the flag, and |= keeps it set
            // once true.
            for (Notification n : host.notifications()) progressShown |= n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100;
            // Stops at either final state, within 30 s.
            return !js.lines("state=downloaded").isEmpty() || !js.lines("state=failed").isEmpty();
        }, 30000);
    }

    private File[] cachedFiles() throws Exception {
        // Collects the cache files ending in .exo under the downloads folder. Files.walk throws if
        // the folder is missing.
        return Files.walk(new File(host.app.getFilesDir(), "melrolia_downloads").toPath())
                .filter(p -> p.toString().endsWith(".exo")).map(java.nio.file.Path::toFile).toArray(File[]::new);
    }

    @Test
    public void storeDownloadsAndStatesSurviveRestart() throws Exception {
        store("c1", "/c1/manifest.mpd");
        // The promise settles at the first state change; how far the download thread has got by
        // then is not fixed, so its percentage is not compared.
        assertEquals("[OfflineStore.store resolve [{percentDownloaded=?, cloudcastId=c1, state=downloading, ownerId=owner-c1, hash=hash-c1}]]",
                js.lines("OfflineStore.store").toString().replaceFirst("percentDownloaded=[0-9.]+", "percentDownloaded=?"));
        // The last emitted event carries the final state at 100%.
        assertEquals("RCTDeviceEventEmitter.emit [offlineItemStateChanged, {percentDownloaded=1.0, cloudcastId=c1, state=downloaded, ownerId=owner-c1, hash=hash-c1}]",
                js.lines("offlineItemStateChanged").get(js.lines("offlineItemStateChanged").size() - 1));
        // Each segment was fetched once.
        assertEquals(2, server.requests("/c1/seg").size());
        assertTrue(cachedFiles().length > 0);
        // The licence step read the manifest's DRM data and failed without Widevine: the error
        // is reported and the download kept.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.throwable instanceof DrmSession.DrmSessionException));

        assertTrue(progressShown);
        // Completed notification: a tap opens RootActivity with ACTION_OPEN_DOWNLOADS.
        Notification completed = host.notifications().stream()
                .filter(n -> "Download completed".equals(n.extras.get(Notification.EXTRA_TITLE))).findFirst().get();
        // Fires the notification's PendingIntent, and Robolectric records the activity start it
        // makes.
        completed.contentIntent.send();
        Intent opened = shadowOf(host.app).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.melrolia.player.ACTION_OPEN_DOWNLOADS", opened.getAction());

        // The app starts again: a new graph reads the stored records from the Realm stand-in's file.
        host.app.onCreate();
        // A new JsSide binds to the graph that onCreate just built.
        js = new JsSide((MainApplication) host.app);
        js.call("OfflineStore.getState", "[\"c1\"]");
        js.call("OfflineStore.getAllStates", "");
        // An unknown id resolves with null rather than rejecting.
        js.call("OfflineStore.getState", "[\"unknown\"]");
        assertEquals("[OfflineStore.getState resolve [{percentDownloaded=1.0, cloudcastId=c1, state=downloaded, ownerId=owner-c1, hash=hash-c1}], "
                + "OfflineStore.getAllStates resolve [[{percentDownloaded=1.0, cloudcastId=c1, state=downloaded, ownerId=owner-c1, hash=hash-c1}]], "
                + "OfflineStore.getState resolve [null]]", js.log.toString());
    }

    @Test
    public void offlineCacheServesTheDownloadWhenTheServerIsGone() throws Exception {
        store("c1", "/c1/manifest.mpd");
        // With the server stopped, the segment's bytes can only come from the download cache.
        server.close();
        // The app's data source factory is used, so reads go through the same cache the download
        // filled.
        DataSource dataSource = OfflineStoreTest.<DataSource.Factory>provided((MainApplication) host.app, "provideDataSourceFactoryProvider").createDataSource();
        DataSourceInputStream in = new DataSourceInputStream(dataSource, new DataSpec(android.net.Uri.parse(server.url("/c1/seg2.m4s"))));
        // Expects exactly the 6000 bytes of 2 that were served as segment 2.
        assertArrayEquals(SEGMENT_2, Util.toByteArray(in));
    }

    @Test
    public void removeEndsTheDownloadAndDeletesRecordAndFiles() throws Exception {
        store("c1", "/c1/manifest.mpd");
        // Removing an unknown id still resolves with null.
        js.call("OfflineStore.remove", "[\"unknown\"]");
        js.call("OfflineStore.remove", "[\"c1\"]");
        // Gives the service 2 s to carry out the removal.
        runUntil(host, () -> false, 2000);
        js.call("OfflineStore.getState", "[\"c1\"]");
        js.call("OfflineStore.getAllStates", "");
        assertEquals("[OfflineStore.remove resolve [null], OfflineStore.remove resolve [null]]", js.lines("OfflineStore.remove").toString());
        assertEquals("[OfflineStore.getState resolve [null]]", js.lines("OfflineStore.getState").toString());
        assertEquals("[OfflineStore.getAllStates resolve [[]]]", js.lines("OfflineStore.getAllStates").toString());
        assertEquals(0, cachedFiles().length);
        // The persisted store file no longer mentions the removed id.
        assertFalse(new String(Files.readAllBytes(new File(host.app.getFilesDir(), "default.realm.json").toPath())).contains("c1"));
    }

    @Test
    public void failedDownloadIsMarkedAndNotified() throws Exception {
        // The manifest and the first segment are still served, so the download fails partway.
        server.status("/c1/seg2.m4s", 404);
        store("c1", "/c1/manifest.mpd");
        js.call("OfflineStore.getState", "[\"c1\"]");
        String state = js.lines("OfflineStore.getState").toString();
        // The failed download records an error built from failure reason 1.
        assertTrue(state, state.contains("state=failed") && state.contains("error=java.lang.Exception: FailureReason:1"));
        String titles = host.notifications().stream().map(n -> "" + n.extras.get(Notification.EXTRA_TITLE)).collect(Collectors.joining(","));
        assertTrue(titles, titles.contains("Download failed"));
    }

    /** React Native makes its modules before their instance is set up; a download moving meanwhile is not sent. */
    @Test
    public void downloadMovingBeforeTheReactInstanceIsSetUpIsNotSent() throws Exception {
        MainApplication app = (MainApplication) host.app;
        // Builds an extra module on a fresh ReactApplicationContext, which has no React instance.
        // The download must still complete while this module exists.
        OfflineStoreTest.<OfflineStoreModule.Factory>provided(app, "provideOfflineStoreModuleFactoryProvider").build(new ReactApplicationContext(app));
        OfflineDataStore records = provided(app, "provideOfflineDataStoreProvider");
        js.call("OfflineStore.store", "[\"c1\",\"owner-c1\"," + streamInfo(server.url("/c1/manifest.mpd")) + ",\"hash-c1\",\"unused\"]");
        // Polls the store's record directly instead of the JS log.
        runUntil(host, () -> records.getOfflineCloudcastFromId("c1") != null && records.getOfflineCloudcastFromId("c1").getState() == OfflineState.DOWNLOADED, 30000);
        assertEquals(OfflineState.DOWNLOADED, records.getOfflineCloudcastFromId("c1").getState());
    }
}
