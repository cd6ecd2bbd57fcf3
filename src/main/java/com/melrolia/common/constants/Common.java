package com.melrolia.common.constants;

/**
 * This class hosts common constants
 */
@SuppressWarnings("SpellCheckingInspection")
public class Common {

    /**
     * Same value as App.TAG and kept separate, so edits must be made in both places.
     */
    public static final String TAG = "melrolia";
}
