/*
 * Builds a cloudcast model from a Gson JSON object: scalar fields, nested Tag, User and Pictures
 * objects, and a list of Section objects sorted by position once at construction. Favorited,
 * reposted and listen-later flags can change afterwards, either from an action string through
 * handleUpdate or from an ApiToggleItem through updateToggle, which also forwards FOLLOW to the
 * user. The nested serializer writes the object back out, using the same key constants and date
 * pattern as the constructor, with the nested types written by their own serializers.
 */
package com.melrolia.common.api;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Cloudcast extends Syncable {
    /**
     * Member names shared by the constructor and the serializer, so reading and writing use the
     * same keys.
     */
    private static final String JSON_AUDIO_LENGTH_KEY = "audio_length";
    private static final String JSON_CREATED_TIME_KEY = "created_time";
    private static final String JSON_DESCRIPTION_KEY = "description";
    private static final String JSON_FAVORITED_KEY = "favorited";
    private static final String JSON_KEY_KEY = "key";
    private static final String JSON_LISTEN_LATER_KEY = "is_listen_later";
    private static final String JSON_NAME_KEY = "name";
    private static final String JSON_PICTURES_KEY = "pictures";
    private static final String JSON_PICTURE_PRIMARY_COLOR = "picture_primary_color";
    private static final String JSON_PLAY_COUNT_KEY = "play_count";
    private static final String JSON_REPOSTED_KEY = "reposted";
    private static final String JSON_SECTIONS_KEY = "sections";
    private static final String JSON_SOUNDEXCHANGE_SECTIONS = "soundexchange_sections";
    private static final String JSON_TAGS_KEY = "tags";
    private static final String JSON_URL_KEY = "url";
    private static final String JSON_USER_KEY = "user";

    private int audioLength;
    private Date createdTime;
    private String description;
    private boolean favorited;
    private String key;
    private String name;
    private Pictures pictures;
    /**
     * Stays 0 when the JSON has no colour entry.
     */
    private int picturePrimaryColor = 0;
    private int playCount;
    private ArrayList<Section> sections;
    /**
     * True only when the sections were read from the soundexchange list; shouldRevealSections
     * returns it.
     */
    private boolean revealSections;
    private boolean reposted;
    private ArrayList<Tag> tags;
    private String URL;
    private User user;
    private boolean listenLater;

    /**
     * Key, name, url, tags, user and pictures are required, and so is sections when soundexchange
     * sections are absent: Gson's get returns null for a missing member, so the chained call
     * throws NullPointerException. Description, play count, created time, audio length, colour and
     * the three flags fall back to defaults when missing.
     */
    public Cloudcast(JsonObject json) {
        JsonElement descriptionJson = json.get(JSON_DESCRIPTION_KEY);
        description = descriptionJson != null ? descriptionJson.getAsString() : "";

        JsonElement playCountJson = json.get(JSON_PLAY_COUNT_KEY);
        playCount = playCountJson != null ? playCountJson.getAsInt() : 0;

        key = json.get(JSON_KEY_KEY).getAsString();

        try {
            String timeString = json.get(JSON_CREATED_TIME_KEY).getAsString();

            // Single-letter fields accept one or two digits when parsing, so a day written 7 or 07
            // and an hour written 9 or 09 both parse. The trailing Z is a quoted literal, so the
            // time is read in the default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d'T'H:m:s'Z'", Locale.getDefault());
            createdTime = dateFormat.parse(timeString);
        } catch (Exception ex) {
            // Leave the date null if it is missing or badly formatted
            createdTime = null;
        }

        // The has() check keeps a missing length from throwing; it becomes 0.
        audioLength = json.has(JSON_AUDIO_LENGTH_KEY) ? json.get(JSON_AUDIO_LENGTH_KEY).getAsInt() : 0;

        name = json.get(JSON_NAME_KEY).getAsString();
        URL = json.get(JSON_URL_KEY).getAsString();

        tags = new ArrayList<Tag>();
        for (JsonElement tagJson : json.get(JSON_TAGS_KEY).getAsJsonArray()) {
            // Each tag element must be a JSON object; any other element type makes the cast throw
            // ClassCastException.
            tags.add(new Tag((JsonObject) tagJson));
        }

        user = new User(json.get(JSON_USER_KEY).getAsJsonObject());
        // Pictures gets the cloudcast key along with the map of size names to URLs.
        pictures = new Pictures(json.get(JSON_PICTURES_KEY).getAsJsonObject(), key);

        sections = new ArrayList<Section>();

        if (json.has(JSON_PICTURE_PRIMARY_COLOR)) {
            // The JSON holds the colour without a leading hash: ff8800 becomes #ff8800, which
            // parses to the opaque ARGB int 0xFFFF8800. Color.parseColor throws
            // IllegalArgumentException on text it cannot read.
            String colorString = "#" + json.get(JSON_PICTURE_PRIMARY_COLOR).getAsString();
            picturePrimaryColor = Color.parseColor(colorString);
        }

        JsonArray sectionsJson = null;

        // Use SoundExchange sections if available, otherwise fall back to public sections.
        if (json.has(JSON_SOUNDEXCHANGE_SECTIONS)) {
            sectionsJson = json.get(JSON_SOUNDEXCHANGE_SECTIONS).getAsJsonArray();
            // When both keys are present the soundexchange list is used, and this flag records
            // which source was read.
            revealSections = true;
        } else {
            sectionsJson = json.get(JSON_SECTIONS_KEY).getAsJsonArray();
            revealSections = false;
        }
        for (JsonElement sectionJson : sectionsJson) {
            sections.add(new Section((JsonObject) sectionJson));
        }

        // Orders sections ascending by position, so positions 3, 1, 2 become 1, 2, 3.
        // isTimestamped reads the front of this list and getSectionAtTime scans it from the end.
        Collections.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section lhs, Section rhs) {
                return lhs.getPosition() - rhs.getPosition();
            }
        });

        // Favorited, reposted and listen later may be absent from the json, so default them to false
        favorited = json.get(JSON_FAVORITED_KEY) == null ? false : json.get(JSON_FAVORITED_KEY).getAsBoolean();
        reposted = json.get(JSON_REPOSTED_KEY) == null ? false : json.get(JSON_REPOSTED_KEY).getAsBoolean();
        listenLater = json.get(JSON_LISTEN_LATER_KEY) != null ? json.get(JSON_LISTEN_LATER_KEY).getAsBoolean() : false;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Cloudcast)) {
            return false;
        }

        Cloudcast cloudcast = (Cloudcast) obj;

        // Every comparison is folded in with &= rather than returning early; listenLater,
        // picturePrimaryColor and revealSections do not take part.
        boolean result = true;
        result &= (createdTime == null ? cloudcast.createdTime == null : createdTime.equals(cloudcast.createdTime));

        result &= (audioLength == cloudcast.audioLength);
        result &= (playCount == cloudcast.playCount);

        result &= (description == null ? cloudcast.description == null : description.equals(cloudcast.description));
        result &= (key == null ? cloudcast.key == null : key.equals(cloudcast.key));
        result &= (name == null ? cloudcast.name == null : name.equals(cloudcast.name));
        result &= (URL == null ? cloudcast.URL == null : URL.equals(cloudcast.URL));
        result &= (tags == null ? cloudcast.tags == null : tags.equals(cloudcast.tags));
        result &= (user == null ? cloudcast.user == null : user.equals(cloudcast.user));
        result &= (pictures == null ? cloudcast.pictures == null : pictures.equals(cloudcast.pictures));
        // ArrayList.equals compares elements pairwise in order, and both lists were sorted at
        // construction.
        result &= (sections == null ? cloudcast.sections == null : sections.equals(cloudcast.sections));

        result &= (reposted == cloudcast.isReposted());
        result &= (favorited == cloudcast.isFavorited());

        return result;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getPicturePrimaryColor() {
        return picturePrimaryColor;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Walks the sorted sections from last to first and returns the first one whose start time is
     * at or below time. With start times 0, 120 and 300, a time of 200 skips the 300 section and
     * returns the 120 section. Returns null when the cloudcast is not timestamped or when time is
     * below every start time.
     */
    public Section getSectionAtTime(int time) {
        if (isTimestamped()) {
            for (int i = sections.size() - 1; i >= 0; --i) {
                Section section = sections.get(i);

                if (time >= section.getStartTime()) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this cloudcast's
     * sections.
     */
    public ArrayList<Section> getSections() {
        return sections;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getURL() {
        return URL;
    }

    public User getUser() {
        return user;
    }

    @Override
    protected void handleUpdate(String action, boolean state) {
        if (action.equals(ApiToggleItem.FAVORITE.getAction())) {
            favorited = state;
        } else if (action.equals(ApiToggleItem.REPOST.getAction())) {
            reposted = state;
        } else if (action.equals(ApiToggleItem.LISTEN_LATER.getAction())) {
            listenLater = state;
        }
    }

    public boolean isFavorited() {
        return favorited;
    }

    public boolean isListenLater() {
        return listenLater;
    }

    public boolean isReposted() {
        return reposted;
    }

    public boolean isTimestamped() {
        // An empty list, or a negative start time on the first section, makes the whole cloudcast
        // count as not timestamped.
        return sections.size() > 0 && sections.get(0).getStartTime() >= 0;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setListenLater(boolean listenLater) {
        this.listenLater = listenLater;
    }

    public void setReposted(boolean reposted) {
        this.reposted = reposted;
    }

    public boolean shouldRevealSections() {
        return revealSections;
    }

    /**
     * FOLLOW is applied to the user object rather than to a field of this class. A null
     * apiToggleItem throws NullPointerException at the switch.
     */
    public void updateToggle(ApiToggleItem apiToggleItem, boolean active) {
        switch (apiToggleItem) {
            case FAVORITE:
                setFavorited(active);
                break;
            case LISTEN_LATER:
                setListenLater(active);
                break;
            case REPOST:
                setReposted(active);
                break;
            case FOLLOW:
                user.setFollowing(active);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the scalar fields and the favorited and reposted flags as properties, then adds user,
     * pictures, tags and sections as trees produced by a Gson built with their serializers on each
     * call.
     */
    public static class JSON implements JsonSerializer<Cloudcast> {
        @Override
        public JsonElement serialize(Cloudcast cloudcast, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();

            object.addProperty(JSON_DESCRIPTION_KEY, cloudcast.description);
            object.addProperty(JSON_PLAY_COUNT_KEY, cloudcast.playCount);
            object.addProperty(JSON_KEY_KEY, cloudcast.key);
            // Uses the constructor's pattern so the output parses back. A missing createdTime stays
            // null, which the constructor reads back as missing.
            object.addProperty(JSON_CREATED_TIME_KEY, cloudcast.createdTime == null ? null : new SimpleDateFormat("yyyy-MM-d'T'H:m:s'Z'", Locale.getDefault()).format(cloudcast.createdTime));
            object.addProperty(JSON_AUDIO_LENGTH_KEY, cloudcast.audioLength);

            object.addProperty(JSON_NAME_KEY, cloudcast.name);
            object.addProperty(JSON_URL_KEY, cloudcast.URL);

            object.addProperty(JSON_FAVORITED_KEY, cloudcast.isFavorited());
            object.addProperty(JSON_REPOSTED_KEY, cloudcast.isReposted());

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Tag.class, new Tag.JSON())
                    .registerTypeAdapter(Pictures.class, new Pictures.JSON())
                    .registerTypeAdapter(Section.class, new Section.JSON())
                    .registerTypeAdapter(User.class, new User.JSON())
                    .create();

            object.add(JSON_USER_KEY, gson.toJsonTree(cloudcast.user));
            object.add(JSON_PICTURES_KEY, gson.toJsonTree(cloudcast.pictures));

            object.add(JSON_TAGS_KEY, gson.toJsonTree(cloudcast.tags));
            // Sections are always written under the sections key, whichever key they were read
            // from, so reading this output back sets revealSections to false.
            object.add(JSON_SECTIONS_KEY, gson.toJsonTree(cloudcast.sections));

            return object;
        }
    }
}
