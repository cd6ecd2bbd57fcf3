/*
 * Checks where diagnostics go. An event from RootActivity and a React method call are both logged
 * under the FA tag, which Robolectric's ShadowLog records for the test to read. Log lines reach
 * the Crashlytics tag only once logging has been turned on.
 */
package com.melrolia.player;

import android.content.Intent;

import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.logging.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private final Host host = new Host();

    @After
    public void tearDown() {
        // Log's logging switch is static, so it is put back to the build's default before the next
        // test runs.
        Log.setShouldLog(BuildConfig.DEBUG);
        host.stopAll();
    }

    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    @Test
    public void loggerEventsReachAnalyticsWhileTheJobsGoOn() throws Exception {
        RootActivity activity = host.launch(new Intent(Intent.ACTION_MAIN));
        // 80 is passed as the trim level, and the logged line carries it as info=80.
        activity.onTrimMemory(80);
        JsSide js = new JsSide((MainApplication) host.app);
        js.call("AudioPlayer.getState", null);
        assertEquals(1, js.lines("AudioPlayer.getState resolve").size());

        String trim = logged("FA").stream().filter(line -> line.contains("state=onTrimMemory")).findFirst().get();
        assertTrue(trim, trim.startsWith("info ") && trim.contains("module=RootActivity") && trim.contains("info=80")
                && trim.contains("platform=android") && trim.contains("connected=Y"));
        // A React method call is logged as a reactmethod line that names the method.
        assertTrue(logged("FA").stream().anyMatch(line -> line.startsWith("reactmethod ") && line.contains("method=getState")));
    }

    @Test
    public void logLinesGoToCrashlyticsOnlyWhenLoggingIsOn() {
        Log.e("Player", "first");   // this build logs nothing (debug flag off)
        Log.setShouldLog(true);
        Log.e("Player", "second");
        // Only the second line appears, with melrolia_ before the tag and e for the level.
        assertEquals("[melrolia_Player: e: second]", logged("Crashlytics").toString());
    }
}
