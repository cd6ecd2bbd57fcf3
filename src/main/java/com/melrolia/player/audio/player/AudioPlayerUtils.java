package com.melrolia.player.audio.player;

import com.google.android.exoplayer2.Player;
import com.melrolia.audio.player.AudioPlayer.State;

public class AudioPlayerUtils {
    /**
     * Buffering and ready split by whether the player wants to play; an ended track counts as
     * paused, as on the cast player, and anything else (idle) as empty.
     */
    public static State audioPlayerStateFromExoPlayerState(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                return playWhenReady ? State.PREPARING_TO_PLAY : State.PREPARING_TO_PAUSE;
            case Player.STATE_READY:
                return playWhenReady ? State.PLAYING : State.PAUSED;
            case Player.STATE_ENDED:
                return State.PAUSED;
            default:
                return State.EMPTY;
        }
    }
}
