package com.melrolia.audio.metadata.tracklist;

/**
 * A tracklist entry for a song: its name and its artist, from its start second.
 */
public class Track extends TracklistItem {
    private String artist;
    private String name;

    public Track(int startSeconds, String artist, String name) {
        super(startSeconds);
        this.artist = artist;
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public String getName() {
        return name;
    }
}
