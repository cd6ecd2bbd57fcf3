/*
 * Service-scoped Dagger module that assembles the local audio playback stack around a Context
 * supplied at construction. Android services (AudioManager), ExoPlayer parts (renderers, player,
 * DASH and progressive source factories) and app helpers (focus manager, notification displayer,
 * logger) are built here. These feed into the ExoAudioPlayer returned by provideLocalAudioPlayer.
 * Scoped bindings yield one instance per service component, while the two media source factory
 * bindings carry no scope and are rebuilt on every request.
 */
package com.melrolia.player.dependency.module.player;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.AudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.util.DeviceConnectivity;
import com.melrolia.audio.util.Pulser;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.datasource.MediaSourceFactory;
import com.melrolia.player.audio.drm.WidevineDrmCallback;
import com.melrolia.player.audio.notifications.DefaultNotificationDisplayer;
import com.melrolia.player.audio.notifications.NotificationDisplayer;
import com.melrolia.player.audio.player.ExoAudioPlayer;
import com.melrolia.player.audio.util.AudioFocusManager;
import com.melrolia.player.audio.util.DefaultAudioFocusManager;
import com.melrolia.player.dependency.scope.ServiceScope;
import com.melrolia.player.logging.mxlogger.MXServiceLogger;

import dagger.Provides;

@dagger.Module(includes = {ReportingAudioPlayerModule.class})
public class AudioPlayerModule {
    // Held for the module's lifetime and used by the AudioManager lookup, the ExoPlayer builder,
    // its track selector, the renderers factory, the notification displayer and the logger.
    private Context context;

    public AudioPlayerModule(Context context) {
        this.context = context;
    }

    @ServiceScope
    @Provides
    AudioManager audioManager() {
        // The system service is returned as Object and cast here; a null result would be rejected
        // by the factory's checkNotNull.
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @ServiceScope
    @Provides
    AudioFocusManager provideAudioFocusManager(AudioManager audioManager) {
        // Receives the service-scoped AudioManager above, so the focus manager and any other
        // consumer in the scope share one AudioManager.
        return new DefaultAudioFocusManager(audioManager);
    }

    @ServiceScope
    @Provides
    AudioPlayer<AudioSource> provideLocalAudioPlayer(
            ExoPlayer exoPlayer,
            MediaSourceFactory mediaSourceFactory,
            AudioFocusManager audioFocusManager,
            Pulser pulser,
            Optional<DefaultDrmSessionManager> drmSessionManager,
            Executor listenerExecutor,
            MXServiceLogger mxLogger) {
        // The ExoPlayer, media source factory and focus manager passed here are service-scoped, so
        // the returned player wraps the same instances other bindings in the scope see.
        return new ExoAudioPlayer<>(exoPlayer, mediaSourceFactory, audioFocusManager, pulser, drmSessionManager, listenerExecutor, mxLogger);
    }

    @ServiceScope
    @Provides
    ExoPlayer provideExoPlayer(RenderersFactory renderersFactory, Optional<DefaultDrmSessionManager> drmSessionManager) {
        // A new DefaultTrackSelector is created for each player. Because this binding is scoped,
        // that means one selector per service scope. The same Optional binding also feeds
        // provideLocalAudioPlayer and the DASH source factory, which hands it to protected streams.
        return new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(new DefaultTrackSelector(context)).build();
    }

    // The media source factory is scoped, but its two ExoPlayer source factories come from
    // unscoped bindings; they are created once, when this factory is first built in the scope.
    @ServiceScope
    @Provides
    MediaSourceFactory provideMediaSourceFactory(
            ProgressiveMediaSource.Factory extractorMediaSourceFactory,
            DashMediaSource.Factory dashMediaSourceFactory,
            WidevineDrmCallback widevineDrmCallback) {
        return new MediaSourceFactory(extractorMediaSourceFactory, dashMediaSourceFactory, widevineDrmCallback);
    }

    @ServiceScope
    @Provides
    NotificationDisplayer provideNotificationDisplayer() {
        // Only needs the Context; the displayer is built once per service scope.
        return new DefaultNotificationDisplayer(context);
    }

    @ServiceScope
    @Provides
    MXServiceLogger provideMxServiceLogger(DeviceConnectivity deviceConnectivity) {
        // DeviceConnectivity comes from elsewhere in the graph; the Context is the module's own.
        return new MXServiceLogger(context, deviceConnectivity);
    }

    // -v- ExoPlayer stuff down there

    @ServiceScope
    @Provides
    RenderersFactory provideRenderersFactory() {
        // Scoped, so provideExoPlayer in the same scope always receives this one renderers
        // factory.
        return new DefaultRenderersFactory(context);
    }

    // Unscoped, so each request builds a new DASH factory with its own chunk source factory.
    @Provides
    public DashMediaSource.Factory provideDashMediaSourceFactory(DataSource.Factory dataSourceFactory, Optional<DefaultDrmSessionManager> drmSessionManager) {
        // The same DataSource.Factory feeds both the chunk source factory, which loads media
        // segments, and the manifest loader in the second argument.
        return new DashMediaSource.Factory(
                new DefaultDashChunkSource.Factory(dataSourceFactory),
                dataSourceFactory
        ).setDrmSessionManager(drmSessionManager.get());
    }

    // Unscoped like the DASH factory above; the returned factory loads progressive streams through
    // the injected DataSource.Factory.
    @Provides
    public ProgressiveMediaSource.Factory provideExtractorMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory);
    }

}
