package com.melrolia.common.helper;

/**
 * This object is used to provide the current time and date
 */
public interface Clock {
    /**
     * Lets callers take the time through an interface, so another implementation can be supplied
     * in place of the system clock.
     */
    public long currentTimeMillis();
}
