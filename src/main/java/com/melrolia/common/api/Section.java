/*
 * Models one entry of a sequence read from a Gson JsonObject: a position, an optional start time,
 * and an info object that is a Track, a Chapter or null, chosen by the "section_type" string. The
 * constructor reads the fields and builds the info from the matching part of the same JSON. The
 * nested JSON serializer writes them back under the same keys and hands Track info to the private
 * TrackJSON serializer through a fresh Gson instance. Track and Chapter are inner classes, so they
 * are only built inside a Section, and Artist only inside a Track.
 */
package com.melrolia.common.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * These key names are shared by the constructor and Section.JSON, so renaming one changes both the
 * format that is read and the format that is written.
 */
public class Section {
    private static final String JSON_CHAPTER_KEY = "chapter";

    private static final String JSON_POSITION_KEY = "position";

    private static final String JSON_SECTION_TYPE_KEY = "section_type";

    private static final String JSON_START_TIME_KEY = "start_time";

    private static final String JSON_TRACK_KEY = "track";

    private int position;
    private int startTime;
    private SectionType info;

    /**
     * position and section_type must be present, because a missing key makes get return null and
     * the chained getAsInt or getAsString throw a NullPointerException.
     */
    public Section(JsonObject sectionObject)
    {
        position = sectionObject.get(JSON_POSITION_KEY).getAsInt();
        // start_time is optional and -1 marks it as absent. Section.JSON always writes start_time,
        // so a section read without it is written back with "start_time": -1, which reads back as
        // the same -1.
        if (sectionObject.has(JSON_START_TIME_KEY))
            startTime = sectionObject.get(JSON_START_TIME_KEY).getAsInt();
        else
            startTime = -1;

        String sectionType = sectionObject.get(JSON_SECTION_TYPE_KEY).getAsString();
        // "track" reads a nested "track" object, while "chapter" reads its name from the section
        // object itself. Any other type string leaves info null.
        if (sectionType.equals("track"))
        {
            info = new Track(sectionObject.get(JSON_TRACK_KEY).getAsJsonObject());
        }
        else if (sectionType.equals("chapter"))
        {
            info = new Chapter(sectionObject);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Section))
            return false;

