/*
 * Drives playback on a Google Cast receiver through the session's RemoteMediaClient and presents
 * it as an AudioPlayer. Players are built by the nested Factory, whose constructor call registers
 * a progress listener and a status callback on the client; release() removes both. The status
 * callback turns each Cast player state into an AudioPlayer.State, caches it in lastState for
 * getState(), and sends it to listeners. The progress listener reports only when the whole second
 * changes. load() records the source, builds custom JSON data, and asks the receiver to start at
 * the source's saved position.
 */
package com.melrolia.player.audio.cast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.listener.AudioPlayerListeners;

import org.json.JSONException;
import org.json.JSONObject;

public class CastAudioPlayer implements AudioPlayer<ReportableAudioSource> {

    private AudioPlayer.State lastState = AudioPlayer.State.EMPTY;

    private CastSession castSession;

    /**
     * Starts at -1 so the first progress update always fires. For example, updates at 1200 ms and
     * 1700 ms both give second 1, so the second one is dropped, while 2100 ms gives 2 and fires
     * again.
     */
    private int lastSeconds = -1;

    private RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener() {
        @Override
        public void onProgressUpdated(long progressMsLong, long durationMsLong) {
            // Integer division cuts milliseconds down to whole seconds, so anything from 0 to 999
            // ms counts as second 0.
            int progressSec = (int)(progressMsLong / 1000);

            if(progressSec != lastSeconds){
                listeners.getMessengers().onProgressListenerMessenger().onProgress();
            }

            lastSeconds = progressSec;
        }
    };

    private RemoteMediaClient.Callback callback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();

            int castPlayerState = castSession.getRemoteMediaClient().getMediaStatus().getPlayerState();

            // Stays EMPTY for any player state or idle reason not matched below.
            AudioPlayer.State state = AudioPlayer.State.EMPTY;
            switch(castPlayerState){
                case MediaStatus.PLAYER_STATE_IDLE:
                    switch(castSession.getRemoteMediaClient().getMediaStatus().getIdleReason()){
                        case MediaStatus.IDLE_REASON_ERROR:
                            state = AudioPlayer.State.ERROR;
                            break;
                        // A new load (interrupted) or a stop (canceled) is no failure, so it
                        // stays EMPTY.
                        case MediaStatus.IDLE_REASON_INTERRUPTED:
                        case MediaStatus.IDLE_REASON_CANCELED:
                            break;
                        // A finished stream is shown as PAUSED rather than EMPTY. The onFinished
                        // message goes out before the onStateChanged message that is sent at the
                        // end of this method.
                        case MediaStatus.IDLE_REASON_FINISHED:
                            state = AudioPlayer.State.PAUSED;
                            listeners.getMessengers().onFinishedListenerMessenger().onFinished();
                            break;
                    }
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    // While buffering, a positive playback rate means play will resume once data
                    // arrives; a zero rate means it will stay paused.
                    if(castSession.getRemoteMediaClient().getMediaStatus().getPlaybackRate() > 0){
                        state = AudioPlayer.State.PREPARING_TO_PLAY;
                    }
                    else {
                        state = AudioPlayer.State.PREPARING_TO_PAUSE;
                    }
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    state = AudioPlayer.State.PAUSED;
                    break;
                case MediaStatus.PLAYER_STATE_PLAYING:
                    state = AudioPlayer.State.PLAYING;
                    break;
            }

