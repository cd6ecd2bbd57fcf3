/*
 * Binds objects that need the Android Context the module is built with, and includes
 * ApplicationModule so its bindings join the same graph. Constructing the module also sets global
 * values in Properties: the URL scheme, four host names and an OkHttp disk cache under the app's
 * files directory. Those values therefore exist as soon as the module is created, before any
 * provider runs. Four bindings are application-scoped, while the SharedPreferences, package name,
 * log file path and app version are recomputed on each request.
 */
package com.melrolia.player.dependency.module.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.melrolia.audio.util.DeviceConnectivity;
import com.melrolia.common.constants.Properties;
import com.melrolia.common.net.fetch.UserFetcher;
import com.melrolia.player.audio.service.AudioPlayerLifecycleManager;
import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.helper.ContextFetcher;
import com.melrolia.player.image.BitmapFetcher;
import com.melrolia.player.logging.mxlogger.MXAppLogger;
import com.melrolia.player.logging.mxlogger.MXLogger;
import com.melrolia.player.net.CloudcastFetcher;
import com.melrolia.player.notifications.GCMNotificationManager;

import dagger.Provides;

import java.io.File;

import javax.inject.Named;

import okhttp3.Cache;

@dagger.Module(includes = ApplicationModule.class)
public class ApplicationContextModule {

	private Context context;

	public ApplicationContextModule(Context context) {
		this.context = context;
        // This runs after context is assigned because the cache location reads
        // context.getFilesDir().
        setPropertyValues();
	}

    private void setPropertyValues() {
        Properties.scheme = "https";
        Properties.URLs = new Properties.URLs(
                "mobile-android.example",
                "m.example",
                "www.example",
                "api.example");
        // The size is 100 * 1024 * 1024 = 104,857,600 bytes, and the L suffixes keep the product
        // in long arithmetic.
        Properties.cache = new Cache(new File(this.context.getFilesDir(), "cache"), 100 * 1024L * 1024L); // 100MB
    }

    @ApplicationScope @Provides
	MXLogger provideMxAppLogger(DeviceConnectivity deviceConnectivity) {
        return new MXAppLogger(this.context, deviceConnectivity);
    }

	@ApplicationScope @Provides
	GCMNotificationManager provideGCMNotificationManager(
			@Named("APP_BITMAP_FETCHER") BitmapFetcher bitmapFetcher,
			UserFetcher userFetcher,
			@Named("APP_CLOUDCAST_FETCHER") CloudcastFetcher cloudcastFetcher) {
		return new GCMNotificationManager(this.context, bitmapFetcher, userFetcher, cloudcastFetcher);
	}

	@ApplicationScope @Provides
	ContextFetcher provideContextFetcher() {
		return new ContextFetcher(this.context);
	}

	@ApplicationScope @Provides
	AudioPlayerLifecycleManager provideAudioPlayerLifecycleManager() {
		return new AudioPlayerLifecycleManager(this.context);
	}


    @Provides
    SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }

	@Provides
	@Named("PackageName")
	String packageName() {
		return this.context.getPackageName();
	}

    @Provides
    @Named("LOG_FILE")
    String logFile() {
        // The separator is appended by hand. For a files directory of /data/files the result is
        // /data/files/logs.txt.
        return this.context.getFilesDir().getPath().toString() + "/logs.txt";
    }

    @Provides
    @Named("AppVersion")
    int appVersion() {
        // The value stays 0 when the package manager cannot find this app's own package. The
        // exception is only printed, so callers see version 0 and not a failure.
        int version = 0;
        try {
            version = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
