/*
 * Service-scoped Dagger module that builds the AudioNotificationManager from a notification
 * displayer, the audio player for ReportableAudioSource and an ImageCacheManager. Its provider is
 * an instance method, so a module instance must be supplied to call it.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.player.audio.notifications.AudioNotificationManager;
import com.melrolia.player.audio.notifications.NotificationDisplayer;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Provides;

@dagger.Module(includes = {ReportingAudioPlayerModule.class})
public class AudioNotificationModule {

    @Provides
    @ServiceScope
    public AudioNotificationManager provideAudioNotificationManager(NotificationDisplayer notificationDisplayer, AudioPlayer<ReportableAudioSource> audioPlayer, ImageCacheManager imageCacheManager) {
        return new AudioNotificationManager(notificationDisplayer, audioPlayer, imageCacheManager);
    }

}
