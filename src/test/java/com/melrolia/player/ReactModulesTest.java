/*
 * Tests React bridge modules and one view manager. It checks that the access token goes out as a
 * header, that logout registers push as off and stops PlayerService, what ClientInfo resolves
 * with, and that Carousel loads its images and emits index events when swiped. Each test gets a
 * fresh Host and a LocalServer already set as the API hosts, and both are torn down after the
 * test.
 */
package com.melrolia.player;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.gson.JsonParser;
import com.melrolia.player.audio.service.PlayerService;
import com.melrolia.player.notifications.fcm.NotificationListenerService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {
    private final Host host = new Host();
    private final LocalServer server = new LocalServer().asApiHosts();

    public ReactModulesTest() throws Exception {
    }

    @After
    public void tearDown() {
        host.stopAll();
        server.close();
    }

    /**
     * Encodes a 40 by 40 black RGB image as JPEG, real bytes the image pipelines can decode.
     * PushTest uses it too.
     */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static String header(LocalServer.Exchange exchange, String name) {
        // The Headers class of the JDK HTTP server looks names up case-insensitively. getFirst
        // gives the first value, or null if the header is absent.
        return ((com.sun.net.httpserver.Headers) exchange.headers).getFirst(name);
    }

    /** Waits, with a bound, until another thread has sent {@code count} requests for the path. */
    private List<LocalServer.Exchange> awaitRequests(String path, int count) throws InterruptedException {
        // Polls for up to 5 s in 100 ms steps, then returns whatever has arrived.
        for (int waited = 0; server.requests(path).size() < count && waited < 5000; waited += 100) JsSide.idleFor(100);
        return server.requests(path);
    }

    @Test
    public void accessTokenIsSentWithRequestsAndLogoutTurnsPushOffAndStopsThePlayer() throws Exception {
        host.launch(new Intent(Intent.ACTION_MAIN));
        JsSide js = new JsSide((MainApplication) host.app);
        js.call("AccessToken.setAccessToken", "[\"token-1\"]");
        // Play services, which would give the push token at once, are absent: FCM hands it to the push service.
        NotificationListenerService push = host.service(NotificationListenerService.class);
        server.asApiHosts();   // its onCreate set the hosts
        push.onNewToken("push-1");
        // The first registration carries the access token set through JS.
        LocalServer.Exchange register = awaitRequests("/internal/device/register/", 1).get(0);
        assertEquals("token-1", header(register, "X-MELROLIA-ACCESSTOKEN"));

        js.call("AccessToken.logout", null);
        // Logout sends a second registration, which says push is disabled, and stops the player
        // service.
        LocalServer.Exchange unregister = awaitRequests("/internal/device/register/", 2).get(1);
        assertEquals(PlayerService.class.getName(), shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
        assertTrue(new String(unregister.body).contains("push_notifications_enabled=false"));
    }

    @Test
    public void clientInfoGivesPackageVersionAndCurrentHeaders() throws Exception {
        JsSide js = new JsSide((MainApplication) host.app);
        js.call("AccessToken.setAccessToken", "[\"token-2\"]");
        js.call("ClientInfo.getClientInfo", null);
        String info = js.lines("ClientInfo.getClientInfo resolve").get(0);
        // appVersion comes back as a double because the bridge carries numbers as doubles.
        assertTrue(info, info.contains("packageName=com.melrolia.player") && info.contains("X-MELROLIA-ACCESSTOKEN=token-2")
                && info.contains("appVersion=" + (double) BuildConfig.VERSION_CODE));
    }

    @Test
    public void carouselShowsItsItemsAndReportsASwipe() throws Exception {
        server.serve("/a.jpg", jpeg()).serve("/b.jpg", jpeg());
        JsSide js = new JsSide((MainApplication) host.app);
        Fresco.initialize(host.app);   // as React Native's eagerly started FrescoModule does
        ViewManager manager = js.viewManagers.get("Carousel");
        ThemedReactContext context = new ThemedReactContext(js.context, host.app);
        // The nulls are the view manager's optional arguments, which this test does not use.
        View carousel = manager.createView(context, null, null, null);
        // The id 7 is the target tag in the events the view emits.
        carousel.setId(7);
        String item = "{\"id\":\"%s\",\"url\":\"%s\",\"allowPurging\":true,\"params\":{\"dimensions\":{\"width\":40,\"height\":40}}}";
        // Properties are built from JSON and converted to a ReadableMap, as React would pass them.
        manager.updateProperties(carousel, new ReactStylesDiffMap((ReadableMap) JsSide.convert(JsonParser.parseString(
                "{\"items\":[" + String.format(item, "a", server.url("/a.jpg")) + "," + String.format(item, "b", server.url("/b.jpg"))
                        + "],\"currentIndex\":0}"), ReadableMap.class)));
        assertTrue(awaitRequests("/a.jpg", 1).size() > 0 && awaitRequests("/b.jpg", 1).size() > 0);
        // the current item and its right neighbour are shown once their cached files are handed back
        for (int waited = 0, shown = 0; shown < 2 && waited < 5000; waited += 100, JsSide.idleFor(100)) {
            shown = 0;
            for (int i = 0; i < ((ViewGroup) carousel).getChildCount(); i++) {
                if (((DraweeView) ((ViewGroup) carousel).getChildAt(i)).hasController()) shown++;
            }
        }

        // A 400 by 400 layout puts the touch points below inside the view.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        // The finger moves left from x 300 to 50 within 150 ms, a swipe to the next item.
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 200, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 200, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, 200, 0));
        // The swipe emits two events in order, will-change then did-change, both with index 1.
        JsSide.idleFor(500);
        assertEquals("[RCTEventEmitter.receiveEvent [7, onCurrentIndexWillChange, {index=1.0}], "
                + "RCTEventEmitter.receiveEvent [7, onCurrentIndexDidChange, {index=1.0}]]", js.lines("receiveEvent").toString());
    }
}
