/*
 * Queues analytics events in a JSON array mirrored to a text file and uploads them in batches.
 * Each addEvent stamps the event, appends it, rewrites the file and flushes when the last upload
 * attempt is older than the radio's update frequency. A successful flush empties the queue and
 * appends a pretty-printed copy to a rolling text kept for toString. A failed flush keeps the
 * events for the next try.
 */
package com.melrolia.common.logging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melrolia.common.constants.App;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.TextFileIO;
import com.melrolia.common.service.LogUploader;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SimpleLogger {
    private LogUploader logUploader;
    private Clock clock;
    private TextFileIO textFileIO;
    private JsonArray logs = new JsonArray();
    private long lastSynced = 0;
    /**
     * Assigned only here, so the throttle always uses the WIFI frequency.
     */
    private RadioType radio = RadioType.WIFI;
    private String filePath = null;
    private String logString = "";

    public SimpleLogger(LogUploader logUploader, Clock clock, TextFileIO textFileIO, String filePath) {
        this.logUploader = logUploader;
        this.clock = clock;
        this.filePath = filePath;
        this.textFileIO = textFileIO;
        this.load();
    }

    /**
     * A null load leaves the queue empty; unparseable or non-array contents reset it and overwrite
     * the file with an empty array.
     */
    private void load() {
        String contents = textFileIO.loadTextFromFile(filePath);
        if (contents != null) {
            try {
                logs.addAll(new JsonParser().parse(contents).getAsJsonArray());
            } catch (IllegalStateException | JsonParseException exception){
                logs = new JsonArray();
                this.save();
            }
        }
    }

    private void postLogsToServerIfNotPostedRecently() {
        if (logs.size() > 0 && (clock.currentTimeMillis()-lastSynced) > radio.getFrequency()) {
            flush();
        }
    }

    private void save() {
        textFileIO.saveTextToFile(logs.toString(), filePath);
    }

    private long unixTimestamp() {
        return clock.currentTimeMillis()/1000L;
    }

    /**
     * Keeps only the last 3000 characters: a 3200-character result has its first 200 cut.
     */
    private void updateLogString(String jsonLog) {
        String nextLog = logString + "\n" + new Date() + ":\n" + jsonLog + "\n";

        int maxLen = 3000;
        int slice = nextLog.length()-maxLen;
        if (slice > 0) {
            nextLog = nextLog.substring(slice, nextLog.length());
        }

        logString = nextLog;
    }

    /**
     * Adds a "timestamp" in Unix seconds to the caller's own object, and saves even when no flush
     * follows, so the file always matches the queue.
     */
    protected void addEvent(JsonObject event) {
        event.addProperty("timestamp", unixTimestamp());
        logs.add(event);
        save();

        postLogsToServerIfNotPostedRecently();
    }

    public void addGoalEvent(Goal goal) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "experiments");
        event.addProperty("goal", goal.toString());

        this.addEvent(event);
    }

    public void flush() {
        if (logs.size() > 0) {
            // Set before the upload, so a failed attempt also waits out the full frequency before
            // addEvent retries.
            lastSynced = clock.currentTimeMillis();

            Gson gson = new Gson();
            String json = gson.toJson(logs);

            boolean success = logUploader.postLogs(json);

            if (success) {
                GsonBuilder builder = new GsonBuilder();
                builder.setPrettyPrinting();
                Gson gsonPretty = builder.create();
                String jsonPrettyPrint = gsonPretty.toJson(logs);
                logs = new JsonArray();
                updateLogString(jsonPrettyPrint);
            }

            // Saves the emptied queue after a success or the unchanged queue after a failure.
            this.save();
        }
    }

    /**
     * The list is new but holds the same JsonObject instances, so changing one changes the queued
     * event.
     */
    public ArrayList<JsonObject> getLogs() {
        Iterator<JsonElement> iterator = logs.iterator();
        ArrayList<JsonObject> clone = new ArrayList<JsonObject>();
        while(iterator.hasNext()) {
            clone.add(iterator.next().getAsJsonObject());
        }   
        return clone;
    }

    @Override
    public String toString() {
        return logString;
    }

    private enum RadioType {
        WIFI("wifi", App.WIFI_UPDATE_FREQUENCY), MOBILE("mobile", App.MOBILE_UPDATE_FREQUENCY), NONE("none", 0);

        private RadioType(String name, long frequency) {
            this.name = name;
            this.frequency = frequency;
        }

        private long getFrequency() {
            return frequency;
        }

        private String name;
        private long frequency;
    }
}
