/*
 * Supplies React Native with one native module and no view managers. The module is a ReactBridge
 * built from a fresh Dagger subcomponent for each React context. Once the bridge exists, the
 * subcomponent is handed to a listener on the injected executor. The listener field always holds
 * an object, a no-op by default, so the notification needs no null check.
 */
package com.melrolia.player.net.bridge.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.melrolia.common.util.Executor;
import com.melrolia.player.MainApplication;
import com.melrolia.player.dependency.component.ReactBridgeComponent;
import com.melrolia.player.dependency.module.ReactBridgeModule;
import com.melrolia.player.dependency.scope.ApplicationScope;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@ApplicationScope
public class ReactBridgePackage implements ReactPackage {

    private Executor executor;
    private OnBridgeCreatedListener onBridgeCreatedListener = new NullOnBridgeCreatedListener();

    public interface OnBridgeCreatedListener {
        void onBridgeCreated(ReactBridgeComponent reactBridgeComponent);
    }

    @Inject
    public ReactBridgePackage(@Named("APP_EXECUTOR") Executor executor) {
        this.executor = executor;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The cast requires the application context to be a MainApplication; anything else throws
        // ClassCastException.
        MainApplication application = (MainApplication) reactContext.getApplicationContext();

        final ReactBridgeComponent reactBridgeComponent = application.getComponent()
                .reactBridgeComponentBuilder()
                .reactBridgeModule(new ReactBridgeModule(reactContext))
                .build();

        ArrayList<NativeModule> modules = new ArrayList<>();
        ReactBridge bridge = reactBridgeComponent.reactBridge();
        modules.add(bridge);

        // The listener field is read when the task runs, so a listener set after this method
        // returns but before the task executes is the one notified.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                onBridgeCreatedListener.onBridgeCreated(reactBridgeComponent);
            }
        });

        return modules;
    }

    public void setOnBridgeCreatedListener(OnBridgeCreatedListener onBridgeCreatedListener) {
        // Passing null restores the no-op listener rather than storing null.
        if (onBridgeCreatedListener == null) {
            this.onBridgeCreatedListener = new NullOnBridgeCreatedListener();
        } else {
            this.onBridgeCreatedListener = onBridgeCreatedListener;
        }
    }

    private class NullOnBridgeCreatedListener implements OnBridgeCreatedListener {
        @Override
        public void onBridgeCreated(ReactBridgeComponent reactBridgeComponent) {
        }
    }
}
