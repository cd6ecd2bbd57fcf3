/*
 * Starts a named headless JavaScript task with a Bundle of options.
 */
package com.melrolia.player.audio.service;

import android.os.Bundle;

public interface HeadlessJsLauncher {
    void launchWith(String taskIdentifier, Bundle options);
}
