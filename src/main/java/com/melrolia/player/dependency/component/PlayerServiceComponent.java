/*
 * Defines the service-scoped child graph that injects the player service with its audio player,
 * media session, notification, cast, reporting, DRM and noisy-audio handling. Service-scoped
 * objects are created once per component instance and shared by everything it injects.
 */
package com.melrolia.player.dependency.component;

import com.melrolia.player.audio.service.PlayerService;
import com.melrolia.player.dependency.module.player.AudioNotificationModule;
import com.melrolia.player.dependency.module.player.AudioPlayerModule;
import com.melrolia.player.dependency.module.player.BecomingNoisyModule;
import com.melrolia.player.dependency.module.player.CastModule;
import com.melrolia.player.dependency.module.player.DrmSessionManagerModule;
import com.melrolia.player.dependency.module.player.MediaSessionModule;
import com.melrolia.player.dependency.module.player.ReportingAudioPlayerModule;
import com.melrolia.player.dependency.module.player.ReportingModule;
import com.melrolia.player.dependency.module.player.ThreadModule;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Subcomponent;

@ServiceScope
@Subcomponent(
        modules = {
                ReportingAudioPlayerModule.class,
                AudioPlayerModule.class,
                MediaSessionModule.class,
                ThreadModule.class,
                ReportingModule.class,
                AudioNotificationModule.class,
                BecomingNoisyModule.class,
                DrmSessionManagerModule.class,
                CastModule.class
        }
)
public interface PlayerServiceComponent {

    @Subcomponent.Builder
    interface Builder {
        /**
         * Seven modules have setters here, while ReportingAudioPlayerModule and ThreadModule have
         * none, so Dagger must be able to create those two on its own.
         */
        PlayerServiceComponent build();

        Builder audioPlayerModule(AudioPlayerModule module);

        Builder castModule(CastModule module);

        /**
         * This DrmSessionManagerModule comes from the player module package, not the same-named
         * download module used by DownloadComponent.
         */
        Builder drmSessionManagerModule(DrmSessionManagerModule drmSessionManagerModule);

        Builder audioNotificationModule(AudioNotificationModule module);

        Builder mediaSessionModule(MediaSessionModule module);

        Builder reportingModule(ReportingModule module);

        Builder becomingNoisyModule(BecomingNoisyModule becomingNoisyModule);
    }

    // Sets the service's @Inject members, so it must run before the service uses any of them.
    void inject(PlayerService playerService);
}
