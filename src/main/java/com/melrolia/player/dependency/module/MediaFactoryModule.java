/*
 * Supplies factories for media browsers and media controllers, each built from the Context passed
 * to the constructor.
 */
package com.melrolia.player.dependency.module;

import android.content.Context;

import com.melrolia.player.audio.player.controller.DefaultMediaBrowser;
import com.melrolia.player.audio.player.controller.DefaultMediaController;
import com.melrolia.player.audio.player.controller.MediaBrowser;
import com.melrolia.player.audio.player.controller.MediaController;

import dagger.Module;
import dagger.Provides;

@Module
public class MediaFactoryModule {
    private Context context;

    public MediaFactoryModule(Context context){
        this.context = context;
    }

    /**
     * There is no scope annotation, so every request gets a new factory instance sharing the same
     * stored Context.
     */
    @Provides
    MediaBrowser.Factory provideMediaFactory() {
        return new DefaultMediaBrowser.Factory(context);
    }

    @Provides
    MediaController.Factory provideMediaController() {
        return new DefaultMediaController.Factory(context);
    }
}
