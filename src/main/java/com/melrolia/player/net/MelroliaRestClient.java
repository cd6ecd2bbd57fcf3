/*
 * Registers the device by posting a form of device, app and locale details to the register path on
 * the app-internal endpoint through the wrapped RestClient.
 */
package com.melrolia.player.net;

import android.os.Build;

import androidx.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melrolia.common.constants.URL;
import com.melrolia.common.net.Cancelable;
import com.melrolia.common.net.Request;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.helper.AppUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MelroliaRestClient {

    private RestClient mRestClient;

    public MelroliaRestClient(RestClient restClient) {
        mRestClient = restClient;
    }

    private Map<String, String> generateRegisterParams(String gcmToken, int version, boolean pushEnabled) {
        Map<String, String> params = new HashMap<>();

        // The device id is the Firebase instance id, read on every call.
        String instanceId = FirebaseInstanceId.getInstance().getId();

        params.put("device_id", instanceId);
        params.put("os_name", "Android OS");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("app_version", String.valueOf(version));
        params.put("device_model", AppUtils.getDeviceName());
        params.put("push_notifications_enabled", pushEnabled ? "true" : "false");
        // getLanguage gives only the language code, such as "en", with no country part.
        params.put("locale", Locale.getDefault().getLanguage());
        // Short standard-time name because daylight is false, so a zone reports one name all year,
        // for example "PST" even in summer.
        params.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        // Unregistering sends no token: OkHttp's form body refuses a null value.
        if (gcmToken != null) params.put("token", gcmToken);

        return params;
    }

    public RestClient getRestClient() {
        return mRestClient;
    }

    @Nullable
    public Cancelable registerClient(String gcmToken, int version, boolean pushEnabled) {

        Map<String, String> params = generateRegisterParams(gcmToken, version, pushEnabled);

        MelroliaURL url = MelroliaURL.fromPath(URL.REGISTER, MelroliaURL.Endpoint.APP_INTERNAL);

        // Any exception while building or sending becomes a null return, so callers cannot tell
        // one failure from another.
        try {
            Request request = RequestBuilder.post(url, params);
            return mRestClient.executeRequest(request, null);
        } catch (Exception e) {
            // TODO logging?
        }
        return null;
    }
}
