/*
 * Bridges JavaScript player commands to an AudioPlayerController and reports the player's state
 * back as maps. Commands go to the first registered controller. Its state, finish and progress
 * listeners call back into this class, which builds a snapshot with getStateMap and hands it to
 * the EventDelegate. load and seek resolve their promises at once when the player is settled.
 * While it is preparing, they park the promise in loadPromise or seekPromise until the next
 * settled state change. setEventDelegate must be called before a controller starts emitting,
 * because the listeners call the delegate without a null check.
 */
package com.melrolia.player.audio.react;

import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.listener.OnFinishedListener;
import com.melrolia.audio.player.listener.OnProgressListener;
import com.melrolia.audio.player.listener.OnStateChangedListener;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.service.AudioPlayerLifecycleManager;
import com.melrolia.player.logging.mxlogger.MXLogger;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerModule {

    /**
     * Receives every outgoing event name with its payload map; AudioPlayerReactModule supplies the
     * implementation that emits it to JavaScript.
     */
    public interface EventDelegate {
        void onSendEvent(String eventName, WritableMap map);
    }

    private EventDelegate eventDelegate;
    /**
     * Controllers in registration order. Every command and state read uses index 0, but each added
     * controller still has the listeners attached, so its events are forwarded too, described with
     * controller 0's state.
     */
    private List<AudioPlayerController> audioPlayerControllers;
    /**
     * Pending load promise, set only by processLoadPromise while the player is preparing. At most
     * one is held, and load rejects an older one before a new one can replace it.
     */
    private Promise loadPromise;
    /**
     * Pending seek promise with the same lifecycle; seek rejects an older one before a new one can
     * be stored.
     */
    private Promise seekPromise;
    private WritableMapFactory writableMapFactory;
    private AudioPlayerLifecycleManager audioPlayerLifecycleManager;
    private MXLogger mxLogger;

    public AudioPlayerModule(WritableMapFactory writableMapFactory,
                             AudioPlayerLifecycleManager audioPlayerLifecycleManager,
                             MXLogger mxLogger) {
        this.writableMapFactory = writableMapFactory;
        audioPlayerControllers = new ArrayList<>();
        this.audioPlayerLifecycleManager = audioPlayerLifecycleManager;
        this.mxLogger = mxLogger;
    }

    /**
     * Resolves any parked promise once the player reaches EMPTY, ERROR, PAUSED or PLAYING;
     * preparing states leave it parked. Both fields are then cleared, so each promise resolves
     * once. Example: load parks loadPromise in PREPARING_TO_PLAY, and the change to PLAYING
     * resolves it with state "PLAYING" and the current position. Every change, settled or not, is
     * also logged and sent as audioStateDidChange.
     */
    private OnStateChangedListener onStateChangedListener = new OnStateChangedListener() {
        @Override
        public void onStateChanged(AudioPlayer.State state) {
            switch (state) {
                case EMPTY:
                case ERROR:
                case PAUSED:
                case PLAYING:
                    if (loadPromise != null) {
                        loadPromise.resolve(getStateMap());
                    }
                    if (seekPromise != null) {
                        seekPromise.resolve(getStateMap());
                    }
                    loadPromise = null;
                    seekPromise = null;
                    break;
            }
            mxLogger.logInfoEvent("player", state.toString(), "statedidchange");
            eventDelegate.onSendEvent("audioStateDidChange", getStateMap());
        }
    };

    /**
     * Progress ticks reuse the audioStateDidChange event, so JavaScript gets position updates
     * through the same channel as state changes.
     */
    private OnProgressListener onProgressListener = new OnProgressListener() {
        @Override
        public void onProgress() {
            eventDelegate.onSendEvent("audioStateDidChange", getStateMap());
        }
    };

    private OnFinishedListener onFinishedListener = new OnFinishedListener() {
        @Override
        public void onFinished() {
            eventDelegate.onSendEvent("audioDidFinish", getStateMap());
        }
    };

    /**
     * Builds the snapshot sent with every event and promise. With no controller, or no current
     * source on controller 0, it reports EMPTY with position and duration 0 and no id. Otherwise
     * it adds state, position and duration, the source's "id" only when present, and an "error"
     * map with the controller's message when the state is ERROR. The outer map comes from
     * writableMapFactory, while the error map is always a WritableNativeMap.
     */
    private WritableMap getStateMap() {
        final WritableMap map = writableMapFactory.build();
        Bundle currentAudioSource = null;
        if ( audioPlayerControllers.size() > 0) {
            currentAudioSource = audioPlayerControllers.get(0).getCurrentAudioSource();
        }

        if (currentAudioSource != null && audioPlayerControllers.size() > 0) {
            String id = currentAudioSource.getString("id");
            map.putString("state", audioPlayerControllers.get(0).getState().toString());
            if (id != null) {
                map.putString("id", id);
            }
            map.putInt("position", audioPlayerControllers.get(0).getProgress());
            map.putInt("duration", audioPlayerControllers.get(0).getDuration());
            if (audioPlayerControllers.get(0).getState() == AudioPlayer.State.ERROR) {
                final WritableMap errorMap = new WritableNativeMap();
                errorMap.putString("message", audioPlayerControllers.get(0).getErrorMessage());
                map.putMap("error", errorMap);
            }
        } else {
            map.putString("state", AudioPlayer.State.EMPTY.toString());
            map.putInt("position", 0);
            map.putInt("duration", 0);
        }
        return map;
    }

    /**
     * Resolves immediately in a settled state; in PREPARING_TO_PAUSE or PREPARING_TO_PLAY it parks
     * the promise for onStateChangedListener. Because load calls it right after the controller's
     * load, it sees the state that call produced.
     */
    private void processLoadPromise(final Promise promise) {
        if (audioPlayerControllers.size() == 0) {
            promise.reject(null, "AudioPlayerController not connected");
            return;
        }
        switch (audioPlayerControllers.get(0).getState()) {
            case EMPTY:
            case ERROR:
            case PAUSED:
            case PLAYING:
                promise.resolve(getStateMap());
                break;
            case PREPARING_TO_PAUSE:
            case PREPARING_TO_PLAY:
                loadPromise = promise;
                break;
        }
    }

    private void processSeekPromise(final Promise promise) {
        if (audioPlayerControllers.size() == 0) {
            promise.reject(null,"AudioPlayerController not connected");
            return;
        }
        switch (audioPlayerControllers.get(0).getState()) {
            case EMPTY:
            case ERROR:
            case PAUSED:
            case PLAYING:
                promise.resolve(getStateMap());
                break;
            case PREPARING_TO_PAUSE:
            case PREPARING_TO_PLAY:
                seekPromise = promise;
                break;
        }
    }

    /**
     * Null controllers and controllers already in the list are ignored, so listeners are never
     * attached twice. The most recently added controller becomes the lifecycle manager's
     * controller, even though commands keep going to index 0.
     */
    public void addAudioPlayerController(AudioPlayerController audioPlayerController) {
        if (audioPlayerController != null && !audioPlayerControllers.contains(audioPlayerController)) {
            this.audioPlayerControllers.add(audioPlayerController);
            audioPlayerController.listeners().addOnStateChangedListener(this.onStateChangedListener);
            audioPlayerController.listeners().addOnFinishedListener(this.onFinishedListener);
            audioPlayerController.listeners().addOnProgressListener(this.onProgressListener);
            this.audioPlayerLifecycleManager.setAudioPlayerController(audioPlayerController);
        }
    }

    AudioPlayerLifecycleManager getAudioPlayerLifecycleManager() {
        return audioPlayerLifecycleManager;
    }

    /**
     * Rejects when no controller is connected. Otherwise it logs the state name, with any error
     * message appended directly after it, and resolves with the same map.
     */
    public void getState(Promise promise) {
        mxLogger.logReactMethodEvent("player", "getState","");
        if (audioPlayerControllers.size() == 0) {
            promise.reject(null,"AudioPlayerController not connected");
            return;
        }
        ReadableMap state = getStateMap();
        String message = String.format("state=%s", state.getString("state"));
        if (state.hasKey("error")) {
            ReadableMap error = state.getMap("error");
            String errorMessage =  "";
            if(error != null) {
                errorMessage = error.getString("message");
            }
            message += errorMessage;
        }

        mxLogger.logReactMethodEvent("player", "resolving-state", message);
        promise.resolve(state);
    }

    /**
     * Any parked load or seek promise is rejected first, so it can never resolve with the new
     * content's state. details is read for "id" before the connection check, so it must not be
     * null.
     */
    public void load(Bundle details, Promise promise) {
        mxLogger.logReactMethodEvent("player","load", details.getString("id"));
        if (audioPlayerControllers.size() == 0) {
            promise.reject(null,"AudioPlayerController not connected");
            return;
        }
        if (loadPromise != null) {
            loadPromise.reject(null, "Began loading new content");
            loadPromise = null;
        }
        if (seekPromise != null) {
            seekPromise.reject(null, "Began loading new content");
            seekPromise = null;
        }

        audioPlayerControllers.get(0).load(details);
        processLoadPromise(promise);
    }

    /**
     * Does nothing when no controller is connected; there is no promise to reject here.
     */
    public void pause() {
        mxLogger.logReactMethodEvent("player", "pause","");
        if (audioPlayerControllers.size() == 0) {
            return;
        }
        audioPlayerControllers.get(0).pause();
    }


    public void play() {
        mxLogger.logReactMethodEvent("player", "play","");
        if(audioPlayerControllers == null || audioPlayerControllers.size() == 0) {
            return;
        }
        this.audioPlayerControllers.get(0).play();
    }

    /**
     * Detaches the three listeners and drops the controller, then clears the lifecycle manager's
     * controller whether or not another controller remains in the list.
     */
    public void removeAudioPlayerController(AudioPlayerController audioPlayerController) {
        if (audioPlayerController == null) {
            return;
        }
        audioPlayerController.listeners().removeOnProgressListener(this.onProgressListener);
        audioPlayerController.listeners().removeOnFinishedListener(this.onFinishedListener);
        audioPlayerController.listeners().removeOnStateChangedListener(this.onStateChangedListener);
        this.audioPlayerControllers.remove(audioPlayerController);
        this.audioPlayerLifecycleManager.setAudioPlayerController(null);
    }

    /**
     * Rejects when no controller is connected or a load promise is still parked, and rejects and
     * replaces any parked seek. EMPTY and ERROR reject without seeking. The other four states
     * forward seekTo and then resolve or park through processSeekPromise, so a seek during
     * PREPARING_TO_PLAY waits for the next settled state.
     */
    public void seek(int time, Promise promise) {
        mxLogger.logReactMethodEvent("player", "load", String.valueOf(time));

        if (audioPlayerControllers.size() == 0) {
            mxLogger.logErrorEvent("player","seek", 0, "controllerNotConnected");
            promise.reject(null,"AudioPlayerController not connected");
            return;
        }
        if (loadPromise != null) {
            mxLogger.logErrorEvent("player","seek", 0, "contentStillLoading");
            promise.reject(null, "Seek failed: Content is still loading.");
            return;
        }
        if (this.seekPromise != null) {
            mxLogger.logErrorEvent("player","seek", 0, "otherSeekPosted");
            seekPromise.reject(null, "Another seek requested has been posted.");
            seekPromise = null;
        }
        AudioPlayer.State state = audioPlayerControllers.get(0).getState();
        switch (state) {
            case EMPTY:
            case ERROR:
                String stateName = audioPlayerControllers.get(0).getState().name();
                mxLogger.logErrorEvent("player","seek", 0, "cannotSeekInState");
                mxLogger.logReactMethodEvent("player", "resolving-state", stateName);
                promise.reject(null, "Cannot seek while player is in state: " + stateName);
                break;
            case PREPARING_TO_PAUSE:
            case PREPARING_TO_PLAY:
            case PLAYING:
            case PAUSED:
                audioPlayerControllers.get(0).seekTo(time);
                mxLogger.logInfoEvent("player","","seekTo_" + time + "Accepted");
                processSeekPromise(promise);
                break;
        }
    }

    /**
     * Sends a "remoteControl" event whose map holds only "type", and drops it when no delegate is
     * set. ReactRemoteControlNotifier calls this while the app is in the foreground.
     */
    void sendRemoteControlEvent(RemoteControlEvent event) {
        if (eventDelegate == null) {
            return;
        }
        final WritableMap map = writableMapFactory.build();
        map.putString("type", event.toString());
        eventDelegate.onSendEvent("remoteControl", map);
    }

    public void setEventDelegate(EventDelegate eventDelegate) {
        this.eventDelegate = eventDelegate;
    }

    /**
     * Passes metadata and relayId to controller 0 and is ignored when no controller is connected.
     */
    public void setMetadata(Bundle details, String relayId) {

        mxLogger.logReactMethodEvent("player", "load",relayId);
        if (audioPlayerControllers.size() == 0) {
            return;
        }
        this.audioPlayerControllers.get(0).setMetadata(details, relayId);
    }

}
