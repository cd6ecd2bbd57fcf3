package com.melrolia.audio.reporting;

import com.google.gson.JsonObject;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.TextFileIO;
import com.melrolia.common.logging.SimpleLogger;
import com.melrolia.common.service.LogUploader;

/**
 * Handles adding events and building a log.
 * The methods in this class should only be called on one thread or serialised with other threads!
 */

public class AudioReporterSync extends SimpleLogger implements AudioReporter {
    /**
     * Pending start event, held until a stop supplies play_seconds; null when none is pending.
     */
    private JsonObject reportingStartEvent;

    public AudioReporterSync(LogUploader logUploader, Clock clock, String logKey) {
        super(logUploader, clock, new TextFileIO() , logKey);
    }


    public void addErrorEvent(String errorName, String errorInfo) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("type", "error");
        jsonObject.addProperty("error_name", errorName);
        jsonObject.addProperty("error_info", errorInfo);

        addEvent(jsonObject);
    }

    /**
     * A second start before a stop replaces the pending event, and the earlier one is never
     * logged.
     */
    @Override
    public void addReportingStartEvent(String cloudcastID, String pingUUID, JsonObject situation, long startPosition, boolean offline) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("type", "reporting");
        jsonObject.addProperty("start_seconds", startPosition);
        jsonObject.add("situation", situation);
        jsonObject.addProperty("cloudcast_id", cloudcastID);
        jsonObject.addProperty("ping_uuid", pingUUID);
        jsonObject.addProperty("offline", offline);

        // Don't add immediately, we will add it when we have calculated the play_duration
        reportingStartEvent  = jsonObject;
    }

    @Override
    public void addReportingStopEvent(long stopPosition) {
        // A stop with no pending start is ignored and does not flush.
        if (reportingStartEvent != null) {
            long startPosition = reportingStartEvent.get("start_seconds").getAsLong();

            long playDuration = stopPosition - startPosition;

            // Example: start 120, stop 122 gives 2 and is dropped. Start 0 is always kept, even
            // with a zero or negative duration.
            if (startPosition != 0 && playDuration <= 3) {
                // Skip events that started away from position 0 and stopped within 3 seconds
            } else {
                reportingStartEvent.addProperty("play_seconds", playDuration);
                addEvent(reportingStartEvent);
            }

            // Cleared whether the event was kept or dropped, and the log is flushed either way.
            reportingStartEvent = null;

            flush();
        }
    }
}
