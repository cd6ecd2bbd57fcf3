/*
 * Dagger factory for the AudioNotificationManager binding. Because the module method is
 * non-static, it keeps the module instance next to providers for the displayer, the audio player
 * and the image cache. Each get() resolves all three in that order, hands them to the module and
 * rejects null. Nothing is cached here; each call builds a new manager.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.player.audio.notifications.AudioNotificationManager;
import com.melrolia.player.audio.notifications.NotificationDisplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioNotificationModule_ProvideAudioNotificationManagerFactory
    implements Factory<AudioNotificationManager> {
  /**
   * Needed because provideAudioNotificationManager is an instance method and cannot be called
   * without this module object.
   */
  private final AudioNotificationModule module;

  private final Provider<NotificationDisplayer> notificationDisplayerProvider;

  /**
   * Typed to ReportableAudioSource, so it must be bound to a player of that source type, not to
   * the AudioPlayer<AudioSource> from AudioPlayerModule.
   */
  private final Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider;

  private final Provider<ImageCacheManager> imageCacheManagerProvider;

  public AudioNotificationModule_ProvideAudioNotificationManagerFactory(
      AudioNotificationModule module,
      Provider<NotificationDisplayer> notificationDisplayerProvider,
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider,
      Provider<ImageCacheManager> imageCacheManagerProvider) {
    this.module = module;
    this.notificationDisplayerProvider = notificationDisplayerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.imageCacheManagerProvider = imageCacheManagerProvider;
  }

  @Override
  public AudioNotificationManager get() {
    // Dependencies are resolved in argument order: displayer, then player, then image cache. A
    // null manager causes checkNotNull to throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAudioNotificationManager(notificationDisplayerProvider.get(), audioPlayerProvider.get(), imageCacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Bundles the module and the three providers into a new factory without resolving anything yet.
   */
  public static Factory<AudioNotificationManager> create(AudioNotificationModule module,
      Provider<NotificationDisplayer> notificationDisplayerProvider,
      Provider<AudioPlayer<ReportableAudioSource>> audioPlayerProvider,
      Provider<ImageCacheManager> imageCacheManagerProvider) {
    return new AudioNotificationModule_ProvideAudioNotificationManagerFactory(module, notificationDisplayerProvider, audioPlayerProvider, imageCacheManagerProvider);
  }
}
