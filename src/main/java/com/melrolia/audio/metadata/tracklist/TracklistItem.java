/*
 * A tracklist entry holding only its start time, which is compared against playback progress in
 * seconds.
 */
package com.melrolia.audio.metadata.tracklist;

public class TracklistItem {
    private int startSeconds;

    public TracklistItem(int startSeconds) {
        this.startSeconds = startSeconds;
    }

    public int getStartSeconds() {
        return startSeconds;
    }
}
