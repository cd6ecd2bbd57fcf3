/*
 * Dagger module that provides a HeadlessJsLauncher, which starts HeadlessJsService with the
 * requested function name and extras. Each provide call returns a new anonymous launcher bound to
 * the module's Context.
 */
package com.melrolia.player.dependency.module.application;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.facebook.soloader.SoLoader;
import com.melrolia.player.audio.service.HeadlessJsLauncher;
import com.melrolia.player.audio.service.HeadlessJsService;
import com.melrolia.player.logging.Log;

import dagger.Module;
import dagger.Provides;

@Module
public class HeadlessJsLauncherModule {

    private Context context;

    public HeadlessJsLauncherModule(Context context) {
        this.context = context;
    }

    @Provides
    HeadlessJsLauncher provideHeadlessJsLauncher() {
        return new HeadlessJsLauncher() {
            @Override
            public void launchWith(String functionName, Bundle extra) {
                SoLoader.init(context, false);
                Intent intent = new Intent(context.getApplicationContext(), HeadlessJsService.class);
                Bundle eventBundle = new Bundle();
                // The function name is stored under the key "event" before putAll copies the
                // extras. If extra also holds an "event" key, that value overwrites the function
                // name.
                eventBundle.putString("event", functionName);
                eventBundle.putAll(extra);
                intent.putExtras(eventBundle);
                // From Android O (API 26) on, a service started from the background must be
                // started with startForegroundService and must then call startForeground promptly.
                // Older versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.getApplicationContext().startForegroundService(intent);
                } else {
                    context.getApplicationContext().startService(intent);

                }

                Log.d("MXFGSERVICE", "HeadlessJsLauncherModule startForegroundService provideHeadlessJsLauncher");
            }
        };
    }
}
