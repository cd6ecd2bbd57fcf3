package com.melrolia.player.audio.player;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.listener.OnStateChangedListener;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Manages an audio effects integration session. This is used to integrate with third party apps that give users
 * audio controls (eg. EQ).
 */
public class AudioEffectSession {

    private Context context;
    private String packageName;
    private boolean isOpen = false;
    private AudioSessionId audioSessionId;
    /**
     * The open broadcast is sent at most once per instance, on the first PLAYING state that has a
     * non-negative session id. isOpen is cleared only when onDestroy closes the session.
     */
    private OnStateChangedListener onStateChangedListener = new OnStateChangedListener() {
        @Override
        public void onStateChanged(AudioPlayer.State state) {

            switch (state) {
                case PLAYING:
                    final int audioSessionId = AudioEffectSession.this.audioSessionId.get();

                    // A negative id means the player has no session yet, so opening waits for a
                    // later PLAYING event.
                    if (!isOpen & audioSessionId >= 0) {
                        Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);

                        intent
                                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId)
                                .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName);

                        context.sendBroadcast(intent);
                        isOpen = true;
                    }

                default:
                    break;
            }
        }
    };

    @Inject
    public AudioEffectSession(AudioSessionId audioSessionId, @Named("PackageName") String packageName) {
        this.audioSessionId = audioSessionId;
        this.packageName = packageName;
    }

    /**
     * Must be called before playback starts, since the listener sends its broadcast through this
     * context.
     */
    public void onCreate(Context context, AudioPlayer audioPlayer) {
        this.context = context;
        audioPlayer.listeners().addOnStateChangedListener(onStateChangedListener);
    }

    public void onDestroy(AudioPlayer audioPlayer) {
        audioPlayer.listeners().removeOnStateChangedListener(onStateChangedListener);
        if (isOpen) {
            context.sendBroadcast(new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
                    .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId.get())
                    .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName));
            isOpen = false;
        }
    }
}