        Section section = (Section) obj;
        // The single & evaluates every comparison instead of stopping at the first mismatch, and
        // the result is the same as with &&.
        return  ((info == null) ? section.info == null : info.equals(section.info)) &
                (position == section.position) &
                (startTime == section.startTime);
    }

    public SectionType getInfo()
    {
        return info;
    }

    public int getPosition()
    {
        return position;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public static class JSON implements JsonSerializer<Section> {
        @Override
        public JsonElement serialize(Section src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject sectionObject = new JsonObject();
            // Track info is written through a new Gson that has TrackJSON registered for Track,
            // which produces the nested object the Track constructor reads back.
            if (src.info instanceof Track)
                sectionObject.add(JSON_TRACK_KEY, new GsonBuilder().registerTypeAdapter(Track.class, new TrackJSON()).create().toJsonTree(src.info));
            else if (src.info instanceof Chapter)
                sectionObject.addProperty(JSON_CHAPTER_KEY, ((Chapter) src.info).name);

            // A section of another type has no info, and is written without a type.
            if (src.info != null)
                sectionObject.addProperty(JSON_SECTION_TYPE_KEY, src.info.getSectionType());
            // position and start_time are written even when info is null.
            sectionObject.addProperty(JSON_POSITION_KEY, src.position);
            sectionObject.addProperty(JSON_START_TIME_KEY, src.startTime);

            return sectionObject;
        }
    }

    /**
     * Writes exactly the keys the Track and Artist constructors read, so its output can be fed
     * back through Section's constructor. It reads private fields of Track and Artist, which
     * nesting inside Section allows, and it needs a non-null artist, which Track's constructor
     * always sets.
     */
    private static class TrackJSON implements JsonSerializer<Track> {
        @Override
        public JsonElement serialize(Track src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject trackObject = new JsonObject();
            JsonObject artistObject = new JsonObject();
            Track.Artist artist = src.artist;
            artistObject.addProperty(Track.JSON_ARTIST_URL_KEY, artist.URL);
            artistObject.addProperty(Track.JSON_ARTIST_NAME_KEY, artist.name);
            artistObject.addProperty(Track.JSON_ARTIST_KEY_KEY, artist.key);
            artistObject.addProperty(Track.JSON_ARTIST_SLUG_KEY, artist.slug);
            trackObject.add(Track.JSON_ARTIST_KEY, artistObject);
            trackObject.addProperty(Track.JSON_URL_KEY, src.URL);
            trackObject.addProperty(Track.JSON_NAME_KEY, src.name);
            trackObject.addProperty(Track.JSON_SLUG_KEY, src.slug);
            trackObject.addProperty(Track.JSON_KEY_KEY, src.key);
            return trackObject;
        }
    }

    /**
     * Built only from Section's constructor. Its fields are filled once from JSON and have no
     * setters.
     */
    public class Track implements SectionType {
        private static final String JSON_ARTIST_KEY = "artist";

        private static final String JSON_ARTIST_KEY_KEY = "key";

        private static final String JSON_ARTIST_NAME_KEY = "name";

        private static final String JSON_ARTIST_SLUG_KEY = "slug";

        private static final String JSON_ARTIST_URL_KEY = "url";

        private static final String JSON_KEY_KEY = "key";

        private static final String JSON_NAME_KEY = "name";

        private static final String JSON_SLUG_KEY = "slug";

        private static final String JSON_URL_KEY = "url";

        private Artist artist;
        private String key;
        private String name;
        private String slug;
        private String URL;

        /**
         * url, artist, name, key and slug must all be present. The artist object is parsed by
         * Artist, which reads its own four keys.
         */
        public Track(JsonObject trackObject)
        {
            this.URL = trackObject.get(JSON_URL_KEY).getAsString();
            artist = new Artist(trackObject.get(JSON_ARTIST_KEY).getAsJsonObject());
            this.name = trackObject.get(JSON_NAME_KEY).getAsString();
            this.key = trackObject.get(JSON_KEY_KEY).getAsString();
            this.slug = trackObject.get(JSON_SLUG_KEY).getAsString();
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Track))
                return false;

            Track track = (Track) obj;

            return  ((URL == null) ? track.URL == null : URL.equals(track.URL)) &
                    ((artist == null) ? track.artist == null : artist.equals(track.artist)) &
                    ((name == null) ? track.name == null : name.equals(track.name)) &
                    ((key == null) ? track.key == null : key.equals(track.key)) &
                    ((slug == null) ? track.slug == null : slug.equals(track.slug));
        }

        public Artist getArtist()
        {
            return artist;
        }

        public String getKey()
        {
            return key;
        }

        public String getName()
        {
            return name;
        }

        public String getSlug()
        {
            return slug;
        }

        public String getURL()
        {
            return URL;
        }

        @Override
        public String getSectionType()
        {
            return "track";
        }

        public class Artist {
            private String key;
            private String name;
            private String slug;
            private String URL;

            /**
             * As with Track, all four keys (url, name, key and slug) are required.
             */
            public Artist(JsonObject artistObject)
            {
                URL = artistObject.get(JSON_ARTIST_URL_KEY).getAsString();
                name = artistObject.get(JSON_ARTIST_NAME_KEY).getAsString();
                key = artistObject.get(JSON_ARTIST_KEY_KEY).getAsString();
                slug = artistObject.get(JSON_ARTIST_SLUG_KEY).getAsString();
            }

            @Override
            public boolean equals(Object obj) {
                if (!(obj instanceof Artist))
                    return false;

                Artist artist = (Artist) obj;

                return  ((URL == null) ? artist.URL == null : URL.equals(artist.URL)) &
                        ((name == null) ? artist.name == null : name.equals(artist.name)) &
                        ((key == null) ? artist.key == null : key.equals(artist.key)) &
                        ((slug == null) ? artist.slug == null : slug.equals(artist.slug));
            }

            public String getKey()
            {
                return key;
            }

            public String getName()
            {
                return name;
            }

            public String getSlug()
            {
                return slug;
            }

            public String getURL()
            {
                return URL;
            }
        }
    }

    /**
     * Holds only a name, read from the "chapter" key of the section object itself rather than from
     * a nested object. Section.JSON writes the name back under that same key.
     */
    public class Chapter implements SectionType {
        private static final String JSON_CHAPTER_NAME_KEY = "chapter";

        private String name;

        public Chapter (JsonObject sectionObject)
        {
            name = sectionObject.get(JSON_CHAPTER_NAME_KEY).getAsString();
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Chapter))
                return false;

            Chapter chapter = (Chapter) obj;

            return  (name == null) ? chapter.name == null : name.equals(chapter.name);
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String getSectionType()
        {
            return "chapter";
        }
    }

    /**
     * getSectionType returns the string Section.JSON writes as "section_type". This matches the
     * strings the Section constructor branches on, "track" and "chapter".
     */
    public interface SectionType {
        String getSectionType();
    }
}
