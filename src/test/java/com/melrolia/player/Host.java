package com.melrolia.player;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.media.MediaBrowserServiceCompat;

import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.audio.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the OS's part under Robolectric, which creates no service by itself: PlayerService is created
 * and its binder handed to whoever binds to it (the app's MediaBrowserCompat), services the app starts
 * or stops are created, started and destroyed, RootActivity is launched, and the posted notifications
 * are read back.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    public ActivityController<RootActivity> activity;
    private int startId;

    public Host() {
        // A validated network, as a device on Wi-Fi has one: the download manager waits for it.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        createPlayerService();
    }

    /** Created ahead of the first bind, as binding would create it, so that the bind finds its binder. */
    private void createPlayerService() {
        ComponentName name = new ComponentName(app, PlayerService.class);
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class).create();
        services.put(PlayerService.class, player);
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, player.get().onBind(bind));
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type).create();
            services.put(type, controller);
        }
        return (T) controller.get();
    }

    /** Delivers the start and stop requests the app made since the last call, then runs the main looper. */
    public void pump() {
        for (int round = 0; round < 10; round++) {
            JsSide.idle();
            Intent started = shadowOf(app).getNextStartedService();
            Intent stopped = shadowOf(app).getNextStoppedService();
            if (started == null && stopped == null) return;
            if (started != null) start(started);
            if (stopped != null) stop(stopped);
        }
    }

    private void start(Intent intent) {
        // An intent naming only an action and package goes to the service the manifest declares for it.
        ResolveInfo resolved = intent.getComponent() == null ? app.getPackageManager().resolveService(intent, 0) : null;
        if (intent.getComponent() == null && resolved == null) return;
        try {
            String name = resolved == null ? intent.getComponent().getClassName() : resolved.serviceInfo.name;
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            service(type);
            services.get(type).withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void stop(Intent intent) {
        String name = intent.getComponent().getClassName();
        for (Class<?> type : new ArrayList<>(services.keySet())) {
            if (type.getName().equals(name)) {
                services.remove(type).destroy();
                if (type == PlayerService.class) createPlayerService();
            }
        }
    }

    /** Launches RootActivity with the given intent and brings it to RESUMED. */
    public RootActivity launch(Intent intent) {
        activity = Robolectric.buildActivity(RootActivity.class, intent).setup();
        pump();
        return activity.get();
    }

    /** Destroys the services still running, as the end of the process would: some keep static state between runs. */
    public void stopAll() {
        for (ServiceController<? extends Service> controller : services.values()) controller.destroy();
        services.clear();
    }

    public List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
