/*
 * Dagger module for the headless JS scope that wires the audio player controller stack. It builds
 * an AudioPlayerConnection from the media browser and media controller factories, which come from
 * the included MediaFactoryModule. It then builds the AudioPlayerController from that connection
 * and an Executor. Both provider methods are static, so the component never needs a module
 * instance.
 */
package com.melrolia.player.dependency.module.headlessjs;

import com.hellostu.paparazzi.Executor;
import com.melrolia.player.audio.player.controller.AudioPlayerConnection;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.player.controller.MediaBrowser;
import com.melrolia.player.audio.player.controller.MediaController;
import com.melrolia.player.dependency.module.MediaFactoryModule;
import com.melrolia.player.dependency.scope.HeadlessJsScope;

import dagger.Provides;

@dagger.Module(includes = MediaFactoryModule.class)
public class AudioPlayerControllerModule {

    @Provides
    @HeadlessJsScope
    static AudioPlayerConnection provideAudioPlayerConnection(MediaBrowser.Factory mediaBrowserFactory, MediaController.Factory mediaControllerFactory) {
        return new AudioPlayerConnection(mediaBrowserFactory, mediaControllerFactory);
    }

    /**
     * This takes the connection binding declared above, so within one HeadlessJsScope component
     * the controller shares that single connection instance.
     */
    @Provides
    @HeadlessJsScope
    static AudioPlayerController provideAudioPlayerController(Executor executor, AudioPlayerConnection audioPlayerConnection) {
        return new AudioPlayerController(executor, audioPlayerConnection);
    }
}
