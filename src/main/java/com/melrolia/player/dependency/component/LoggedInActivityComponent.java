/*
 * Defines the activity-scoped child graph for the logged-in screen, which injects both the root
 * activity and the React bridge from the same set of modules. Activity-scoped objects are shared
 * between them when one component instance injects both.
 */
package com.melrolia.player.dependency.component;

import com.melrolia.common.dependency.UserModule;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.dependency.module.MediaFactoryModule;
import com.melrolia.player.dependency.module.activity.ExecutorModule;
import com.melrolia.player.dependency.module.activity.LifecycleModule;
import com.melrolia.player.dependency.module.activity.LoggedInActivityModule;
import com.melrolia.player.dependency.scope.ActivityScope;
import com.melrolia.player.net.bridge.react.ReactBridge;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
        modules = {
                LoggedInActivityModule.class,
                UserModule.class,
                ExecutorModule.class,
                LifecycleModule.class,
                MediaFactoryModule.class
        }
)
public interface LoggedInActivityComponent {

    @Subcomponent.Builder
    interface Builder {
        /**
         * The media factory module has only a Context constructor, so build() fails with
         * IllegalStateException unless mediaFactoryModule was called first.
         */
        LoggedInActivityComponent build();

        Builder loggedInActivityModule(LoggedInActivityModule module);

        Builder executorModule(ExecutorModule module);

        Builder userModule(UserModule module);

        Builder lifecycleModule(LifecycleModule module);

        Builder mediaFactoryModule(MediaFactoryModule module);
    }

    void inject(RootActivity activity);

    void inject(ReactBridge reactBridge);
}
