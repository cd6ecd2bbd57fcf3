/*
 * Robolectric tests that drive the audio player service the way the app's JS side does, and check
 * what the service does with the result: the foreground notification, remote controls, headless
 * tasks, audio focus, and listen-segment logging. Each test builds its own Host. Most tests also
 * start a LocalServer serving a WAV clip. JsSide records bridge calls and events as text lines,
 * and await and lines() match on those lines. Order matters: content must be loaded before play or
 * pause is called. Waits go through JsSide.idle and idleFor, whose millisecond arguments bracket
 * the service's timeouts.
 */
package com.melrolia.player;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.common.constants.Properties;
import com.melrolia.common.helper.TextFileIO;

import androidx.media.session.MediaButtonReceiver;

import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.audio.service.HeadlessJsService;
import com.melrolia.player.audio.service.PlayerService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melrolia.player.AudioPlayerJobTest.await;
import static com.melrolia.player.AudioPlayerJobTest.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player service's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Controllers.class, Host.RealTimeAudioTrack.class})
public class PlayerServiceJobsTest {
    // A JSON fragment that load splices into the details. URL is a placeholder replaced with the
    // served art path. The single track's name and artist are what the notification later shows as
    // its title and text.
    static final String METADATA = "\"metadata\":{\"cloudcastName\":\"Show\",\"uploaderName\":\"DJ\",\"image\":{\"url\":\"URL\","
            + "\"allowPurging\":true,\"custom\":\"\",\"dimensions\":{\"width\":10,\"height\":10}},"
            + "\"tracklist\":[{\"type\":\"track\",\"startTime\":0,\"name\":\"Song\",\"artist\":\"Singer\"}]}";

    // Builds details whose item also carries METADATA, so the notification has artwork and a track
    // to show.
    static String load(LocalServer server, String id) {
        String details = AudioPlayerJobTest.details(server, id, "/a.wav");
        // Every "}}]" in the details becomes "}," plus the metadata plus "}]", so metadata becomes
        // a field of that object. If the details contain no "}}]", the string comes back unchanged
        // and has no metadata.
        return details.replace("}}]", "}," + METADATA.replace("URL", server.url("/art.png")) + "}]");
    }

    /** Starts the app as the user does and has JS load the details. */
    static JsSide startAndLoad(Host host, String details) throws Exception {
        // Launching first creates the application and root activity, so the bridge modules JsSide
        // uses are in place.
        host.launch(new Intent(Intent.ACTION_MAIN));
        JsSide js = new JsSide((MainApplication) host.app);
        js.call("AudioPlayer.load", details);
        // Blocks until a recorded line contains the load's resolve, so later calls act on loaded
        // content.
        await(js, host, "AudioPlayer.load resolve");
        return js;
    }

    // Playing shows a foreground notification built from the metadata. Pausing leaves foreground,
    // and dismissing the paused notification stops the service about five seconds later.
    @Test
    public void playbackNotificationKeepsTheServiceInFront() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.serve("/a.wav", wav(60)).serve("/art.png", new byte[]{1, 2, 3});
            Host host = new Host();
            JsSide js = startAndLoad(host, load(server, "c1"));
            js.call("AudioPlayer.play", null);
            // Position 2.0 shows playback has actually advanced, not just changed state.
            await(js, host, "state=playing, id=c1, position=2.0");
            PlayerService service = host.service(PlayerService.class);
            Notification playing = shadowOf(service).getLastForegroundNotification();
            assertEquals("Song", playing.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Singer", playing.extras.getString(Notification.EXTRA_TEXT));
            assertNotNull(playing.getLargeIcon());
            assertEquals("Pause", playing.actions[0].title);
            assertEquals(R.drawable.icon_pause, playing.actions[0].getIcon().getResId());
            // The large icon came from the served art, fetched through the metadata's image URL.
            assertFalse(server.requests("/art.png").isEmpty());

            js.call("AudioPlayer.pause", null);
            await(js, host, "state=paused, id=c1");
            // After 100 ms the pause has reached the service, which has left foreground.
            JsSide.idleFor(100);
            assertTrue(shadowOf(service).isForegroundStopped());
            // The paused notification is taken as the last one posted, because it is no longer the
            // foreground one.
            Notification paused = host.notifications().get(host.notifications().size() - 1);
            assertEquals("Play", paused.actions[0].title);

            // The play button is a remote control: it reaches JS through the session.
            paused.actions[0].actionIntent.send();
            await(js, host, "emit [remoteControl, {type=play}]");

            // Tapping the notification opens RootActivity with the custom open-player action.
            Intent tap = shadowOf(paused.contentIntent).getSavedIntent();
            assertEquals("com.melrolia.player.ACTION_OPEN_PLAYER", tap.getAction());
            assertEquals(RootActivity.class.getName(), tap.getComponent().getClassName());

            // Dismissing the notification starts a countdown. At 4900 ms the service is still
            // running and by 5100 ms it has stopped itself, so the delay lies between those two.
            paused.deleteIntent.send();
            JsSide.idleFor(4900);
            assertFalse(shadowOf(service).isStoppedBySelf());
            JsSide.idleFor(200);
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
    }

