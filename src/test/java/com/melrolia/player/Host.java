package com.melrolia.player;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.media.AudioTrack;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.NetworkCapabilities;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.offline.DownloadService;

import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.audio.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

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
        // A new process: ExoPlayer's DownloadService keeps its services' helpers in a static map,
        // which a fresh process starts empty but which outlives a test in the same JVM.
        try {
            Field helpers = DownloadService.class.getDeclaredField("downloadManagerHelpers");
            helpers.setAccessible(true);
            ((Map<?, ?>) helpers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Controllers.all.clear();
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
        routeSessionCommands(player.get());
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, player.get().onBind(bind));
    }

    /**
     * Plays system_server's part for PlayerService's media session, which Robolectric leaves out: a
     * controller's command (ISessionController) reaches the session's callback stub (ISessionCallback)
     * as "on" + the command, with the caller's pid and uid, as MediaSessionRecord hands it on.
     */
    private static void routeSessionCommands(PlayerService service) {
        try {
            Object manager = field(service, "mediaSessionManager");
            MediaSessionCompat compat = (MediaSessionCompat) field(field(manager, "mediaSession"), "mediaSessionCompat");
            MediaSession session = (MediaSession) compat.getMediaSession();
            Object callback = field(session, "mCbStub");
            MediaSession.Token token = session.getSessionToken();
            Object original = field(token, "mBinder");
            Class<?> controllerType = Class.forName("android.media.session.ISessionController");
            Object routed = Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[]{controllerType}, (proxy, method, args) -> {
                String name = method.getName().replaceFirst("^send", "");
                name = name.equals("MediaButton") ? "onMediaButtonFromController" : "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method target : callback.getClass().getMethods()) {
                    if (!target.getName().equals(name) || args == null || target.getParameterCount() != args.length + 2) continue;
                    Object[] values = new Object[args.length + 2];
                    values[0] = args[0];
                    values[1] = Process.myPid();
                    values[2] = Process.myUid();
                    System.arraycopy(args, 1, values, 3, args.length - 1);
                    if (name.equals("onMediaButtonFromController")) {
                        values[3] = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]);
                    }
                    target.invoke(callback, values);
                    return method.getReturnType() == boolean.class ? true : null;
                }
                return method.invoke(original, args);
            });
            Field binder = MediaSession.Token.class.getDeclaredField("mBinder");
            binder.setAccessible(true);
            binder.set(token, routed);
            // Controllers made during the service's onCreate already hold the token's binder.
            Field controllerBinder = MediaController.class.getDeclaredField("mSessionBinder");
            controllerBinder.setAccessible(true);
            for (MediaController controller : Controllers.all) {
                if (controller.getSessionToken() == token) controllerBinder.set(controller, routed);
            }
            // The session's metadata reaches the controllers on its token, as their callbacks hear it.
            Object sessionBinder = field(session, "mBinder");
            Object published = Proxy.newProxyInstance(Host.class.getClassLoader(), sessionBinder.getClass().getInterfaces(), (proxy, method, args) -> {
                if (method.getName().equals("setMetadata")) {
                    for (MediaController controller : Controllers.all) {
                        if (controller.getSessionToken() == token) {
                            shadowOf(controller).setMetadata((MediaMetadata) args[0]);
                            shadowOf(controller).executeOnMetadataChanged((MediaMetadata) args[0]);
                        }
                    }
                }
                return method.invoke(sessionBinder, args);
            });
            Field sessionField = MediaSession.class.getDeclaredField("mBinder");
            sessionField.setAccessible(true);
            sessionField.set(session, published);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric's MediaController shadow that also keeps every controller made, so the session can reach them (in @Config shadows). */
    @Implements(MediaController.class)
    public static class Controllers extends ShadowMediaController {
        static final List<MediaController> all = new ArrayList<>();
        @RealObject MediaController real;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            all.add(real);
        }
    }

    /**
     * Robolectric's AudioTrack, whose head plays in the clock's time as a device's does, instead of
     * taking every byte written at once.
     */
    @Implements(AudioTrack.class)
    public static class RealTimeAudioTrack extends ShadowAudioTrack {
        @RealObject AudioTrack track;
        private long playedMillis, since = -1;

        private long played() {
            return playedMillis + (since < 0 ? 0 : SystemClock.uptimeMillis() - since);
        }

        @Override
        @Implementation
        protected void play() {
            super.play();
            if (since < 0) since = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void pause() {
            playedMillis = played();
            since = -1;
            reflector(AudioTrackReflector.class, track).pause();
        }

        @Override
        @Implementation
        protected void flush() {
            super.flush();
            playedMillis = 0;
            if (since >= 0) since = SystemClock.uptimeMillis();
        }

        @Override
        @Implementation
        protected int getPlaybackHeadPosition() {
            return (int) Math.min(super.getPlaybackHeadPosition(), played() * track.getSampleRate() / 1000);
        }

        @ForType(AudioTrack.class)
        interface AudioTrackReflector {
            @Direct
            void pause();
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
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

    /** The app's process leaves the foreground, as when the user goes home. */
    public void background() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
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
