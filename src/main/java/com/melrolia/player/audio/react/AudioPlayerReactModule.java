/*
 * Exposes the player to JavaScript as the "AudioPlayer" native module and sends its events back.
 * Each @ReactMethod posts its call to the handler, so every AudioPlayerModule command runs on that
 * handler's looper thread in arrival order rather than on the bridge thread. In the other
 * direction, it registers an EventDelegate on the shared AudioPlayerModule whose events are
 * emitted through RCTDeviceEventEmitter.
 */
package com.melrolia.player.audio.react;

import android.os.Handler;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

@ReactModule(name = "AudioPlayer")
public class AudioPlayerReactModule extends ReactContextBaseJavaModule {
    private Handler handler;
    private AudioPlayerModule audioPlayerModule;

    public AudioPlayerReactModule(ReactApplicationContext reactContext,
                                  AudioPlayerModule audioPlayerModule,
                                  Handler handler) {
        super(reactContext);
        this.reactContext = reactContext;
        this.handler = handler;
        this.audioPlayerModule = audioPlayerModule;
        // Java runs field initializers before the constructor body, so eventDelegate is already
        // non-null here even though it is declared further down. The shared module keeps only the
        // latest delegate, so a newer instance of this class takes over its events.
        this.audioPlayerModule.setEventDelegate(eventDelegate);
    }

    @ReactMethod
    public void getState(final Promise promise) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayerReactModule.this.audioPlayerModule.getState(promise);
            }
        });
    }

    @ReactMethod
    public void load(final ReadableMap details, final Promise promise) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayerReactModule.this.audioPlayerModule.load(Arguments.toBundle(details), promise);
            }
        });
    }

    @ReactMethod
    public void pause() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayerReactModule.this.audioPlayerModule.pause();
            }
        });
    }

    @ReactMethod
    public void play() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayerReactModule.this.audioPlayerModule.play();
            }
        });
    }

    @ReactMethod
    public void seek(final int time, final Promise promise) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayerReactModule.this.audioPlayerModule.seek(time, promise);
            }
        });
    }

    @ReactMethod
    public void setMetadata(final ReadableMap details, final String relayId) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayerReactModule.this.audioPlayerModule.setMetadata(Arguments.toBundle(details), relayId);
            }
        });
    }


    @Override
    public String getName() {
        return "AudioPlayer";
    }

    /**
     * Events are dropped, not queued, while no active React instance exists, for example before
     * the bridge is ready or after it has been torn down.
     */
    private AudioPlayerModule.EventDelegate eventDelegate = new AudioPlayerModule.EventDelegate() {
        @Override
        public void onSendEvent(String eventName, WritableMap map) {
            if (AudioPlayerReactModule.this.reactContext.hasActiveCatalystInstance()) {
                AudioPlayerReactModule.this.reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, map);
            }
        }
    };

    private ReactApplicationContext reactContext;
}
