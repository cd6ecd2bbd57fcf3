/*
 * Checks the handlers that JS reaches through BridgeModule.callHandler, whose arguments are a
 * handler name and a JSON object. app_info answers through a callback, share starts a chooser from
 * the activity, and button_sync updates a User the app already holds. The second test shows that
 * share does nothing once the activity is stopped, and that an unknown handler name neither starts
 * an activity nor calls back.
 */
package com.melrolia.player;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.melrolia.common.api.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeModuleTest {
    private final Host host = new Host();

    @After
    public void tearDown() {
        host.stopAll();
    }

    @Test
    public void handlersAnswerAppInfoShareAndButtonSync() throws Exception {
        host.launch(new Intent(Intent.ACTION_MAIN));
        JsSide js = new JsSide((MainApplication) host.app);
        js.call("BridgeModule.callHandler", "[\"app_info\", {}]");
        String info = js.lines("callback").toString();
        // The answer is a map that carries the version and whether notifications are on.
        assertTrue(info, info.contains("version=26.0.2") && info.contains("notifications_enabled=true"));

        js.call("BridgeModule.callHandler", "[\"share\", {\"url\":\"https://www.example/show/\",\"name\":\"Show\"}]");
        // The chooser's title is "Share" followed by the name, and the intent it wraps carries the
        // URL as its text.
        Intent chooser = shadowOf(host.activity.get()).getNextStartedActivity();
        assertEquals("Share Show", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://www.example/show/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A user the app holds (as fetched from the API) hears the toggle made on the JS side.
        User user = new User(JsonParser.parseString("{\"url\":\"u\",\"username\":\"dj\",\"name\":\"DJ\",\"key\":\"/dj/\",\"pictures\":{}}").getAsJsonObject());
        // The url sent and the user's key are both /dj/, and active true with follow turns
        // following on.
        js.call("BridgeModule.callHandler", "[\"button_sync\", {\"url\":\"/dj/\",\"action\":\"follow\",\"active\":true}]");
        assertTrue(user.isFollowing());
    }

    @Test
    public void unknownHandlerAndShareWhileStoppedDoNothing() throws Exception {
        host.launch(new Intent(Intent.ACTION_MAIN));
        JsSide js = new JsSide((MainApplication) host.app);
        host.activity.pause().stop();
        js.call("BridgeModule.callHandler", "[\"share\", {\"url\":\"https://www.example/show/\",\"name\":\"Show\"}]");
        js.call("BridgeModule.callHandler", "[\"alert\", {\"title\":\"Hi\"}]");
        // getNextStartedActivity returns null when no activity was started, so a share after the
        // stop started nothing.
        assertNull(shadowOf(host.activity.get()).getNextStartedActivity());
        // Neither the stopped share nor the unknown "alert" handler called back.
        assertEquals(0, js.lines("callback").size());
    }
}
