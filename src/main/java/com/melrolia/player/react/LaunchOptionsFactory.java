package com.melrolia.player.react;

import android.os.Bundle;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.player.audio.react.RemoteControlEvent;

import java.util.Map;

/**
 * Builds the launch options that RootActivity gives its React root view and HeadlessJsService its
 * headless task: the default headers under "headers", and a remote-control event set at launch
 * under the keys HeadlessJsLauncher gives a "remoteControl" task ("event", "type"). The event is
 * handed out by one build() only.
 */
public class LaunchOptionsFactory {

    private DefaultHeaders headers;
    private RemoteControlEvent remoteControl;

    public void setHeaders(DefaultHeaders headers) {
        this.headers = headers;
    }

    public void setRemoteControl(RemoteControlEvent remoteControl) {
        this.remoteControl = remoteControl;
    }

    /**
     * The headers are read at build time, so the access token is the current one. Before
     * RootActivity set them (a headless task started first) there are none.
     */
    public Bundle build() {
        Bundle bundle = new Bundle();
        if (headers != null) {
            Bundle headersBundle = new Bundle();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headersBundle.putString(header.getKey(), header.getValue());
            }
            bundle.putBundle("headers", headersBundle);
        }
        if (remoteControl != null) {
            bundle.putString("event", "remoteControl");
            bundle.putString("type", remoteControl.toString());
            remoteControl = null;
        }
        return bundle;
    }
}
