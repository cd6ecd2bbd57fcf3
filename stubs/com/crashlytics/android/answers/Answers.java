package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Answers (Fabric's event analytics), which no registry serves: custom events go to
 * android.util.Log under the tag "Answers".
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
