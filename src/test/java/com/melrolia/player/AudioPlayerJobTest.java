package com.melrolia.player;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.media.MediaMetadata;

import com.google.android.exoplayer2.Player;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.audio.util.DelayedExecutor;
import com.melrolia.audio.util.Pulser;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.player.audio.service.PlayerService;
import com.melrolia.player.dependency.module.application.ApiModule;
import com.melrolia.player.dependency.module.application.ApiModule_ProvideBase64UtilFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.ByteOrder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The JS AudioPlayer module drives PlayerService through the app's own controller and session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Controllers.class, Host.RealTimeAudioTrack.class})
public class AudioPlayerJobTest {

    /** A mono 16-bit PCM WAV file of the given seconds of silence at 4 kHz. */
    static byte[] wav(int seconds) {
        int data = seconds * 4000 * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(4000).putInt(8000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return b.array();
    }

    /** The stream URL as load() takes it, encoded with StreamInfo's own protocol. */
    static String encoded(String url) {
        return new StreamInfo.Builder(ApiModule_ProvideBase64UtilFactory.proxyProvideBase64Util(new ApiModule()))
                .url(url).build().toJson().get("url").getAsString();
    }

    /** load()'s details for a file of the server, its URL encoded with StreamInfo's own protocol. */
    static String details(LocalServer server, String id, String path) {
        return "[{\"id\":\"" + id + "\",\"streamInfo\":{\"url\":\"" + encoded(server.url(path))
                + "\"},\"startSeconds\":0,\"situation\":{\"where\":\"test\"}}]";
    }

    static final String METADATA = "{\"cloudcastName\":\"Show\",\"uploaderName\":\"DJ\",\"image\":{\"url\":\"/none.jpg\","
            + "\"allowPurging\":true,\"custom\":\"\",\"dimensions\":{\"width\":10,\"height\":10}}}";

    /** Runs the app until a recorded line contains the text; returns that line. */
    static String await(JsSide js, Host host, String text) throws InterruptedException {
        return await(js, host, text, 0);
    }

    /** Runs the app until more than the given number of recorded lines contain the text; returns the last. */
    static String await(JsSide js, Host host, String text, int seen) throws InterruptedException {
        for (int i = 0; i < 200 && js.lines(text).size() <= seen; i++) {
            JsSide.idleFor(50);
            host.pump();
        }
        List<String> found = js.lines(text);
        assertTrue("no new line with " + text + " in " + js.log, found.size() > seen);
        return found.get(found.size() - 1);
    }

    @Test
    public void loadPlayPauseSeekAndMetadataReachThePlayerService() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.serve("/a.wav", wav(60));
            // An image download's file left in the cache folder, which the streaming cache leaves alone.
            File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download.tmp");
            Files.write(other.toPath(), new byte[]{1});
            Host host = new Host();
            host.launch(new Intent(Intent.ACTION_MAIN));
            JsSide js = new JsSide((MainApplication) host.app);

            // A load still waiting is rejected by the next; a seek meanwhile is refused.
            js.call("AudioPlayer.load", details(server, "c0", "/a.wav"));
            js.call("AudioPlayer.load", details(server, "c1", "/a.wav"));
            js.call("AudioPlayer.seek", "[10]");
            assertTrue(js.lines("AudioPlayer.load reject").get(0).contains("message=Began loading new content"));
            assertTrue(js.lines("AudioPlayer.seek reject").get(0).contains("message=Seek failed: Content is still loading."));
            assertTrue(await(js, host, "AudioPlayer.load resolve").contains("{duration=60.0, state=paused, id=c1, position=0.0}"));
            await(js, host, "emit [audioStateDidChange, {duration=60.0, state=paused, id=c1, position=0.0}]");

            js.call("AudioPlayer.play", null);
            await(js, host, "state=playing, id=c1, position=1.0");
            js.call("AudioPlayer.pause", null);
            await(js, host, "state=paused, id=c1, position=1.0");
            js.call("AudioPlayer.seek", "[40]");
            assertTrue(await(js, host, "AudioPlayer.seek resolve").contains("state=paused, id=c1, position=40.0"));

            js.call("AudioPlayer.getState", null);
            String state = await(js, host, "AudioPlayer.getState resolve");
            List<String> events = js.lines("audioStateDidChange");
            String last = events.get(events.size() - 1);
            assertEquals(last.substring(last.indexOf('{'), last.length() - 1), state.substring(state.indexOf('{'), state.length() - 1));

            // Metadata for another id is dropped; for the loaded one it reaches the session on its next state.
            js.call("AudioPlayer.setMetadata", "[" + METADATA.replace("Show", "Other") + ", \"c2\"]");
            js.call("AudioPlayer.setMetadata", "[" + METADATA + ", \"c1\"]");
            js.call("AudioPlayer.seek", "[50]");
            await(js, host, "position=50.0");
            JsSide.idleFor(100);
            MediaMetadata metadata = Host.Controllers.all.get(0).getMetadata();
            assertEquals("Show", metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
            assertEquals("DJ", metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));

            // The next source starts at its stored position, even where the last seek went.
            js.call("AudioPlayer.load", details(server, "c2", "/a.wav").replace("\"startSeconds\":0", "\"startSeconds\":50"));
            await(js, host, "AudioPlayer.load resolve", 1);
            Player exoPlayer = (Player) PlayerServiceJobsTest.field(host.service(PlayerService.class), "audioPlayer", "activeAudioPlayer", "decorated", "exoPlayer");
            for (int waited = 0; exoPlayer.getCurrentPosition() != 50000 && waited < 5000; waited += 100) JsSide.idleFor(100);
            assertEquals(50000, exoPlayer.getCurrentPosition());
            // A downloaded item plays from its stored URL, not the one given.
            OfflineDataStore store = OfflineStoreTest.provided((MainApplication) host.app, "provideOfflineDataStoreProvider");
            store.beginTransaction();
            store.newOfflineCloudcast("c3").setRemoteUrl(server.url("/a.wav"));
            store.commitTransaction();
            js.call("AudioPlayer.load", details(server, "c3", "/gone.wav"));
            assertTrue(await(js, host, "AudioPlayer.load resolve", 2).contains("{duration=60.0, state=paused, id=c3"));
            assertTrue(other.exists());

            // A stopped activity takes its controller away.
            host.activity.pause().stop();
            js.call("AudioPlayer.getState", null);
            assertTrue(await(js, host, "AudioPlayer.getState reject").contains("message=AudioPlayerController not connected"));
        }
    }

    /** The player's pulses: paused and started again within an interval, it keeps one chain. */
    @Test
    public void pulserRestartedBeforeItsPendingPulseKeepsOneChain() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        Pulser pulser = new Pulser(new DelayedExecutor() {
            public void cancel(Runnable r) { handler.removeCallbacks(r); }
            public void postDelayed(Runnable r, int millis) { handler.postDelayed(r, millis); }
        }, 500);
        int[] pulses = {0};
        pulser.setListener(() -> pulses[0]++);
        pulser.start();
        JsSide.idleFor(600);
        pulser.pause();
        JsSide.idleFor(100);
        pulser.start();
        JsSide.idleFor(1200);
        assertEquals(3, pulses[0]);
    }
}
