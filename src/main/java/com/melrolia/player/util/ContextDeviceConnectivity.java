/*
 * Reports device connectivity and power state as strings for DeviceConnectivity, using system
 * services fetched once in the constructor. Each check that needs a newer API level returns the
 * text "N/A" on older platforms instead of calling it. The usage stats manager is obtained only on
 * Android P or later, so its null check acts as that version check.
 */
package com.melrolia.player.util;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import com.melrolia.audio.util.DeviceConnectivity;

public class ContextDeviceConnectivity implements DeviceConnectivity {
    private Context context;
    private ConnectivityManager connectivityManager;
    private UsageStatsManager usageStatsManager;
    private PowerManager powerManager;

    public ContextDeviceConnectivity(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        }
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public String getAppStandbyBucket() {
        // The standby bucket is the platform's integer constant written as decimal text.
        return usageStatsManager != null ? String.valueOf(usageStatsManager.getAppStandbyBucket()) : "N/A";
    }

    @Override
    public String getConnectionType() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Stays UNKNOWN when no network is active. Every mobile network is reported as "3G"
        // whatever its real generation, and any type other than Wi-Fi or mobile is reported as
        // OTHER.
        String connectionType = "UNKNOWN";

        if (activeNetworkInfo != null) {
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = "WIFI";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    connectionType = "3G";
                    break;
                default:
                    connectionType = "OTHER";
            }
        }
        return connectionType;
    }

    @Override
    public boolean hasConnectivity() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Needs an active network that is also connected, so a network that is active but still
        // connecting counts as no connectivity.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public String isDeviceIdle() {
        // Returns "true" or "false" as text, so the result has the same string type as the "N/A"
        // case.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? String.valueOf(powerManager.isDeviceIdleMode()) : "N/A";
    }

    @Override
    public String isIgnoringBatteryOptimisations() {
        // Checks whether this app's own package is exempt from battery optimisation.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? String.valueOf(powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) : "N/A";
    }

    @Override
    public String isInteractive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? String.valueOf(powerManager.isInteractive()) : "N/A";
    }

    @Override
    public String isPowerSaveMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? String.valueOf(powerManager.isPowerSaveMode()) : "N/A";
    }
}
