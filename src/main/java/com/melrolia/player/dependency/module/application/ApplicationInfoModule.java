/*
 * Provides an application-scoped ApplicationInfo whose isAppInForeground check queries
 * ActivityManager each time it is called, using the Context passed to the module's constructor.
 */
package com.melrolia.player.dependency.module.application;

import android.app.ActivityManager;
import android.content.Context;

import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.util.ApplicationInfo;

import dagger.Provides;

import java.util.List;

@dagger.Module
public class ApplicationInfoModule {

    private Context context;

    public ApplicationInfoModule(Context context) {
        this.context = context;
    }

    @ApplicationScope @Provides
    ApplicationInfo applicationInfo() {
        return new ApplicationInfo() {
            @Override
            public boolean isAppInForeground() {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                // getRunningAppProcesses can return null, and that case is read as not in
                // foreground.
                if (appProcesses == null) {
                    return false;
                }
                final String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // The result is true only when a process whose name equals this package
                    // exactly reports IMPORTANCE_FOREGROUND. A process named with a suffix such as
                    // "com.app:remote" does not match, and neither does a process at any lower
                    // importance.
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcess.processName.equals(packageName)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

}
