/*
 * Routes remote control events to JavaScript. In the foreground they go through AudioPlayerModule
 * as a "remoteControl" event; otherwise a headless JS task of the same name is launched with the
 * event type in a bundle under "type".
 */
package com.melrolia.player.audio.react;

import android.os.Bundle;

import com.melrolia.player.audio.service.HeadlessJsLauncher;
import com.melrolia.player.util.ApplicationInfo;

public class ReactRemoteControlNotifier {

    private HeadlessJsLauncher headlessJsLauncher;
    private AudioPlayerModule audioPlayerModule;
    private ApplicationInfo applicationInfo;

    public ReactRemoteControlNotifier(ApplicationInfo applicationInfo, AudioPlayerModule audioPlayerModule, HeadlessJsLauncher headlessJsLauncher) {
        this.applicationInfo = applicationInfo;
        this.audioPlayerModule = audioPlayerModule;
        this.headlessJsLauncher = headlessJsLauncher;
    }

    /**
     * The bundle mirrors the foreground event map and holds only "type", so JavaScript reads both
     * paths the same way.
     */
    private void launchHeadlessJsWithEvent(RemoteControlEvent type) {
        final Bundle bundle = new Bundle();
        bundle.putString("type", type.toString());
        headlessJsLauncher.launchWith("remoteControl", bundle);
    }

    public void notifyOfRemoteControlEvent(RemoteControlEvent type) {
        if (applicationInfo.isAppInForeground()) {
            audioPlayerModule.sendRemoteControlEvent(type);
        } else {
            launchHeadlessJsWithEvent(type);
        }
    }
}
