/*
 * Turns the system's becoming-noisy broadcast, which is sent when audio output is about to move to
 * the speaker (for example when headphones are unplugged), into a PAUSE remote-control event for
 * the React side. The receiver is registered in onCreate and unregistered in onDestroy, which must
 * follow an onCreate, since unregistering a receiver that is not registered throws.
 */
package com.melrolia.player.audio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.react.RemoteControlEvent;

public class BecomingNoisyManager {
    private Context context;
    private BecomingNoisyReceiver becomingNoisyReceiver = new BecomingNoisyReceiver();
    private IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private ReactRemoteControlNotifier reactRemoteControlNotifier;

    public BecomingNoisyManager(Context context, ReactRemoteControlNotifier reactRemoteControlNotifier) {
        this.context = context;
        this.reactRemoteControlNotifier = reactRemoteControlNotifier;
    }

    public void onCreate() {
        context.registerReceiver(becomingNoisyReceiver, intentFilter);
    }

    public void onDestroy() {
        context.unregisterReceiver(becomingNoisyReceiver);
    }

    private class BecomingNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so the check guards against the receiver being
            // handed any other intent.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.PAUSE);
            }
        }
    }
}
