/*
 * Dagger module that wires up casting. It builds a scoped CastAudioPlayer.Factory and tries to
 * obtain the shared CastContext. It combines that optional context with the audio player mediator,
 * the cast player factory and the local reporting player into one scoped CastSessionManager. It
 * also supplies a DelayedExecutor backed by a Handler. A failure to get the cast context arrives
 * as an empty Optional, so code that depends on it must handle the case where casting is
 * unavailable.
 */
package com.melrolia.player.dependency.module.player;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.cast.framework.CastContext;
import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.AudioPlayerMediator;
import com.melrolia.audio.util.DelayedExecutor;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.cast.CastAudioPlayer;
import com.melrolia.player.audio.cast.CastSessionManager;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class CastModule {
    private Context context;

    public CastModule(Context context) {
        this.context = context;
    }

    @ServiceScope
    @Provides
    CastAudioPlayer.Factory provideCastAudioPlayerFactory(
            Executor listenerExecutor) {

        return new CastAudioPlayer.Factory(listenerExecutor);
    }

    @Provides
    public Optional<CastContext> provideCastContext() {
        try {
            // Any RuntimeException from the shared-instance lookup gives Optional.empty() and does
            // not fail injection. The binding is unscoped, so the lookup is repeated on each
            // request.
            return Optional.of(CastContext.getSharedInstance(context));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }


    @ServiceScope
    @Provides
    CastSessionManager provideCastSessionManager(
            Optional<CastContext> castContext,
            AudioPlayerMediator<ReportableAudioSource> audioPlayerMediator,
            CastAudioPlayer.Factory castAudioPlayerFactory,
            @Named("LocalReportingAudioPlayer") AudioPlayer<ReportableAudioSource> localAudioPlayer) {

        return new CastSessionManager(castContext, audioPlayerMediator, castAudioPlayerFactory, localAudioPlayer);
    }

    @Provides
    @Named("CastDelayedExecutor")
    DelayedExecutor provideDelayedExecutor() {
        return new DelayedExecutor() {

            // A Handler built with no arguments binds to the Looper of the thread that runs
            // provideDelayedExecutor, so delayed runnables run on that thread.
            private Handler handler = new Handler();

            @Override
            public void cancel(Runnable runnable) {
                // Removes only runnables posted through this handler, so cancel must go to the
                // same executor instance that scheduled them.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void postDelayed(Runnable runnable, int delay) {
                // The delay is in milliseconds, as Handler.postDelayed expects.
                handler.postDelayed(runnable, delay);
            }
        };
    }
}
