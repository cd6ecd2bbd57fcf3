package com.crashlytics.android.ndk;

/**
 * Stand-in for Crashlytics' NDK kit (native crash capture), which no registry serves. Native crashes
 * are a device's concern: the kit only takes its place in Fabric.with.
 */
public class CrashlyticsNdk {
}
