package com.melrolia.player;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationBuildsItsGraph() {
        MainApplication app = (MainApplication) org.robolectric.RuntimeEnvironment.getApplication();
        assertNotNull(app.getComponent().reactNativeHost());
    }
}
