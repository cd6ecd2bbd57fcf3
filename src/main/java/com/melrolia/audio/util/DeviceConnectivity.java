/*
 * Queries device network and power state; every method except hasConnectivity answers with a
 * string.
 */
package com.melrolia.audio.util;

public interface DeviceConnectivity {
    boolean hasConnectivity();
    String getConnectionType();
    String isDeviceIdle();
    String isPowerSaveMode();
    String getAppStandbyBucket();

    String isInteractive();

    String isIgnoringBatteryOptimisations();
}
