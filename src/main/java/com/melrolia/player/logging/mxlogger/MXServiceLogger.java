/*
 * Same as MXBaseLogger but with a public constructor; the given context is passed through
 * unchanged and stored.
 */
package com.melrolia.player.logging.mxlogger;

import android.content.Context;

import com.melrolia.audio.util.DeviceConnectivity;

public class MXServiceLogger extends MXBaseLogger {
    public MXServiceLogger(Context applicationContext, DeviceConnectivity deviceConnectivity) {
        super(applicationContext, deviceConnectivity);
    }
}
