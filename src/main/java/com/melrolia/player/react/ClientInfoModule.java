package com.melrolia.player.react;

import android.content.pm.PackageManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.player.MainApplication;

import java.util.Map;

/**
 * Native module exposed to JavaScript as "ClientInfo": how this client describes itself to the
 * server, its package, its app version and the headers every native API request sends.
 */
public class ClientInfoModule extends ReactContextBaseJavaModule {

    public ClientInfoModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * Resolves {packageName, appVersion, headers}. appVersion is the version code, 0 when the
     * package lookup fails; the headers are read now, so they carry the current access token.
     */
    @ReactMethod
    public void getClientInfo(Promise promise) {
        ReactApplicationContext context = getReactApplicationContext();
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        WritableMap headers = Arguments.createMap();
        DefaultHeaders defaultHeaders = ((MainApplication) context.getApplicationContext()).getComponent().defaultHeaders();
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            headers.putString(header.getKey(), header.getValue());
        }

        WritableMap clientInfo = Arguments.createMap();
        clientInfo.putString("packageName", context.getApplicationInfo().packageName);
        clientInfo.putInt("appVersion", version);
        clientInfo.putMap("headers", headers);
        promise.resolve(clientInfo);
    }

    @Override
    public String getName() {
        return "ClientInfo";
    }
}
