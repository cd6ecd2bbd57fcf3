/*
 * Makes each reporting call without blocking by wrapping it in a Runnable and handing it to the
 * executor, which runs the matching method of the wrapped AudioReporterSync. Arguments are
 * captured as final locals in each Runnable, so the values at call time are the ones forwarded.
 * requestLogs goes through the same executor and hands the logs to its listener from inside that
 * task, not on the caller's thread.
 */
package com.melrolia.audio.reporting;

import com.google.gson.JsonObject;
import com.melrolia.common.util.Executor;

import java.util.ArrayList;

public class AudioReporterAsync implements AudioReporter {
    private AudioReporterSync audioReporterSync;
    private Executor mExecutor;



    /**
     * The synchronous reporter is assigned by the first queued task rather than directly, so it is
     * set from inside the executor like every later call. Every later task reads
     * audioReporterSync, so each depends on this task having run before it.
     */
    public AudioReporterAsync(Executor executor, final AudioReporterSync audioReporterSync) {
        mExecutor = executor;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AudioReporterAsync.this.audioReporterSync = audioReporterSync;
            }
        });
    }

    public void addErrorEvent(final String errorName, final String errorInfo) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioReporterSync.addErrorEvent(errorName, errorInfo);
            }
        });
    }

    @Override
    public void addReportingStartEvent(final String cloudcastID, final String pingUUID, final JsonObject situation, final long startPosition, final boolean offline) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioReporterSync.addReportingStartEvent(cloudcastID, pingUUID, situation, startPosition, offline);
            }
        });

    }

    @Override
    public void addReportingStopEvent(final long stopPosition) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioReporterSync.addReportingStopEvent(stopPosition);
            }
        });
    }

    public void flush() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioReporterSync.flush();
            }
        });
    }

    public interface RequestLogsListener {
        void onReceivedLogs(ArrayList<JsonObject> logs);
    }

    /**
     * A null listener is ignored and nothing is queued. Otherwise the logs are read from the
     * synchronous reporter inside the task and handed straight to the listener there.
     */
    public void requestLogs(final RequestLogsListener requestLogsListener) {
        if (requestLogsListener != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    requestLogsListener.onReceivedLogs(audioReporterSync.getLogs());
                }
            });
        }
    }


}
