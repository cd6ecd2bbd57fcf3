/*
 * Provides the threading pieces of the service scope: a background Executor backed by one worker
 * thread, and a RestClient that runs on it. It also provides a DelayedExecutor that schedules and
 * cancels runnables on an injected Android Handler. An unscoped Pulser is built from that
 * DelayedExecutor and an interval of 500.
 */
package com.melrolia.player.dependency.module.player;

import android.os.Handler;

import com.melrolia.audio.util.DelayedExecutor;
import com.melrolia.audio.util.Pulser;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.player.dependency.scope.ServiceScope;

import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@dagger.Module
public class ThreadModule {

    @Provides
    @ServiceScope
    @Named("BACKGROUND_EXECUTOR")
    com.melrolia.common.util.Executor provideBackgroundExecutor() {
        return new com.melrolia.common.util.Executor() {

            // A fixed pool of one thread runs submitted tasks one at a time in submission order,
            // so work sent through this executor never overlaps.
            private ExecutorService executorService = Executors.newFixedThreadPool(1);

            @Override
            public void execute(Runnable runnable) {
                // submit() wraps the task in a Future that is discarded, so an exception the task
                // throws stays in that Future.
                executorService.submit(runnable);
            }
        };
    }

    @Provides
    @Named("BACKGROUND_REST_CLIENT")
    @ServiceScope
    RestClient provideRestClient(OkHttpClient okHttpClient, @Named("BACKGROUND_EXECUTOR") com.melrolia.common.util.Executor executor, DefaultHeaders defaultHeaders) {
        // Headers come before the executor in the RestClient constructor, unlike this method's
        // parameter order.
        return new RestClient(okHttpClient, defaultHeaders, executor);
    }

    @Provides
    @ServiceScope
    @Named("PulseInterval")
    int providePulseInterval() { return 500; }

    @Provides
    @ServiceScope
    DelayedExecutor provideDelayedExecutor(final Handler handler) {
        return new DelayedExecutor() {
            @Override
            public void cancel(Runnable runnable) {
                // Removes every pending posting of this same Runnable instance, so cancel needs
                // the exact object given to postDelayed.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void postDelayed(Runnable runnable, int delayInMills) {
                // The runnable later runs on the thread of the Handler's looper.
                handler.postDelayed(runnable, delayInMills);
            }
        };
    }

    /**
     * Unscoped, so each injection gets a new Pulser sharing the one scoped DelayedExecutor.
     */
    @Provides
    Pulser providePulser(DelayedExecutor delayedExecutor, @Named("PulseInterval") int interval) {
        return new Pulser(delayedExecutor, interval);
    }
}
