package com.melrolia.common.constants;

import java.util.Arrays;
import java.util.List;

/**
 * Constants for Configuring App Wide Cloud Services and Job Parameters
 */
@SuppressWarnings("SpellCheckingInspection")
public class App {

    /**
     * Same value as Common.TAG, but a separate constant: changing one does not change the other.
     */
    public static final String TAG = "melrolia";

    public static final String DEV_BUILD = "Developer";
    public static final String OS_NAME = "Android OS";

    /* FCM Sender ID */
    public static final String FCM_SENDER_ID = "YOUR_FCM_SENDER_ID";

    /* Facebook Ad Placement ID */
    public static final String FACEBOOK_PLACEMENT_ID = "YOUR_FACEBOOK_PLACEMENT_ID";

    public static final String PLATFORM = "android";

    /**
     * Default update time for wifi
     */
    public static final long WIFI_UPDATE_FREQUENCY = 3000;

    /**
     * Default update time for mobile data
     */
    public static final long MOBILE_UPDATE_FREQUENCY = 60000;

    /**
     * App Capabilities
     */
    public static final String[] APP_CAPABILITIES = {"nativeads", "ssl", "discover", "moremenu", "react", "drm"};

    /**
     * Login with facebook
     */
    public final static List<String> FACEBOOK_LOGIN_PERMISSIONS = Arrays.asList("email", "user_friends", "public_profile");
}
