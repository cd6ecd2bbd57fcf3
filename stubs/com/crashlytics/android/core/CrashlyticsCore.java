package com.crashlytics.android.core;

import android.util.Log;

/**
 * Stand-in for Crashlytics' core kit, which no registry serves: logged exceptions and lines go to
 * android.util.Log under the tag "Crashlytics", unless the kit was built disabled.
 */
public class CrashlyticsCore {
    private static final String TAG = "Crashlytics";
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void logException(Throwable throwable) {
        if (!disabled) {
            Log.e(TAG, "Non-fatal exception", throwable);
        }
    }

    public void log(int priority, String tag, String message) {
        if (!disabled) {
            Log.println(Math.max(priority, Log.VERBOSE), TAG, tag + ": " + message);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
