package com.melrolia.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melrolia.player.dev";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "remote";
  public static final int VERSION_CODE = 27262978;
  public static final String VERSION_NAME = "26.0.2";
  public static final String BASE_URL = "mobile-android.app.example";
  public static final String MOBILE_URL = "m.app.example";
  public static final String WEB_URL = "www.app.example";
  public static final String API_URL = "api.app.example";
  public static final String SCHEME = "https";
  public static final boolean PRODUCTION_RELEASE = false;
  public static final String GOOGLE_ANALYTICS_KEY = "YOUR_GOOGLE_ANALYTICS_KEY";
}
