/*
 * Exercises the app's DRM pieces over real HTTP to a LocalServer. The Widevine licence callback
 * posts a key request to a gateway that answers 403. The init data fetcher reads the Widevine pssh
 * out of a DASH manifest. The licence renewal task gets an empty key set. The first two share one
 * HTTP data source factory from OfflineModule with its user agent, and each checks what the server
 * recorded or returned.
 */
package com.melrolia.player.audio.drm;

import android.net.Uri;
import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.player.JsSide;
import com.melrolia.player.LocalServer;
import com.melrolia.player.MainApplication;
import com.melrolia.player.audio.offline.drm.LicenseRenewalTask;
import com.melrolia.player.audio.util.DrmUtil;
import com.melrolia.player.dependency.module.application.DrmModule;
import com.melrolia.player.dependency.module.application.DrmModule_ProvideWidevineDrmCallbackFactory;
import com.melrolia.player.dependency.module.application.OfflineModule;
import com.melrolia.player.dependency.module.download.DrmInitDataFetcherModule;
import com.melrolia.player.dependency.module.download.DrmInitDataFetcherModule_ProvideDrmInitDataFetcherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DrmTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final OfflineModule offlineModule = new OfflineModule(app);
    /**
     * Built once per test instance and handed to both the licence callback and the fetcher.
     */
    private final HttpDataSource.Factory http = offlineModule.provideHttpDataSourceFactory(offlineModule.userAgent());

    /**
     * The Widevine key request goes to the licence gateway as JSON with the default headers and
     * the asset id of the DASH stream; a gateway that refuses it fails the request.
     */
    @Test
    public void keyRequestRefusedByTheLicenceGateway() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Every request to /license/ gets 403, so the key request has to fail.
            server.status("/license/", 403);
            // Built as DrmModule builds it, with the licence URL on the local server (the app offers no setting).
            WidevineDrmCallback callback = DrmModule_ProvideWidevineDrmCallbackFactory.proxyProvideWidevineDrmCallback(
                    new DrmModule(), http, server.url("/license/"), app.getComponent().defaultHeaders(), new JsonParser());
            // The asset id comes from the manifest path: /secure/c1/manifest.mpd gives secure/c1,
            // as the body check below expects.
            callback.setCurrentAssetId(DrmUtil.generateAssetIdFrom(Uri.parse(server.url("/secure/c1/manifest.mpd"))));
            byte[] challenge = {8, 1, 18, 3, 4};
            try {
                // A granted licence would fall through to fail; a refusal lands in the catch.
                callback.executeKeyRequest(C.WIDEVINE_UUID, new ExoMediaDrm.KeyRequest(challenge, ""));
                fail("licence granted");
            } catch (MediaDrmCallbackException e) {
                // The HTTP failure arrives wrapped, its cause carrying the refused status, 403.
                assertEquals(403, ((HttpDataSource.InvalidResponseCodeException) e.getCause()).responseCode);
            }
            // The first exchange the server recorded under /license/ is the key request.
            LocalServer.Exchange request = server.requests("/license/").get(0);
            assertEquals("POST", request.method);
            assertEquals("application/json", request.headers.get("Content-type").get(0));
            // ExoPlayer's HTTP source puts its own User-Agent over the one among the default headers.
            for (Map.Entry<String, String> header : app.getComponent().defaultHeaders().map().entrySet()) {
                // Every other default header must arrive with exactly its configured value.
                if (!header.getKey().equals("User-Agent")) assertEquals(header.getValue(), request.headers.get(header.getKey()).get(0));
            }
            JsonObject body = JsonParser.parseString(new String(request.body)).getAsJsonObject();
            // Base64.DEFAULT adds line breaks, so the body must carry the challenge encoded with
            // those same flags.
            assertEquals(Base64.encodeToString(challenge, Base64.DEFAULT), body.get("rawLicenseRequestBase64").getAsString());
            assertEquals("secure/c1", body.get("assetID").getAsString());
        }
    }

    /** The Widevine init data that a download's offline licence asks for is read from the DASH manifest. */
    @Test
    public void initDataIsReadFromTheManifest() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // A whole pssh box around a three-byte payload; the manifest embeds it without
            // wrapping, and the fetcher must return these same bytes.
            byte[] pssh = PsshAtomUtil.buildPsshAtom(C.WIDEVINE_UUID, new byte[]{1, 2, 3});
            server.serve("/c1/manifest.mpd", ("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\""
                    + " type=\"static\" mediaPresentationDuration=\"PT10S\"><Period><AdaptationSet mimeType=\"audio/mp4\">"
                    + "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"><cenc:pssh>"
                    + Base64.encodeToString(pssh, Base64.NO_WRAP) + "</cenc:pssh></ContentProtection>"
                    + "<Representation id=\"a\" bandwidth=\"128000\" codecs=\"mp4a.40.2\"><BaseURL>a.mp4</BaseURL>"
                    + "</Representation></AdaptationSet></Period></MPD>").getBytes());
            DrmInitDataFetcher fetcher = DrmInitDataFetcherModule_ProvideDrmInitDataFetcherFactory
                    .proxyProvideDrmInitDataFetcher(new DrmInitDataFetcherModule(), http);
            // One fetch yields the init data; the first entry's uuid and data must equal the
            // Widevine UUID and the whole box.
            DrmInitData initData = fetcher.fetch(Uri.parse(server.url("/c1/manifest.mpd")));
            assertEquals(C.WIDEVINE_UUID, initData.get(0).uuid);
            assertArrayEquals(pssh, initData.get(0).data);
        }
    }

    /** A licence renewal asked for without a stored key set fails to its listener. */
    @Test
    public void renewalWithoutAKeySetFailsToItsListener() throws Exception {
        LicenseRenewalTask<ExoMediaCrypto> task = new LicenseRenewalTask<>(null, null);
        List<Throwable> failed = new ArrayList<>();
        task.setListener(new LicenseRenewalTask.Listener() {
            public void onLicenseRenewed(byte[] result) { fail("renewed"); }
            public void onError(Throwable throwable) { failed.add(throwable); }
        });
        // The empty key set is the missing stored licence this test is about.
        task.execute(new LicenseRenewalTask.RenewalRequest(Uri.parse("http://127.0.0.1/c1/manifest.mpd"), new byte[0]));
        // The task reports back asynchronously: up to 50 steps of 100 ms wait for onError, and if
        // none came, get(0) fails the test.
        for (int waited = 0; failed.isEmpty() && waited < 5000; waited += 100) JsSide.idleFor(100);
        assertEquals("Invalid License Key Set", failed.get(0).getMessage());
    }
}