    // Transport controls from any controller, and headset buttons, become remoteControl events.
    // While the app is in the background they start the headless task service instead.
    @Test
    public void remoteControlsReachJsOrAHeadlessTask() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.serve("/a.wav", wav(60));
            Host host = new Host();
            // Loaded content: the session advertises the controls that media buttons need.
            JsSide js = startAndLoad(host, AudioPlayerJobTest.details(server, "c1", "/a.wav"));
            PlayerService service = host.service(PlayerService.class);
            // Another controller of the session, as the lock screen or a watch is.
            MediaControllerCompat.TransportControls controls = new MediaControllerCompat(host.app, service.getSessionToken()).getTransportControls();
            controls.play();
            controls.pause();
            controls.skipToNext();
            controls.skipToPrevious();
            // Stop reaches JS as a pause, which is the fifth entry expected below.
            controls.stop();
            JsSide.idle();
            // Removing the emitter prefix leaves each event as its payload only, so the five
            // events compare as one string.
            assertEquals("[[{type=play}], [{type=pause}], [{type=next}], [{type=previous}], [{type=pause}]]",
                    js.lines("remoteControl").toString().replace("RCTDeviceEventEmitter.emit [remoteControl, ", "["));

            // A headset button goes to the session's media-button receiver, which starts the service with it.
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
            new MediaButtonReceiver().onReceive(host.app, button);
            // The receiver only starts the service with the intent. Pumping runs that start, which
            // adds a sixth event.
            host.pump();
            assertEquals(6, js.lines("remoteControl").size());
            assertTrue(js.lines("remoteControl").get(5).contains("{type=next}"));

