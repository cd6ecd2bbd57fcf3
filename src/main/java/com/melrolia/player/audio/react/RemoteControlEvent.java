/*
 * Maps each remote control action to the lowercase string its toString returns, such as
 * "open_player", and yields "unknown" otherwise.
 */
package com.melrolia.player.audio.react;

public enum RemoteControlEvent {
    PLAY,
    PAUSE,
    NEXT,
    PREVIOUS,
    OPEN_PLAYER,
    OPEN_DOWNLOADS;

    @Override public String toString() {
        switch(this) {
            case PLAY:
                return "play";

            case PAUSE:
                return "pause";

            case NEXT:
                return "next";

            case PREVIOUS:
                return "previous";

            case OPEN_PLAYER:
                return "open_player";

            case OPEN_DOWNLOADS:
                return "open_downloads";
        }

        // Each of the six constants returns earlier; Java still requires a return after a switch
        // with no default.
        return "unknown";
    }
}
