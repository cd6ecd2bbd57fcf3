package com.melrolia.player;

import com.facebook.soloader.SoLoader;

/**
 * The Robolectric host's part: Robolectric leaves nativeLibraryDir unset, so React Native's native
 * library loader runs in test mode; then the app's own onCreate runs whole.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
