/*
 * Hosts the React Native root screen and wires it to native services. onCreate builds a logged-in
 * activity component from the application component, injects fields, and sets the default request
 * headers and launch options before ReactActivity starts. Intents that ask to open the player or
 * downloads become remote-control events: during launch they are stored in the launch options, and
 * after the bridge exists they are sent to the React side. Lifecycle callbacks are forwarded to a
 * lifecycle manager, and activity results to a callback manager.
 */
package com.melrolia.player.activity;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.internal.ServerProtocol;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.melrolia.common.dependency.UserModule;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.player.MainApplication;
import com.melrolia.player.R;
import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.react.RemoteControlEvent;
import com.melrolia.player.audio.service.DefaultLifecycleManager;
import com.melrolia.player.dependency.component.ApplicationComponent;
import com.melrolia.player.dependency.component.LoggedInActivityComponent;
import com.melrolia.player.dependency.component.ReactBridgeComponent;
import com.melrolia.player.dependency.module.MediaFactoryModule;
import com.melrolia.player.dependency.module.activity.ExecutorModule;
import com.melrolia.player.dependency.module.activity.LifecycleModule;
import com.melrolia.player.dependency.module.activity.LoggedInActivityModule;
import com.melrolia.player.logging.mxlogger.MXLogger;
import com.melrolia.player.net.bridge.react.ReactBridgeHandlers;
import com.melrolia.player.net.bridge.react.ReactBridgePackage;
import com.melrolia.player.react.LaunchOptionsFactory;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class RootActivity extends ReactActivity implements ComponentCallbacks2 {
    /**
     * These are the actions handleIntent recognises; any other action is ignored.
     */
    public static final String ACTION_OPEN_PLAYER = "com.melrolia.player.ACTION_OPEN_PLAYER";
    public static final String ACTION_OPEN_DOWNLOADS = "com.melrolia.player.ACTION_OPEN_DOWNLOADS";

    @Inject ReactBridgePackage reactBridgePackage;
    @Inject DefaultLifecycleManager defaultLifecycleManager;
    @Inject ReactBridgeHandlers reactBridgeHandlers;
    @Inject LaunchOptionsFactory launchOptionsFactory;
    @Inject ReactRemoteControlNotifier reactRemoteControlNotifier;
    @Inject CallbackManager callbackManager;
    @Inject MXLogger mxLogger;

    /**
     * Activity-scoped component, built in onCreate from the application component.
     */
    private LoggedInActivityComponent component;
    /**
     * Stays null until the bridge-created listener fires; handleIntent uses it to tell whether
     * events can reach React yet.
     */
    private ReactBridgeComponent reactBridgeComponent;

    private void handleIntent(Intent intent, boolean fromLaunch) {

        // Because && binds tighter than ||, this reads intent == null || (no bridge && not
        // launch). With no bridge and fromLaunch true, handling continues; with no bridge and
        // fromLaunch false, the intent is dropped, and the bridge callback later replays the
        // current intent.
        if (intent == null || reactBridgeComponent == null && !fromLaunch) {
            return;
        }

        if (intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case ACTION_OPEN_PLAYER:
                notifyOfRemoteControlEvent(RemoteControlEvent.OPEN_PLAYER, fromLaunch);
                break;
            case ACTION_OPEN_DOWNLOADS:
                notifyOfRemoteControlEvent(RemoteControlEvent.OPEN_DOWNLOADS, fromLaunch);
                break;
        }

    }

    /**
     * At launch the event goes into the launch options for React to read at startup; afterwards it
     * goes through the notifier.
     */
    private void notifyOfRemoteControlEvent(RemoteControlEvent remoteControlEvent, boolean fromLaunch) {
        if (fromLaunch) {
            launchOptionsFactory.setRemoteControl(remoteControlEvent);
        } else {
            reactRemoteControlNotifier.notifyOfRemoteControlEvent(remoteControlEvent);
        }
    }

    private void setDefaultApplicationHeaders(DefaultHeaders headers) {
        // The Firebase instance ID is used as the device ID, and the headers are also copied into
        // the launch options so the JS side starts with them.
        String instanceId = FirebaseInstanceId.getInstance().getId();
        headers.setDeviceId(instanceId);
        launchOptionsFactory.setHeaders(headers);
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // "RootPage" is the JS component name that the root view renders.
        return new ReactActivityDelegate(this, "RootPage") {
            @Override
            protected ReactRootView createRootView() {
                // A gesture-handler root view is needed for react-native-gesture-handler to
                // receive touches.
                return new RNGestureHandlerEnabledRootView(RootActivity.this);
            }

            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                // Reading the launch intent here puts any requested action into the bundle that
                // build() returns; this runs inside super.onCreate, after injection.
                handleIntent(RootActivity.this.getIntent(), true);

                return launchOptionsFactory.build();
            }
        };
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets callbacks registered with the Facebook SDK callback manager
        // receive it.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final ApplicationComponent applicationComponent = ((MainApplication) getApplication()).getComponent();
        // The token is captured once, when the activity is created, and may be null if no user is
        // logged in.
        final String accessToken = applicationComponent.userState().getAccessToken();
        component = applicationComponent.loggedInActivityComponentBuilder()
            .executorModule(new ExecutorModule(this))
            .mediaFactoryModule(new MediaFactoryModule(this))
            .lifecycleModule(new LifecycleModule(this))
            .userModule(new UserModule(accessToken))
            .loggedInActivityModule(new LoggedInActivityModule())
            .build();
        // Injection must happen before super.onCreate, because the delegate calls getLaunchOptions
        // during it and that uses launchOptionsFactory.
        component.inject(this);

        // Runs before super.onCreate so the headers are already in the launch options bundle.
        setDefaultApplicationHeaders(applicationComponent.defaultHeaders());

        super.onCreate(savedInstanceState);
        // Register the bridge handlers once the React bridge has been created
        reactBridgePackage.setOnBridgeCreatedListener(new ReactBridgePackage.OnBridgeCreatedListener() {
            @Override
            public void onBridgeCreated(ReactBridgeComponent reactBridgeComponent) {
                // The component is stored first so that the handleIntent call below, and any later
                // non-launch call, passes the bridge check.
                RootActivity.this.reactBridgeComponent = reactBridgeComponent;
                reactBridgeHandlers.registerHandlers(reactBridgeComponent.reactBridge());
                // Replays the current intent, either the launch intent or the latest one from
                // onNewIntent, through the notifier now that the bridge exists.
                RootActivity.this.handleIntent(RootActivity.this.getIntent(), false);
            }
        });
        // While this activity is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        final Resources resources = getResources();
        // The screen is locked to portrait only when the portrait_only resource is true.
        if (resources.getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

       String defaultAPIVersion = ServerProtocol.getDefaultAPIVersion();
       // Logs the Facebook SDK's default Graph API version at startup.
       mxLogger.logInfoEvent("VERSION", "FB getDefaultAPIVersion", defaultAPIVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        defaultLifecycleManager.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept, so that a bridge created later handles this intent and not the launch one.
        setIntent(intent);
        // If the bridge exists, the intent is handled now; if not, the guard drops it and the
        // bridge callback picks it up later through getIntent.
        handleIntent(intent, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        defaultLifecycleManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        defaultLifecycleManager.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The numeric trim level is logged as a string.
        mxLogger.logInfoEvent("RootActivity","onTrimMemory", String.valueOf(level));

    }
}
