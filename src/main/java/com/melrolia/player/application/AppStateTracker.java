package com.melrolia.player.application;

import android.app.Activity;

import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.util.AppStateListener;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * It is possible for this class to get confused. If someone entirely navigates from an activity from this application
 * to one in another application without causing the original activity onStop() to be called e.g. by
 * resuming an activity from another application.
 */
@ApplicationScope
public class AppStateTracker {

    private AppStateListener appStateListener;

    /**
     * Activities that are currently started. onStart rejects duplicates, so the size counts
     * distinct activities.
     */
    private ArrayList<Activity> activities;

    @Inject
    public AppStateTracker() {
        super();
        this.activities = new ArrayList<>();
        this.appStateListener = new NullAppStateListener();
    }

    public void onStart(Activity activity) {

        // The activity has already been added
        if (activities.contains(activity)) {
            return;
        }

        activities.add(activity);

        // Only the first started activity (size going from 0 to 1) signals foreground. Later
        // starts add nothing.
        if (activities.size() == 1) {
            appStateListener.onAppEnterForeground();
        }
    }

    public void onStop(Activity activity) {

        // The activity has already been removed
        if (!activities.contains(activity)) {
            return;
        }

        activities.remove(activity);

        // Background fires only when the last tracked activity stops. A stop for an untracked
        // activity returns early above and fires nothing.
        if (activities.size() == 0) {
            appStateListener.onAppEnterBackground();
        }
    }

    /**
     * Null is replaced by a no-op listener, so onStart and onStop never need a null check.
     */
    public void setAppStateListener(AppStateListener appStateListener) {
        if (appStateListener == null) {
            this.appStateListener = new NullAppStateListener();
        } else {
            this.appStateListener = appStateListener;
        }
    }

    private class NullAppStateListener implements AppStateListener {
        @Override
        public void onAppEnterForeground() {

        }

        @Override
        public void onAppEnterBackground() {

        }
    }
}
