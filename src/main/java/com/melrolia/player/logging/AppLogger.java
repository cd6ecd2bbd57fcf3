/*
 * Builds small JSON event records for button taps, page views and playback scrubs and passes each
 * one to the inherited addEvent, with a "type" field naming the kind of event. The constructor
 * gives the superclass a new TextFileIO along with the given uploader, clock and session id.
 */
package com.melrolia.player.logging;

import com.google.gson.JsonObject;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.TextFileIO;
import com.melrolia.common.logging.SimpleLogger;
import com.melrolia.common.service.LogUploader;

public class AppLogger extends SimpleLogger {
    public AppLogger(final LogUploader logUploader, final Clock clock, final String sessionId) {
        super(logUploader, clock, new TextFileIO(), sessionId);
    }

    public void addButtonPressEvent(String currentPageUrl, String buttonName) {
        // A null page URL is stored as an empty string so that "url" carries a value; a null
        // button name is not replaced.
        if (currentPageUrl == null) {
            currentPageUrl = "";
        }
        JsonObject eventData = new JsonObject();
        eventData.addProperty("type", "button_tap");
        eventData.addProperty("url", currentPageUrl);
        eventData.addProperty("button", buttonName);

        addEvent(eventData);
    }

    public void addScreenViewEvent(final String fullPageUrl) {
        final JsonObject eventData = new JsonObject();
        eventData.addProperty("type", "pageview");
        eventData.addProperty("url", fullPageUrl);

        addEvent(eventData);
    }

    public void addScrubEvent(final String currentPageUrl, Long startTimeMS, Long endTimeMS) {
        // Both times must be non-null because they are unboxed here; integer division drops the
        // remainder, so 61999 ms becomes 61 s.
        Long startPositionSecs = startTimeMS / 1000;
        Long endPositionSecs = endTimeMS / 1000;

        final JsonObject eventData = new JsonObject();
        eventData.addProperty("type", "scrub");
        eventData.addProperty("url", currentPageUrl);
        eventData.addProperty("scrub_from", startPositionSecs);
        eventData.addProperty("scrub_to", endPositionSecs);

        addEvent(eventData);
    }
}
