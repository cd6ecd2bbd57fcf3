/*
 * Dagger module that builds a BecomingNoisyManager from the Context given at construction and an
 * injected ReactRemoteControlNotifier.
 */
package com.melrolia.player.dependency.module.player;

import android.content.Context;

import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.util.BecomingNoisyManager;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Provides;

/**
 * Dependency injector for all things needed by the BecomingNoisyManager
 */

@dagger.Module
public class BecomingNoisyModule {
    /**
     * Set once by the constructor and passed to every manager this module creates.
     */
    private Context context;

    public BecomingNoisyModule(Context context) {
        this.context = context;
    }

    @ServiceScope
    @Provides public BecomingNoisyManager provideBecomingNoisyManager(
            ReactRemoteControlNotifier reactRemoteControlNotifier) {
        return new BecomingNoisyManager(context, reactRemoteControlNotifier);
    }
}
