/*
 * JavaScript-side module called from native code; the three-argument form adds the ref JS echoes
 * back to the "callback" handler.
 */
package com.melrolia.player.net.bridge.react;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface ReactBridgeJavascriptModule extends JavaScriptModule {
    void callHandler(String handlerName, WritableMap data);
    void callHandler(String handlerName, WritableMap data, String ref);
}
