package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

/**
 * Stand-in for Crashlytics (Fabric's crash reporting kit), which no registry serves: only the members
 * the app calls. Reports go to android.util.Log through {@link CrashlyticsCore}.
 */
public class Crashlytics {
    public final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The kit that Fabric.with registered, or null before that. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void logException(Throwable throwable) {
        getInstance().core.logException(throwable);
    }

    public static void log(int priority, String tag, String message) {
        getInstance().core.log(priority, tag, message);
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
