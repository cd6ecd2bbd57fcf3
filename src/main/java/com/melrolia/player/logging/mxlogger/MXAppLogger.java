/*
 * Adds nothing to MXBaseLogger beyond a public constructor that passes its arguments straight
 * through.
 */
package com.melrolia.player.logging.mxlogger;

import android.content.Context;

import com.melrolia.audio.util.DeviceConnectivity;

public class MXAppLogger extends MXBaseLogger {
    public MXAppLogger(Context context, DeviceConnectivity deviceConnectivity) {
        super(context, deviceConnectivity);
    }
}
