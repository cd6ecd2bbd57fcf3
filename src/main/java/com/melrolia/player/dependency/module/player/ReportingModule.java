/*
 * Assembles the audio reporting stack. It builds an HttpLogUploader over the background
 * RestClient, an AudioReporterSync given the path of log.txt in the app's files directory, and an
 * AudioReporterAsync that takes the background executor and that sync reporter. It also supplies
 * an ExternalLogger that turns each JSON log entry into an Answers custom event named "Listen".
 * The Context passed to the constructor is used only to resolve the log file location.
 */
package com.melrolia.player.dependency.module.player;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.audio.reporting.AudioReporter;
import com.melrolia.audio.reporting.AudioReporterAsync;
import com.melrolia.audio.reporting.AudioReporterSync;
import com.melrolia.audio.reporting.ExternalLogger;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.service.HttpLogUploader;
import com.melrolia.common.service.LogUploader;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Provides;

import java.io.File;
import java.util.Map;

import javax.inject.Named;

@dagger.Module
public class ReportingModule {
    private Context context;

    public ReportingModule(Context context) {
        this.context = context;
    }

    @Provides
    @ServiceScope
    ExternalLogger provideExternalLogger() {
        return new ExternalLogger() {
            @Override
            public void onAddLog(JsonObject jsonObject) {
                CustomEvent customEvent = new CustomEvent("Listen");

                for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
                    // Nested objects, arrays and JSON null are skipped, so only top-level
                    // primitive fields become attributes.
                    if (!entry.getValue().isJsonPrimitive()) continue;

                    if (entry.getValue().getAsJsonPrimitive().isNumber()) {
                        // Every number is sent as a float, so integers above 2^24 are rounded:
                        // 16777217 arrives as 16777216.
                        customEvent.putCustomAttribute(entry.getKey(), entry.getValue().getAsFloat());
                    } else {
                        // A string is sent as it is, and booleans become true or false.
                        customEvent.putCustomAttribute(entry.getKey(), entry.getValue().getAsString());
                    }
                }

                Answers.getInstance().logCustom(customEvent);
            }
        };
    }

    @Provides
    @ServiceScope
    AudioReporterSync provideAudioReporterSync(LogUploader logUploader,
                                               Clock clock,
                                               @Named("LogFileLocation") String logFilePath) {
        return new AudioReporterSync(logUploader, clock, logFilePath);
    }

    @Provides
    @ServiceScope
    @Named("LogFileLocation")
    String provideAudioReporterLogFile() {
        // Resolves to log.txt inside the app's internal files directory, returned as an absolute
        // path.
        File logsFile = new File(context.getFilesDir(), "log.txt");
        return logsFile.getAbsolutePath();
    }

    /**
     * Takes the "BACKGROUND_REST_CLIENT" binding from ThreadModule, which runs on the
     * single-thread background executor.
     */
    @Provides
    @ServiceScope
    LogUploader logUploader(@Named("BACKGROUND_REST_CLIENT") RestClient restClient) {
        return new HttpLogUploader(restClient);
    }

    @Provides
    @ServiceScope
    AudioReporter provideAudioReporter(@Named("BACKGROUND_EXECUTOR") com.melrolia.common.util.Executor executor,
                                       AudioReporterSync audioReporterSync) {
        // Receives the common.util Executor named "BACKGROUND_EXECUTOR", a different type from the
        // paparazzi Executor the mediator gets, hence the fully qualified name.
        return new AudioReporterAsync(executor, audioReporterSync);
    }
}
