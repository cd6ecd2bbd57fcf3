/*
 * Lets tests and the calls script drive the app's native modules without a JS engine. The
 * constructor must run first. It initializes a ReactApplicationContext over a proxy
 * CatalystInstance, then collects modules and view managers from the app's own package list into
 * maps keyed by name. call() then finds a @ReactMethod by name, turns JSON arguments into bridge
 * values and fills Promise and Callback parameters with recorders. Every result and every JS
 * module call funnels through record into the shared log, which background queue threads may also
 * append to. idle and idleFor advance the Robolectric main looper, where work posted by the
 * modules runs.
 */
package com.melrolia.player;

import android.os.Looper;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.uimanager.ViewManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the JavaScript's part, as React Native's bridge would: takes the app's own ReactNativeHost,
 * makes a ReactApplicationContext over a stand-in CatalystInstance, creates every package's native
 * modules and view managers, calls their @ReactMethods and records what comes back (promise results,
 * callbacks, events sent to JS) as lines in {@link #log}, each also handed to {@link #out}.
 */
public class JsSide {
    /**
     * Appended to under its own lock in record and copied under it in lines.
     */
    public final List<String> log = new ArrayList<>();
    /**
     * Keyed by each module's getName(); a later module with the same name replaces the earlier
     * one.
     */
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    public final ReactApplicationContext context;
    /**
     * Prints nothing by default; Example sets it to print each line.
     */
    public Consumer<String> out = line -> { };

    public JsSide(MainApplication app) throws Exception {
        context = new ReactApplicationContext(app);
        // Queue threads from the default spec. An exception on any of them becomes an "exception
        // ..." log line rather than being rethrown here.
        ReactQueueConfigurationImpl queues = ReactQueueConfigurationImpl.create(
                ReactQueueConfigurationSpec.createDefault(), e -> record("exception " + e));
        CatalystInstance catalyst = (CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> {
                    // The proxy answers three methods: the queues, a never-destroyed state and
                    // recording JS modules. Any other method returns false if it returns boolean,
                    // and null otherwise.
                    switch (method.getName()) {
                        case "getReactQueueConfiguration": return queues;
                        case "isDestroyed": return false;
                        case "getJSModule": return jsModule((Class<?>) args[0]);
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // Done before any package creates its modules, so the context already carries the queues
        // and JS modules when they are built.
        context.initializeWithInstance(catalyst);
        // getPackages is protected on ReactNativeHost, so it is called by reflection on the app's
        // own host. This yields the same package list that the app registers.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(app.getReactNativeHost())) {
            // React Native's own lazy (turbo) package makes its modules on demand; none is called here.
            if (!(reactPackage instanceof TurboReactPackage)) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    modules.put(module.getName(), module);
                }
            }
            // View managers are taken from every package, turbo ones included.
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                viewManagers.put(viewManager.getName(), viewManager);
            }
        }
    }

    private Object jsModule(Class<?> type) {
        // Each JS module interface becomes a proxy that records its calls. For example, emit("x",
        // 1) on a module type T records "T.emit [x, 1]" and returns null.
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            record(type.getSimpleName() + "." + method.getName() + " " + Arrays.deepToString(args));
            return null;
        });
    }

    private void record(String line) {
        synchronized (log) {
            log.add(line);
        }
        // out runs outside the lock, on whichever thread recorded the line.
        out.accept(line);
    }

    /** The lines recorded so far that contain the given text. */
    public List<String> lines(String containing) {
        // Copies the matches under the lock, so the caller's list does not change with later
        // records.
        List<String> found = new ArrayList<>();
        synchronized (log) {
            for (String line : log) {
                if (line.contains(containing)) found.add(line);
            }
        }
        return found;
    }

    /**
     * Calls Module.method with the JSON arguments as JS would; a Promise or Callback parameter that the
     * arguments leave out records what it is given.
     */
    public void call(String moduleMethod, String jsonArgs) throws Exception {
        // names[0] is the module and names[1] the method. A module name not in modules leaves
        // module null, and the lookup below throws.
        String[] names = moduleMethod.split("\\.");
        NativeModule module = modules.get(names[0]);
        // Null or empty arguments become an empty array, so a method whose only parameter is a
        // Promise can be called with none.
        JsonArray args = jsonArgs == null || jsonArgs.isEmpty() ? new JsonArray() : JsonParser.parseString(jsonArgs).getAsJsonArray();
        for (Method method : module.getClass().getMethods()) {
            // The first public method with the name and annotation is used; overloads are not told
            // apart.
            if (!method.getName().equals(names[1]) || !method.isAnnotationPresent(ReactMethod.class)) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            // Parameter i takes JSON element i, so Promise and Callback parameters must come after
            // the JSON ones. For example, ImageCache.set with four JSON values fills parameters 0
            // to 3 from JSON and parameter 4 with a PromiseImpl. A parameter past the given JSON
            // values that is neither Promise nor Callback makes args.get throw.
            for (int i = 0; i < types.length; i++) {
                String tag = moduleMethod + " ";
                if (types[i] == Promise.class) {
                    // Resolve and reject each record one line tagged with the module method. For
                    // example, remove resolving with null records "ImageCache.remove resolve
                    // [null]".
                    values[i] = new PromiseImpl(result -> record(tag + "resolve " + Arrays.deepToString(result)),
                            error -> record(tag + "reject " + Arrays.deepToString(error)));
                } else if (types[i] == Callback.class) {
                    values[i] = (Callback) result -> record(tag + "callback " + Arrays.deepToString(result));
                } else {
                    values[i] = convert(args.get(i), types[i]);
                }
            }
            // Runs on the calling thread; the main looper is then drained so work the method
            // posted there runs before call returns.
            method.invoke(module, values);
            idle();
            return;
        }
        // Reached only when no public @ReactMethod has that name.
        throw new IllegalArgumentException("No @ReactMethod " + moduleMethod);
    }

    /** A JSON value as the bridge hands it to a @ReactMethod parameter of the given type. */
    public static Object convert(JsonElement json, Class<?> type) {
        // A JSON null becomes Java null whatever the parameter type.
        if (json == null || json.isJsonNull()) return null;
        if (type == int.class || type == Integer.class) return json.getAsInt();
        if (type == double.class || type == Double.class) return json.getAsDouble();
        if (type == boolean.class || type == Boolean.class) return json.getAsBoolean();
        if (type == String.class) return json.getAsString();
        // Any other parameter type, such as ReadableMap or ReadableArray, receives the toJs value
        // as it is.
        return toJs(json);
    }

    /**
     * Builds JavaOnlyMap and JavaOnlyArray values recursively. Every JSON number becomes a Double,
     * so {"n":1} stores n with putDouble as 1.0.
     */
    private static Object toJs(JsonElement json) {
        if (json.isJsonObject()) {
            JavaOnlyMap map = new JavaOnlyMap();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                Object value = toJs(entry.getValue());
                if (value == null) map.putNull(entry.getKey());
                else if (value instanceof ReadableMap) map.putMap(entry.getKey(), (ReadableMap) value);
                else if (value instanceof ReadableArray) map.putArray(entry.getKey(), (ReadableArray) value);
                else if (value instanceof Double) map.putDouble(entry.getKey(), (Double) value);
                else if (value instanceof Boolean) map.putBoolean(entry.getKey(), (Boolean) value);
                else map.putString(entry.getKey(), (String) value);
            }
            return map;
        }
        if (json.isJsonArray()) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (JsonElement element : json.getAsJsonArray()) {
                Object value = toJs(element);
                if (value == null) array.pushNull();
                else if (value instanceof ReadableMap) array.pushMap((ReadableMap) value);
                else if (value instanceof ReadableArray) array.pushArray((ReadableArray) value);
                else if (value instanceof Double) array.pushDouble((Double) value);
                else if (value instanceof Boolean) array.pushBoolean((Boolean) value);
                else array.pushString((String) value);
            }
            return array;
        }
        // Reached for a null nested in an object or array, which the branches above store with
        // putNull or pushNull.
        if (json.isJsonNull()) return null;
        if (json.getAsJsonPrimitive().isNumber()) return json.getAsDouble();
        if (json.getAsJsonPrimitive().isBoolean()) return json.getAsBoolean();
        return json.getAsString();
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        // Runs only the tasks due at the current looper time; delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, waiting in real time too for background threads. */
    public static void idleFor(long millis) throws InterruptedException {
        // Advances in 50 ms steps, each after 50 ms of real sleep, so millis rounds up to a
        // multiple of 50. For example, 120 runs three steps and moves the looper 150 ms, while 0
        // or less runs none.
        for (long passed = 0; passed < millis; passed += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
