/*
 * Collects endpoint path fragments and two absolute base addresses; fragments with %s are
 * templates for String.format, and the rest are joined to a base as given.
 */
package com.melrolia.common.constants;

public class URL {

    public static final String FEED = "/";
    public static final String TRENDING = "/trending/";
    /**
     * There is no leading slash here, unlike most paths, so the base it joins must supply one;
     * format(FAVOURITE, "abc") gives favorite/?access_token=abc.
     */
    public static final String FAVOURITE = "favorite/?access_token=%s";
    public static final String NOTIFICATIONS = "/notifications/";
    public static final String FAVORITES = "/favorites/";
    public static final String FOLLOW = "follow/?access_token=%s";
    public static final String LISTEN_LATER = "listen-later/?access_token=%s";
    public static final String REPOST = "repost/?access_token=%s";
    public static final String FEATURE_SWITCH = "/device/config/";
    public static final String REGISTER = "/device/register/";
    public static final String LOGS = "/device/log/";
    public static final String ON_RAMP = "/onramp/";
    public static final String ME = "/me/";
    public static final String ONRAMP_SUGGESTIONS = "/onramp/suggestions/";
    public static final String ONRAMP_GENRE_SELECTION = "/onramp/genre_selection/";
    public static final String ONRAMP_SELECTED_GENRES = "/onramp/selected_genres/";
    public static final String PLAYER_QUEUE = "/player/queue/";
    public static final String PLAYER_QUEUE_UPDATE = "/player/queue/update/";
    /**
     * Ends with key= and has no placeholder, so the key value is appended by concatenation.
     */
    public static final String PLAYER_UP_NEXT = "/player/next/?key=";
    public static final String PLAYER_BASE_URL = "https://api.streaming.example";
    public static final String SEARCH_AUTO_COMPLETE = "/search/autocomplete/?q=%s";
    /**
     * String.format inserts the query as given, so any URL encoding must happen beforehand.
     */
    public static final String SEARCH_QUERY = "/search/?melrolia_query=%s";
    public static final String BASE_URL = "https://mobile-android.streaming.example";
    /**
     * Same string as BASE_URL.
     */
    public static final String BASE_SECURE_URL = BASE_URL;
    public static final String SETTINGS = "/settings/";
    public static final String DISCOVER = "/discover/";
    public static final String CATEGORIES = "/categories/";
    public static final String DEFAULT = "/";
}
