/*
 * Turns player and app events into Firebase Analytics events. Each log method fills a Bundle with
 * its own fields and may add device diagnostics; addMxLoggingEventInternal then adds the platform
 * and sends the Bundle under a fixed event name. Free-text fields pass through clipTo100Chars.
 * Diagnostics come from the DeviceConnectivity given at construction and from CommonUtils, which
 * uses the stored Context. Info, error and state-change events always carry diagnostics, Exo
 * events only when INCLUDE is passed, and React method events never do.
 */
package com.melrolia.player.logging.mxlogger;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.util.DeviceConnectivity;

import io.fabric.sdk.android.services.common.CommonUtils;

public class MXBaseLogger implements MXLogger {
    private Context context;
    private DeviceConnectivity deviceConnectivity;

    /**
     * Package-private, so instances are built by the subclasses or by other code in this package.
     */
    MXBaseLogger(Context context, DeviceConnectivity deviceConnectivity) {
        this.context = context;
        this.deviceConnectivity = deviceConnectivity;
    }

    @Override
    public void logInfoEvent(String module, String state, String info) {
        Bundle params = new Bundle();
        params.putString("module", module);
        params.putString("state", state);
        params.putString("info", clipTo100Chars(info));

        includeDeviceDiagnosticInfo(params);
        addMxLoggingEventInternal("info", params);
    }

    @Override
    public void logErrorEvent(String module, String event, int errorNum, String desc) {
        Bundle params = new Bundle();
        params.putString("module", module);
        params.putString("event", event);
        params.putInt("errorNum", errorNum);
        params.putString("desc", clipTo100Chars(desc));

        includeDeviceDiagnosticInfo(params);
        addMxLoggingEventInternal("errorevent", params);
    }

    @Override
    public void logExoEvent(String event, String info, String data, IncludeDiagnostics includeDiagnostics) {
        Bundle params = new Bundle();

        params.putString("event", event);
        params.putString("info", clipTo100Chars(info));
        params.putString("data", clipTo100Chars(data));

        // Only INCLUDE adds diagnostics; NONE, and also a null argument, leave them out.
        if (includeDiagnostics == IncludeDiagnostics.INCLUDE) {
            includeDeviceDiagnosticInfo(params);
        }

        addMxLoggingEventInternal("exoplayer", params);
    }

    @Override
    public void logExoStateChangeEvent(boolean playWhenReady, int exoPlaybackState, AudioPlayer.State mxState,
                                       boolean shouldBePlaying, AudioPlayer.State previousMxState) {
        Bundle params = new Bundle();

        // Each value, including the int state and the booleans, is stored as a string; both states
        // must be non-null for toString.
        params.putString("playWhenReady", String.valueOf(playWhenReady));
        params.putString("exoPlaybackState", String.valueOf(exoPlaybackState));
        params.putString("mxState", mxState.toString());
        params.putString("shouldBePlaying", String.valueOf(shouldBePlaying));
        params.putString("previousMxState", previousMxState.toString());
        includeDeviceDiagnosticInfo(params);

        addMxLoggingEventInternal("exoplayer", params);
    }

    @Override
    public void logReactMethodEvent(String module, String method, String info) {
        Bundle params = new Bundle();
        params.putString("module", module);
        params.putString("method", method);
        params.putString("info", clipTo100Chars(info));
        addMxLoggingEventInternal("reactmethod", params);
    }

    private void addMxLoggingEventInternal(String name, Bundle params) {
        // Set last, so any earlier "platform" value in the Bundle is overwritten with "android".
        params.putString("platform", "android");
        // The Firebase instance is looked up from the stored context for each event.
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    private String clipTo100Chars(String s) {
        if (s == null) {
            // null passes through unchanged; a 150-character string keeps its first 100
            // characters.
            return s;
        } else if (s.length() > 100) {
            return s.substring(0, 100);
        } else {
            return s;
        }
    }

    private void includeDeviceDiagnosticInfo(Bundle params) {
        // Connectivity and root status are stored as Y/N; the other DeviceConnectivity values are
        // stored as returned.
        params.putString("connected", (deviceConnectivity.hasConnectivity() ? "Y" : "N"));
        params.putString("connectionType", deviceConnectivity.getConnectionType());
        params.putString("standByBucket", deviceConnectivity.getAppStandbyBucket());
        params.putString("isDeviceIdle", deviceConnectivity.isDeviceIdle());
        params.putString("isIgnoringBatteryOpts", deviceConnectivity.isIgnoringBatteryOptimisations());
        params.putString("isPowerSaveMode", deviceConnectivity.isPowerSaveMode());
        params.putString("isInteractive", deviceConnectivity.isInteractive());

        boolean rooted = CommonUtils.isRooted(context);
        Float level = CommonUtils.getBatteryLevel(context);

        params.putString("isDeviceRooted", rooted ? "Y" : "N");
        // String.valueOf on the Float object gives "null" when the level is null.
        params.putString("batteryLevel", String.valueOf(level));
    }
}
