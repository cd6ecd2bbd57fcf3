/*
 * Defines the headless JS child graph. It supplies the headless JS service with media browser and
 * controller factories, an audio player controller and user bindings on top of the application
 * graph.
 */
package com.melrolia.player.dependency.component;

import com.melrolia.common.dependency.UserModule;
import com.melrolia.player.audio.service.HeadlessJsService;
import com.melrolia.player.dependency.module.MediaFactoryModule;
import com.melrolia.player.dependency.module.headlessjs.AudioPlayerControllerModule;
import com.melrolia.player.dependency.scope.HeadlessJsScope;

import dagger.Subcomponent;

@HeadlessJsScope
@Subcomponent(
        modules = {
                MediaFactoryModule.class,
                AudioPlayerControllerModule.class,
                UserModule.class
        }
)
public interface HeadlessJsComponent {

    @Subcomponent.Builder
    interface Builder {
        /**
         * MediaFactoryModule needs a Context, so build() fails with IllegalStateException unless
         * mediaFactoryModule was called first.
         */
        HeadlessJsComponent build();

        Builder mediaFactoryModule(MediaFactoryModule module);

        Builder userModule(UserModule module);

        Builder audioPlayerControllerModule(AudioPlayerControllerModule module);
    }

    void inject(HeadlessJsService headlessJsService);
}
