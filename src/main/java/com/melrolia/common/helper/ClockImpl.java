package com.melrolia.common.helper;

/**
 * This class is used to provide the current time and date
 */
@SuppressWarnings("SpellCheckingInspection")
public class ClockImpl implements com.melrolia.common.helper.Clock {

    @Override
    public long currentTimeMillis() {
        // Wall-clock time, which can jump if the device clock is changed.
        return System.currentTimeMillis();
    }
}
