/*
 * Drives the ImageCache native module through JsSide against a LocalServer that serves one JPEG,
 * then tests PurgingImageCache directly. Each test builds its own Host, server and JsSide. call()
 * clears the log, invokes ImageCache.method and polls until a line is recorded, so each call
 * yields one promise line. The asserted paths show where images land. Kept images go under the
 * files dir and purgeable ones under the cache dir. Each key gets its own directory, with an
 * optional custom subdirectory, and each file is named WIDTHxHEIGHT.jpg.
 */
package com.melrolia.player;

import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.PurgingImageCache;
import com.melrolia.common.net.fetch.FileFetcher;
import com.melrolia.player.image.BitmapImageConverter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    private final Host host = new Host();
    private final LocalServer server = new LocalServer();
    private final JsSide js = new JsSide((MainApplication) host.app);
    /**
     * The params JS passes: a 40x40 target with no custom variant.
     */
    private static final String SIZE = "{\"dimensions\":{\"width\":40,\"height\":40}}";

    public ImageCacheTest() throws Exception {
        // Only /a.jpg is served, so a fetch of /none.jpg fails.
        server.serve("/a.jpg", ReactModulesTest.jpeg());
    }

    @After
    public void tearDown() {
        host.stopAll();
        server.close();
    }

    private String call(String method, String args) throws Exception {
        js.log.clear();
        js.call("ImageCache." + method, args);
        // Polls for at most 5 seconds in 100 ms steps, each of which also sleeps in real time for
        // background fetches. The loop stops at the first recorded line; with nothing recorded the
        // result is "[]".
        for (int waited = 0; js.log.isEmpty() && waited < 5000; waited += 100) JsSide.idleFor(100);
        return js.log.toString();
    }

    @Test
    public void setStoresTheImageThenGetFindsItAndRemoveDeletesIt() throws Exception {
        String stored = "file://" + new File(host.app.getFilesDir(), "Images/a/40x40.jpg");
        // The last argument, false, keeps the image under the files dir; set resolves with the
        // file URL of the stored 40x40 image.
        assertEquals("[ImageCache.set resolve [" + stored + "]]", call("set", "[\"a\", \"" + server.url("/a.jpg") + "\", " + SIZE + ", false]"));
        assertEquals("[ImageCache.get resolve [" + stored + "]]", call("get", "[\"a\", " + SIZE + "]"));
        assertEquals("[ImageCache.remove resolve [null]]", call("remove", "[\"a\", " + SIZE + "]"));
        // After remove, get finds nothing and rejects.
        assertTrue(call("get", "[\"a\", " + SIZE + "]").contains("reject"));
    }

    @Test
    public void purgeableAndCustomImagesGoToTheirOwnPlaces() throws Exception {
        String purgeable = "file://" + new File(host.app.getCacheDir(), "Images/a/40x40.jpg");
        // With the last argument true, the same image goes under the cache dir instead.
        assertTrue(call("set", "[\"a\", \"" + server.url("/a.jpg") + "\", " + SIZE + ", true]").contains(purgeable));
        call("remove", "[\"a\", " + SIZE + "]");
        assertFalse(new File(host.app.getCacheDir(), "Images/a/40x40.jpg").exists());
        // The custom variant is the same key that Carousel items give, so both find one file.
        String custom = "{\"dimensions\":{\"width\":40,\"height\":40},\"custom\":\"round\"}";
        assertTrue(call("set", "[\"b\", \"" + server.url("/a.jpg") + "\", " + custom + ", true]").contains("Images/b/round/40x40.jpg"));
    }

    @Test
    public void getScalesALargerImageDownButMissesASmallerOneAndAFailedDownloadRejects() throws Exception {
        call("set", "[\"a\", \"" + server.url("/a.jpg") + "\", " + SIZE + ", false]");
        // A 20x20 request is met by a 20x20 file made from the stored 40x40 image.
        String scaled = call("get", "[\"a\", {\"dimensions\":{\"width\":20,\"height\":20}}]");
        assertTrue(scaled, scaled.contains("Images/a/20x20.jpg"));
        // An 80x80 request is larger than the stored image, so get rejects rather than scale up.
        assertTrue(call("get", "[\"a\", {\"dimensions\":{\"width\":80,\"height\":80}}]").contains("reject"));
        String failed = call("set", "[\"c\", \"" + server.url("/none.jpg") + "\", " + SIZE + ", false]");
        assertTrue(failed.startsWith("[ImageCache.set reject") && failed.contains("FileFetcher"));   // the HTTP status
    }

    @Test
    public void purgingCacheTrimsOldestFilesEveryIntervalOfDownloads() throws Exception {
        File dir = new File(host.app.getCacheDir(), "purge");
        FileFetcher fetcher = new FileFetcher(new OkHttpClient(), Runnable::run, host.app.getCacheDir());
        // The last argument is 2. The first download below leaves its file in place, and the
        // second one purges.
        PurgingImageCache cache = new PurgingImageCache(fetcher, new BitmapImageConverter(), dir, 2);
        List<File> files = new ArrayList<>();
        ImageCache.ImageFileCallback callback = new ImageCache.ImageFileCallback() {
            // Each delivered file gets a later modification time, 1000 ms and then 2000 ms, so the
            // first is the older one.
            public void imageFile(File file) { files.add(file); file.setLastModified(1000L * files.size()); }
            public void onError(Throwable e) { throw new AssertionError(e); }
        };
        cache.set("x", server.url("/a.jpg"), new ImageCache.Params(40, 40, null), callback);
        assertTrue(files.get(0).exists());   // one download: no purge yet
        // A size limit of one image plus a byte leaves room for one file but not two.
        cache.setCacheSize(files.get(0).length() + 1);   // room for one image
        cache.set("y", server.url("/a.jpg"), new ImageCache.Params(40, 40, null), callback);
        // The purge after the second download removes the older x image and keeps y.
        assertFalse(files.get(0).exists());
        assertTrue(files.get(1).exists());
    }
}
