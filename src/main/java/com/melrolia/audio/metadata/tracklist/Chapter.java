/*
 * A tracklist entry that carries a chapter name alongside its start offset in seconds.
 */
package com.melrolia.audio.metadata.tracklist;

public class Chapter extends TracklistItem {
    private String name;

    public Chapter(int startSeconds, String name){
        super(startSeconds);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
