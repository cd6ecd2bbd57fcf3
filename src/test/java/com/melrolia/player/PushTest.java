/*
 * Tests the FCM push service. Data messages become notifications once the user or cloudcast named
 * by their key has been fetched from a LocalServer acting as every API host. Empty, unknown or
 * unfetchable messages post nothing, and a new token is registered with device details. The
 * constructor creates the service first, because its onCreate sets the hosts, then redirects the
 * hosts and serves a user and a show with a JPEG picture. One test also checks the Cloudcast JSON
 * round trip. tearDown stops the services and closes the server.
 */
package com.melrolia.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.common.api.Cloudcast;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.notifications.fcm.NotificationListenerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Host host = new Host();
    private final LocalServer server = new LocalServer();
    /**
     * Field initialisers run before the constructor body, so the service exists before asApiHosts
     * redirects the hosts.
     */
    private final NotificationListenerService push = host.service(NotificationListenerService.class);
    private final String user, show;

    public PushTest() throws Exception {
        server.asApiHosts();   // after the service's onCreate, which sets the hosts too
        String pictures = "{\"thumbnail\":\"" + server.url("/dj.jpg") + "\",\"medium_mobile\":\"" + server.url("/dj.jpg")
                + "\",\"medium\":\"" + server.url("/dj.jpg") + "\",\"large\":\"" + server.url("/dj.jpg") + "\"}";
        // The user's key /dj/ is served under /api/dj/, the path the service fetches for that key.
        user = "{\"url\":\"u\",\"username\":\"dj\",\"name\":\"DJ Night\",\"key\":\"/dj/\",\"pictures\":" + pictures + "}";
        server.serve("/api/dj/", user.getBytes()).serve("/dj.jpg", ReactModulesTest.jpeg());
        show = "{\"key\":\"/dj/show/\",\"name\":\"Late Show\",\"url\":\"s\",\"tags\":[],\"sections\":[],"
                + "\"pictures\":{},\"user\":" + user + "}";
        server.serve("/api/dj/show/", show.getBytes());
    }

    @After
    public void tearDown() {
        host.stopAll();
        server.close();
    }

    /**
     * Takes flat key-value pairs. An odd count throws ArrayIndexOutOfBoundsException on the last
     * pairs[i + 1].
     */
    private static RemoteMessage message(String... pairs) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < pairs.length; i += 2) builder.addData(pairs[i], pairs[i + 1]);
        return builder.build();
    }

    private static RemoteMessage message(String type, String key, String text) {
        // Fills all four fields the service reads, with play_info fixed.
        return message("type", type, "key", key, "message", text, "play_info", "from-push");
    }

    private List<Notification> waitForNotifications(int count) throws InterruptedException {
        // Polls for up to 5 s. The list is returned even if it holds fewer than count
        // notifications.
        for (int waited = 0; host.notifications().size() < count && waited < 5000; waited += 100) JsSide.idleFor(100);
        return host.notifications();
    }

    @Test
    public void uploadFavouriteAndFollowMessagesPostTheirNotifications() throws Exception {
        // For an upload, the title is the uploader's name and the text is "Uploaded" plus the
        // show's name.
        push.onMessageReceived(message("new_upload", "/dj/show/", ""));
        Notification upload = waitForNotifications(1).get(0);
        assertEquals("DJ Night", upload.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Uploaded Late Show", upload.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Play Now", upload.actions[0].title);
        assertEquals(R.drawable.icon_notification, upload.getSmallIcon().getResId());
        assertEquals(ContextCompat.getColor(host.app, R.color.melrolia_dark_blue), upload.color);
        assertNotNull(upload.getLargeIcon());
        Intent tap = shadowOf(upload.contentIntent).getSavedIntent();
        assertEquals(RootActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        // The tap opens RootActivity with a VIEW intent on the web URL built from the key.
        assertEquals("https://mobile.player.example/dj/show/", tap.getDataString());

        push.onMessageReceived(message("new_favorite", "/dj/", "DJ Night favourited your show"));
        push.onMessageReceived(message("new_follower", "/dj/", ""));
        waitForNotifications(3);
        // Each kind has its own id (6, 7, 8), so one kind replaces only its own.
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("DJ Night favourited your show", shadowOf(manager).getNotification(7).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Followed You", shadowOf(manager).getNotification(8).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void emptyUnknownOrUnfetchableMessagesShowNothingAndMissingFieldsThrow() throws Exception {
        // An empty message and an unknown type post nothing. The /nobody/ key gets a 404 from the
        // server.
        push.onMessageReceived(message());
        push.onMessageReceived(message("new_mixtape", "/dj/", ""));
        push.onMessageReceived(message("new_follower", "/nobody/", ""));   // the API answers 404
        try {
            push.onMessageReceived(message("type", "new_follower", "key", "/dj/"));
            fail();
        } catch (NullPointerException expected) {
            // every type needs all four fields, as the code says
        }
        // Only the /nobody/ lookup reaches the server. The empty and unknown messages make no
        // request, so exactly one request and no notification are expected.
        for (int waited = 0; server.requests.isEmpty() && waited < 5000; waited += 100) Thread.sleep(100);
        JsSide.idleFor(500);
        assertEquals(0, host.notifications().size());
        assertEquals(1, server.requests.size());

        // A user that is no JSON object fails as a parse error, and asking again later succeeds.
        server.serve("/api/odd/", "[]".getBytes());
        push.onMessageReceived(message("new_follower", "/odd/", ""));
        // Waits for the second request, the failed /odd/ fetch, before changing what the server
        // serves.
        for (int waited = 0; server.requests.size() < 2 && waited < 5000; waited += 100) Thread.sleep(100);
        JsSide.idleFor(500);
        // The same path now serves a real user, so retrying posts one notification.
        server.serve("/api/odd/", user.getBytes());
        push.onMessageReceived(message("new_follower", "/odd/", ""));
        assertEquals(1, waitForNotifications(1).size());
    }

    /** A fetched cloudcast keeps its picture colour, and one without a date or known section type still writes out. */
    @Test
    public void cloudcastJsonReadsItsColourAndWritesBackWhatItHolds() {
        // Adds a primary colour and an advert section to the show JSON.
        JsonObject json = JsonParser.parseString(show.replace("\"sections\":[]",
                "\"picture_primary_color\":\"ff8800\",\"sections\":[{\"section_type\":\"advert\",\"position\":0,\"start_time\":10}]")).getAsJsonObject();
        Cloudcast cloudcast = new Cloudcast(json);
        // The six hex digits ff8800 are read as red ff, green 88 and blue 00.
        assertEquals(Color.rgb(0xff, 0x88, 0x00), cloudcast.getPicturePrimaryColor());
        JsonObject written = new GsonBuilder().registerTypeAdapter(Cloudcast.class, new Cloudcast.JSON()).create()
                .toJsonTree(cloudcast).getAsJsonObject();
        // The source JSON had no created_time, so writing it out leaves that field out.
        assertFalse(written.has("created_time"));
        assertEquals(10, written.getAsJsonArray("sections").get(0).getAsJsonObject().get("start_time").getAsInt());
    }

    @Test
    public void newTokenIsRegisteredWithTheDeviceDetails() throws Exception {
        // The new token makes the service POST a registration form with URL-encoded device
        // details.
        push.onNewToken("push-1");
        for (int waited = 0; server.requests.isEmpty() && waited < 5000; waited += 100) Thread.sleep(100);
        LocalServer.Exchange register = server.requests("/internal/device/register/").get(0);
        String form = new String(register.body);
        assertEquals("POST", register.method);
        assertTrue(form, form.contains("token=push-1") && form.contains("push_notifications_enabled=true")
                && form.contains("os_name=Android%20OS") && form.contains("app_version=" + BuildConfig.VERSION_CODE)
                && form.contains("device_model=") && form.contains("device_id="));
    }
}
