/*
 * Provides the ACTIVITY_EXECUTOR binding that LoggedInActivityModule, pulled in through includes,
 * needs for its rest client and bitmap fetcher.
 */
package com.melrolia.player.dependency.module.activity;

import android.app.Activity;

import com.melrolia.common.util.Executor;
import com.melrolia.player.dependency.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(includes = LoggedInActivityModule.class)
public class ExecutorModule {

    private Activity activity;

    public ExecutorModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Named("ACTIVITY_EXECUTOR")
    @ActivityScope
    Executor provideExecutor() {
        return new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // posts it to that thread.
                activity.runOnUiThread(runnable);
            }
        };
    }
}
