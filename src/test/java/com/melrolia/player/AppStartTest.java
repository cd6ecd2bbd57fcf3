/*
 * Starts the app under Robolectric and checks how it is wired at start-up: the React host's
 * modules and view managers, the launch options RootActivity gives its React root view, the player
 * connection that follows the activity's start and stop, and how open intents reach JS. The tests
 * call native module methods by name through JsSide and then search its recorded lines by text.
 * tearDown stops everything the Host started, so no test leaves state behind for the next.
 */
package com.melrolia.player;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.facebook.react.ReactRootView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.audio.service.HeadlessJsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Host.
     */
    private final Host host = new Host();

    @After
    public void tearDown() {
        host.stopAll();
    }

    private Bundle launchOptions(RootActivity activity) {
        // The React root view is the first child of the activity's content view, and its app
        // properties are the launch options it was started with.
        return ((ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getAppProperties();
    }

    @Test
    public void applicationBuildsItsGraphAndReactHostCarriesThePackages() throws Exception {
        // The names checked are those the modules' getName methods return, such as ClientInfo and
        // AccessToken.
        JsSide js = new JsSide((MainApplication) host.app);
        assertTrue(js.modules.keySet().containsAll(Arrays.asList(
                "ClientInfo", "BridgeModule", "AudioPlayer", "OfflineStore", "AccessToken", "ImageCache")));
        assertTrue(js.viewManagers.keySet().containsAll(Arrays.asList("CastButton", "Carousel")));
    }

    @Test
    public void mainScreenShowsRootPageWithHeadersAndConnectsPlayerWhileStarted() throws Exception {
        RootActivity activity = host.launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // The device-ID header must equal the Firebase instance ID.
        assertEquals(FirebaseInstanceId.getInstance().getId(),
                launchOptions(activity).getBundle("headers").getString("X-MELROLIA-DEVICE-ID"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

        JsSide js = new JsSide((MainApplication) host.app);   // the bridge is created: handlers are registered
        js.call("BridgeModule.callHandler", "[\"app_info\", {}]");
        // The app_info handler answers through exactly one callback.
        assertEquals(1, js.lines("BridgeModule.callHandler callback").size());

        js.call("AudioPlayer.getState", null);
        // The first getState runs while the activity is started and resolves; after the stop, the
        // second is rejected as not connected.
        host.activity.pause().stop();
        js.call("AudioPlayer.getState", null);
        assertTrue(js.lines("getState resolve").size() == 1 && js.lines("not connected").size() == 1);
    }

    @Test
    public void openIntentsGoInLaunchOptionsAtLaunchAndAsEventsLater() throws Exception {
        RootActivity activity = host.launch(new Intent(RootActivity.ACTION_OPEN_DOWNLOADS));
        // An intent given at launch goes into the launch options as a remoteControl event, with
        // its type taken from the action, here open_downloads.
        assertEquals("open_downloads", launchOptions(activity).getString("type"));
        assertEquals("remoteControl", launchOptions(activity).getString("event"));

        host.activity.newIntent(new Intent(RootActivity.ACTION_OPEN_PLAYER));   // no bridge yet: kept for it
        JsSide js = new JsSide((MainApplication) host.app);
        // Lets queued work on the main looper run so the kept intent is delivered.
        JsSide.idle();
        host.activity.newIntent(new Intent(RootActivity.ACTION_OPEN_PLAYER));
        // ACTION_VIEW yields no remoteControl event, since the expected list holds only the two
        // open_player events.
        host.activity.newIntent(new Intent(Intent.ACTION_VIEW));
        JsSide.idle();
        // The intent that came before the bridge is handled when the bridge is created, then the next one.
        assertEquals("[RCTDeviceEventEmitter.emit [remoteControl, {type=open_player}], "
                + "RCTDeviceEventEmitter.emit [remoteControl, {type=open_player}]]", js.lines("remoteControl").toString());
    }

    @Test
    public void openIntentInTheBackgroundStartsTheHeadlessTask() throws Exception {
        host.launch(new Intent(Intent.ACTION_MAIN));
        new JsSide((MainApplication) host.app);
        JsSide.idle();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                host.app.getPackageName(), 1, null);
        // A cached importance makes the app count as being in the background, so the next open
        // intent starts the headless task and does not go to the bridge.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        host.activity.newIntent(new Intent(RootActivity.ACTION_OPEN_PLAYER));
        Intent task = shadowOf(host.app).getNextStartedService();
        assertEquals(HeadlessJsService.class.getName(), task.getComponent().getClassName());
        // The event and type reach the service as intent extras, under the same keys the launch
        // options use.
        assertEquals("remoteControl open_player", task.getStringExtra("event") + " " + task.getStringExtra("type"));
    }
}
