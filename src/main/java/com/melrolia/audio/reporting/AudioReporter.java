/*
 * Records playback reporting as a start event followed by a stop position.
 */
package com.melrolia.audio.reporting;

import com.google.gson.JsonObject;

public interface AudioReporter {
    void addReportingStartEvent(String cloudcastID, String pingUUID, JsonObject situation, long startPosition, boolean offline);
    void addReportingStopEvent(long stopPosition);
}
