package com.melrolia.player;

import com.facebook.soloader.SoLoader;
import com.google.firebase.FirebaseApp;

/**
 * The Robolectric host's part: Robolectric leaves nativeLibraryDir unset, so React Native's native
 * library loader runs in test mode, and Firebase starts as its init provider would start it; then
 * the app's own onCreate runs whole.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // Robolectric installs no content provider, so this does what FirebaseInitProvider does at start.
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
