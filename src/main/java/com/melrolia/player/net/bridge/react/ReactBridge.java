/*
 * Native module exposed to JavaScript as "BridgeModule". JS calls callHandler with a name, a map
 * and a callback. The work moves to the injected executor, the named Handler receives the map as
 * Gson JSON, and its reply is converted back for the callback. callReactHandler runs the other
 * way: it calls the JS module and, when a reply is wanted, parks the callback in callbackHandler,
 * whose ref JS sends back through the "callback" handler. onDestroy marks the bridge dead and
 * drops its references.
 */
package com.melrolia.player.net.bridge.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.common.util.Executor;
import com.melrolia.player.dependency.scope.ReactScope;
import com.melrolia.player.logging.Log;
import com.melrolia.player.net.bridge.handler.CallbackHandler;
import com.melrolia.player.net.bridge.handler.Handler;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

@ReactScope
public class ReactBridge extends ReactContextBaseJavaModule {
    private Executor executor;
    private HashMap<String, Handler> handlers;
    private CallbackHandler callbackHandler = new CallbackHandler();
    private ReactApplicationContext context;
    private boolean destroyed = false;

    @Inject
    public ReactBridge(ReactApplicationContext context, @Named("APP_EXECUTOR") Executor executor) {
        super(context);
        this.executor = executor;
        this.handlers = new HashMap<>();
        this.context = context;
        // Registered at construction so replies to callReactHandler can be routed from the start.
        this.registerHandler(callbackHandler);
    }

    @Override
    public String getName() {
        return "BridgeModule";
    }

    public void registerHandler(Handler handler) {
        // An existing name is replaced; valid only before onDestroy, which sets handlers to null.
        this.handlers.put(handler.getName(), handler);
    }

    @ReactMethod
    public void callHandler(final String handlerName, final ReadableMap data, final Callback callback) {
        if (this.destroyed) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again because onDestroy may run between scheduling and execution, after
                // which handlers is null.
                if (destroyed) {
                    return;
                }

                Handler handler = handlers.get(handlerName);
                if (handler == null) {
                    // Unknown names are dropped without invoking the JS callback.
                    return;
                }

                handler.handle(Converter.convert(data), new com.melrolia.player.net.bridge.Callback() {
                    @Override
                    public void sendData(JsonElement data) {
                        // Only object replies carry data; an array, primitive or JSON null reply
                        // invokes the callback with no arguments. A React Native callback may be
                        // invoked only once, so a handler replies at most once per call.
                        if (data.isJsonObject()) {
                            callback.invoke(Converter.convert(data.getAsJsonObject()));
                        } else {
                            callback.invoke();
                        }
                    }
                });
            }
        });
    }

    public void callReactHandler(String name, JsonObject data, com.melrolia.player.net.bridge.Callback callback) {
        // If any condition fails, the call is dropped silently and the callback is never stored or
        // invoked.
        if (this.context != null && this.isRegistered() && !this.destroyed) {
            try {
                WritableNativeMap writableMap = Converter.convert(data);
                ReactBridgeJavascriptModule jsModule = this.context.getJSModule(ReactBridgeJavascriptModule.class);
                if (callback != null) {
                    jsModule.callHandler(name, writableMap, callbackHandler.addCallback(callback));
                } else {
                    jsModule.callHandler(name, writableMap);
                }

            } catch (RuntimeException e) {
                Log.e("ReactBridge", "Failed to call react handler", e);
            }
        }
    }

    public boolean isRegistered() {
        // Needs both a current activity and an active catalyst instance before getJSModule is
        // reached.
        return this.context != null && this.context.hasCurrentActivity() && this.context.hasActiveCatalystInstance();
    }

    public void onDestroy() {
        this.destroyed = true;
        this.handlers = null;
        this.executor = null;
        this.context = null;
        this.callbackHandler = null;
    }
}