            // In the background the control starts the headless task service instead.
            host.background();
            controls.play();
            JsSide.idle();
            // The background play goes out as a service start whose extras carry the event name
            // and type. The JS count stays at 6, so the foreground path was not used.
            Intent task = shadowOf(host.app).getNextStartedService();
            assertEquals(HeadlessJsService.class.getName(), task.getComponent().getClassName());
            assertEquals("remoteControl", task.getStringExtra("event"));
            assertEquals("play", task.getStringExtra("type"));
            assertEquals(6, js.lines("remoteControl").size());
        }
    }

    // A headless task started by a background control gets its own player controller. The
    // controller lasts only as long as the task service does.
    @Test
    public void headlessTaskRunsWithItsOwnController() throws Exception {
        Host host = new Host();
        host.launch(new Intent(Intent.ACTION_MAIN));
        JsSide js = new JsSide((MainApplication) host.app);
        // The JS side is the React context that headless tasks start in.
        Field current = ReactInstanceManager.class.getDeclaredField("mCurrentReactContext");
        current.setAccessible(true);
        current.set(((MainApplication) host.app).getReactNativeHost().getReactInstanceManager(), js.context);
        // Pausing and stopping the activity, then backgrounding the host, sends the control down
        // the headless path.
        host.activity.pause().stop();
        host.background();
        MediaControllerCompat.TransportControls controls = new MediaControllerCompat(host.app,
                host.service(PlayerService.class).getSessionToken()).getTransportControls();
        controls.skipToNext();
        JsSide.idle();
        // Pumping runs the service start that the control requested.
        host.pump();

        HeadlessJsService service = host.service(HeadlessJsService.class);
        assertEquals("Processing Audio", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        String task = js.lines("AppRegistry.startHeadlessTask").get(0);
        // The task line must carry the task name, the event, the type and a device-id header.
        assertTrue(task, task.contains("PlayerNotification") && task.contains("event=remoteControl")
                && task.contains("type=next") && task.contains("X-MELROLIA-DEVICE-ID"));
        // Nothing is loaded here, so the task's controller reports an empty state with zero
        // duration.
        js.call("AudioPlayer.getState", null);
        assertTrue(js.lines("AudioPlayer.getState").get(0).contains("resolve [{duration=0.0, state=empty"));

        // The task's time runs out and the service stops itself; destroyed, it takes its controller away.
        JsSide.idleFor(4400);
        assertFalse(shadowOf(service).isStoppedBySelf());
        JsSide.idleFor(200);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service removes the controller, so the next getState rejects.
        host.services.remove(HeadlessJsService.class).destroy();
        js.call("AudioPlayer.getState", null);
        assertTrue(js.lines("AudioPlayer.getState").get(1).contains("AudioPlayerController not connected"));
    }

    // Audio focus changes are handled in two ways. Ducking lowers the volume in the service
    // itself, while other losses and gains become remoteControl events for JS. A play still
    // waiting for focus is cancelled by a later pause.
    @Test
    public void focusDucksNativelyAndReportsTheRestToJs() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.serve("/a.wav", wav(60));
            Host host = new Host();
            JsSide js = startAndLoad(host, AudioPlayerJobTest.details(server, "c1", "/a.wav"));
            js.call("AudioPlayer.play", null);
            await(js, host, "state=playing");
            AudioManager audioManager = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
            // The service's focus listener is taken from the last focus request, so the test can
            // call it directly.
            AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
            // Walks audioPlayer, then activeAudioPlayer, decorated and exoPlayer, to reach the
            // ExoPlayer instance and read its volume.
            Player exoPlayer = (Player) field(host.service(PlayerService.class), "audioPlayer", "activeAudioPlayer", "decorated", "exoPlayer");

            // A duck lowers the volume to 0.2 and sends nothing to JS.
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
            JsSide.idle();
            assertEquals(0.2f, exoPlayer.getVolume(), 0);
            assertTrue(js.lines("remoteControl").isEmpty());
            // Back from a duck while playing, and back from a pause while playing: JS is asked to play.
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            // A lasting loss is never resumed.
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            JsSide.idle();
            // The gain after the duck restored full volume. The expected events map as follows:
            // gain after duck to play, transient loss to pause, gain to play, lasting loss to
            // pause, and the last gain to nothing.
            assertEquals(1f, exoPlayer.getVolume(), 0);
            // Becoming noisy, such as headphones unplugged, adds the final pause.
            host.app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            JsSide.idle();
            assertEquals("[[{type=play}], [{type=pause}], [{type=play}], [{type=pause}], [{type=pause}]]",
                    js.lines("remoteControl").toString().replace("RCTDeviceEventEmitter.emit [remoteControl, ", "["));

            // A play left waiting for focus, then paused by the user, does not start when focus comes.
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
            // The next focus request is answered as delayed, so play waits for focus.
            shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
            // Counts the paused lines already recorded, so that await waits for a new one.
            int paused = js.lines("state=paused").size();
            js.call("AudioPlayer.play", null);
            js.call("AudioPlayer.pause", null);
            await(js, host, "state=paused", paused);
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            JsSide.idleFor(500);   // a play would pass the player's own thread
            // The pause cancelled the waiting play, so focus returning does not start the player.
            assertFalse(exoPlayer.getPlayWhenReady());
        }
    }

    // Two seconds of playback is written as a reporting segment to log.txt. The segment is posted
    // with the access token, and the file is emptied once the upload succeeds.
    @Test
    public void listenSegmentIsLoggedAndUploaded() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.serve("/a.wav", wav(60)).serve("/device/log/", "{}".getBytes());
            Host host = new Host();
            host.launch(new Intent(Intent.ACTION_MAIN));
            // API URLs point at the local server over plain http, so the log upload reaches it.
            Properties.scheme = "http";
            Properties.URLs = new Properties.URLs(server.host(), server.host(), server.host(), server.host());
            JsSide js = new JsSide((MainApplication) host.app);
            js.call("AccessToken.setAccessToken", "[\"token-1\"]");
            js.call("AudioPlayer.load", AudioPlayerJobTest.details(server, "c1", "/a.wav"));
            await(js, host, "AudioPlayer.load resolve");
            js.call("AudioPlayer.play", null);
            await(js, host, "state=playing, id=c1, position=2.0");
            js.call("AudioPlayer.pause", null);
            await(js, host, "state=paused, id=c1, position=2.0");
            String log = new File(host.app.getFilesDir(), "log.txt").getAbsolutePath();
            // Polls for up to 5 s, in 100 steps of 50 ms, until the log file reads "[]", which
            // means the upload has happened.
            for (int i = 0; i < 100 && !"[]".equals(new TextFileIO().loadTextFromFile(log)); i++) JsSide.idleFor(50);

            LocalServer.Exchange upload = server.requests("/device/log/").get(0);
            assertEquals("POST", upload.method);
            assertEquals("token-1", upload.headers.get("X-melrolia-accesstoken").get(0));
            // The upload body is a JSON array of segments, and the first one is checked here.
            JsonObject segment = JsonParser.parseString(new String(upload.body)).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("reporting", segment.get("type").getAsString());
            assertEquals("c1", segment.get("cloudcast_id").getAsString());
            assertEquals(0, segment.get("start_seconds").getAsInt());
            // Two seconds played from 0 matches the position 2.0 reached before pausing.
            assertEquals(2, segment.get("play_seconds").getAsInt());
            assertEquals("test", segment.getAsJsonObject("situation").get("where").getAsString());
            assertFalse(segment.get("offline").getAsBoolean());
            // Uploaded, the events leave the log file.
            assertEquals("[]", new TextFileIO().loadTextFromFile(log));
        }
    }

    /** The object reached from the given one through the named fields in turn. */
    static Object field(Object owner, String... names) throws ReflectiveOperationException {
        // Each name is read from the object the previous name returned, so the order of names is
        // the path through the fields.
        for (String name : names) {
            Class<?> type = owner.getClass();
            while (!Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getName().equals(name))) type = type.getSuperclass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            owner = field.get(owner);
        }
        return owner;
    }
}