            // Runs on every status update, so listeners get onStateChanged even when the state has
            // not changed.
            lastState = state;
            listeners.getMessengers().onStateChangedMessenger().onStateChanged(state);
        }
    };

    private Listeners<ReportableAudioSource> listeners;

    @Override
    public int getDuration() {
        // The client reports duration in milliseconds; dividing by 1000 gives whole seconds.
        return (int)(castSession.getRemoteMediaClient().getStreamDuration() / 1000);
    }

    @Override
    public int getProgress() {
        return (int)castSession.getRemoteMediaClient().getApproximateStreamPosition() / 1000;
    }

    @Override
    public State getState() {
        return lastState;
    }

    @Override
    public AudioPlayerListeners<ReportableAudioSource> listeners() {
        return listeners;
    }

    @Override
    public void pause() {

        // pause, play, seekTo and load return without doing anything when the session has no
        // remote media client.
        if(castSession.getRemoteMediaClient() == null){
            return;
        }

        castSession.getRemoteMediaClient().pause();
    }

    @Override
    public void play() {

        if(castSession.getRemoteMediaClient() == null){
            return;
        }

        castSession.getRemoteMediaClient().play();
    }

    @Override
    public void release() {
        // Undoes both registrations made in the constructor, so no further progress or state
        // events reach listeners after this call.
        castSession.getRemoteMediaClient().removeProgressListener(progressListener);
        castSession.getRemoteMediaClient().unregisterCallback(callback);
    }

    @Override
    public void seekTo(int seekSeconds) {

        if(castSession.getRemoteMediaClient() == null){
            return;
        }

        // Seconds become milliseconds, so seekTo(90) seeks to 90000 ms. The saved progress of 90
        // is also the start position a later load() of this source would use.
        castSession.getRemoteMediaClient().seek(seekSeconds * 1000);

        if(currentSource != null){
            currentSource.setPlaybackProgress(seekSeconds);
        }
    }

    /**
     * Declares getMessengers public so the callbacks above can send events through the same
     * messengers that listeners() exposes.
     */
    protected class Listeners<T> extends AudioPlayerListeners<T> {
        public Listeners(Executor listenerExecutor) {
            super(listenerExecutor);
        }

        @Override
        public AudioPlayerListeners<T>.Messengers getMessengers() {
            return super.getMessengers();
        }
    }

    /**
     * The session must be a CastSession with a remote media client, because both registrations
     * below happen right away.
     */
    private CastAudioPlayer(Executor listenerExecutor, Session castSession){
        listeners = new Listeners<>(listenerExecutor);
        this.castSession = (CastSession)castSession;

        // A 500 ms interval gives about two updates per second, which is why the progress listener
        // drops repeats within the same second.
        this.castSession.getRemoteMediaClient().addProgressListener(progressListener, 500);
        this.castSession.getRemoteMediaClient().registerCallback(callback);
    }

    private ReportableAudioSource currentSource;

    @Override
    public ReportableAudioSource getCurrentAudioSource() {
        return currentSource;
    }

    @Override
    public void load(ReportableAudioSource audioSource) {

        if(castSession.getRemoteMediaClient() == null){
            return;
        }

        // Set before the request is sent, so getCurrentAudioSource() returns the new source at
        // once.
        currentSource = audioSource;

        JSONObject situationCustomData = new JSONObject();
        JSONObject streamCustomData = new JSONObject();

        // If a JSONException is thrown, it is logged and loading still goes ahead with whatever
        // was built so far. If it is thrown before the stream data is parsed, streamCustomData
        // stays the empty object created above.
        try{
            situationCustomData.put("situation", new JSONObject(audioSource.getSituation().toString()));
            situationCustomData.put("accessToken", "");
            streamCustomData = new JSONObject(audioSource.getStreamInfo().toJson().toString());
        }
        catch(JSONException e){
            Crashlytics.logException(e);
        }

        // The start position is the source's progress in seconds times 1000; progress 45 starts
        // playback at 45000 ms.
        MediaLoadOptions mediaLoadOptions =
                new MediaLoadOptions.Builder()
                        .setCustomData(situationCustomData)
                        .setPlayPosition(audioSource.getPlaybackProgress() * 1000)
                        .build();

        // The cloudcast id is the content id, sent as a buffered stream with the parsed stream
        // info as custom data.
        MediaInfo mediaInfo =
                new MediaInfo.Builder(audioSource.getCloudcastId())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setCustomData(streamCustomData)
                .build();
        castSession.getRemoteMediaClient().load(mediaInfo, mediaLoadOptions);
        // Sent as soon as the load request is issued, without waiting for the receiver's status
        // update.
        listeners.getMessengers().onChangedAudioSourceMessenger().onAudioSourceChanged(audioSource);
    }

    /**
     * Keeps one listener executor so that every player it builds dispatches events on it.
     */
    public static class Factory {
        private Executor listenerExecutor;

        public Factory(Executor listenerExecutor){
            this.listenerExecutor = listenerExecutor;
        }

        public CastAudioPlayer build(Session castSession){
            return new CastAudioPlayer(listenerExecutor, castSession);
        }
    }
}
