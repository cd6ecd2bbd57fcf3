/*
 * Tests AudioReporterSync with a stub uploader that records each upload and reports success, a
 * fixed clock, and a log file in a temporary folder. The first test plays five start/stop segments
 * and reads back which ones survive into the uploaded JSON events. The second checks that a log
 * file holding incomplete JSON is replaced by an empty array when the reporter is constructed.
 */
package com.melrolia.audio.reporting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.common.helper.TextFileIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Which listen segments are kept: from 0 always, elsewhere only when longer than 3 seconds. */
@RunWith(RobolectricTestRunner.class)
public class AudioReporterSyncTest {
    /**
     * A fresh folder for each test, removed afterwards, so log files never carry over between
     * tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void shortSegmentsAwayFromTheStartAreDropped() throws Exception {
        List<String> uploads = new ArrayList<>();
        // The lambda returns true whatever add returns, so every upload counts as succeeded; the
        // clock always reads 1000000.
        AudioReporterSync reporter = new AudioReporterSync(logs -> uploads.add(logs) || true, () -> 1000000L,
                folder.newFile().getAbsolutePath());
        // Traced: {0,0} starts at 0 and is kept with 0 seconds; {120,122} and {120,123} last 2 and
        // 3 seconds, not more than 3, so they are dropped; {120,124} lasts 4 and is kept; {0,2}
        // starts at 0 and is kept despite lasting 2.
        long[][] segments = {{0, 0}, {120, 122}, {120, 123}, {120, 124}, {0, 2}};
        for (long[] segment : segments) {
            reporter.addReportingStartEvent("c1", "p", new JsonObject(), segment[0], false);
            reporter.addReportingStopEvent(segment[1]);
        }
        // The expected list has three entries only, so this last stop adds no segment of its own.
        reporter.addReportingStopEvent(200);

        List<String> kept = new ArrayList<>();
        for (String upload : uploads) {
            // Each upload is a JSON array of events, and only start_seconds and play_seconds are
            // compared.
            for (Object event : JsonParser.parseString(upload).getAsJsonArray()) {
                JsonObject json = (JsonObject) event;
                kept.add(json.get("start_seconds") + "+" + json.get("play_seconds"));
            }
        }
        assertEquals("[0+0, 120+4, 0+2]", kept.toString());
    }

    /** A log file cut short by an earlier run is started afresh. */
    @Test
    public void aLogFileCutShortIsStartedAfresh() throws Exception {
        String path = folder.newFile().getAbsolutePath();
        // Text that stops partway through an object, so it cannot be read as a JSON array.
        new TextFileIO().saveTextToFile("[{\"type\":", path);
        // Construction alone is enough, since the reporter checks its file when it is created.
        new AudioReporterSync(logs -> true, () -> 1000000L, path);
        assertEquals("[]", new TextFileIO().loadTextFromFile(path));
    }
}
