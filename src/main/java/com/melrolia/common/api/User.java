/*
 * Models a user profile read from a Gson JsonObject and keeps it in step with other copies of the
 * same user through Syncable. Every User registers itself on construction. A broadcast whose key
 * matches this user's key and whose action is "follow" sets the following flag. The nested JSON
 * adapter reads through the constructor and writes back only a subset of the fields.
 */
package com.melrolia.common.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Objects;

public class User extends Syncable {
    private static final String JSON_CITY_KEY = "city";

    private static final String JSON_COUNTRY_KEY = "country";

    private static final String JSON_COVER_PICTURES_KEY = "cover_pictures";

    private static final String JSON_FOLLOWER_COUNT_KEY = "follower_count";

    private static final String JSON_FOLLOWING_KEY = "following";

    private static final String JSON_KEY_KEY = "key";

    private static final String JSON_NAME_KEY = "name";

    private static final String JSON_PICTURES_KEY = "pictures";

    private static final String JSON_PICTURE_PRIMARY_COLOR_KEY = "picture_primary_color";

    private static final String JSON_URL_KEY = "url";

    private static final String JSON_USERNAME_KEY = "username";

    private Pictures coverPictures;

    private String city;

    private String country;

    private int followerCount;

    private boolean following;

    private String key;

    private String name;

    private Pictures pictures;

    private String primaryColor;

    private String URL;

    private String username;

    /**
     * url, username, name, key and pictures are required, while follower_count, cover_pictures,
     * picture_primary_color, country and city are optional.
     */
    public User(JsonObject userObject)
    {
        URL = userObject.get(JSON_URL_KEY).getAsString();
        username = userObject.get(JSON_USERNAME_KEY).getAsString();
        name = userObject.get(JSON_NAME_KEY).getAsString();
        key = userObject.get(JSON_KEY_KEY).getAsString();
        // A missing "following" key leaves the flag false.
        following = userObject.has(JSON_FOLLOWING_KEY) && userObject.get(JSON_FOLLOWING_KEY).getAsBoolean();
        // Pictures receives this user's key, so key must be read before this line.
        pictures = new Pictures(userObject.get(JSON_PICTURES_KEY).getAsJsonObject(), key);

        // Without these keys, followerCount stays 0, coverPictures and primaryColor stay null, and
        // country and city become "".
        if (userObject.has(JSON_FOLLOWER_COUNT_KEY))
            followerCount = userObject.get(JSON_FOLLOWER_COUNT_KEY).getAsInt();

        if (userObject.has(JSON_COVER_PICTURES_KEY))
            coverPictures = new Pictures(userObject.get(JSON_COVER_PICTURES_KEY).getAsJsonObject(), key);

        if (userObject.has(JSON_PICTURE_PRIMARY_COLOR_KEY))
            primaryColor = userObject.get(JSON_PICTURE_PRIMARY_COLOR_KEY).getAsString();

        if (userObject.has(JSON_COUNTRY_KEY))
            country = userObject.get(JSON_COUNTRY_KEY).getAsString();
        else
            country = "";

        if (userObject.has(JSON_CITY_KEY))
            city = userObject.get(JSON_CITY_KEY).getAsString();
        else
            city = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof User))
            return false;

        User user = (User) obj;

        // following is part of equality, so a copy changed through setFollowing stops equaling a
        // copy that was not changed.
        return  ((URL == null) ? user.URL == null : URL.equals(user.URL)) &
                ((key == null) ? user.key == null : key.equals(user.key)) &
                ((name == null) ? user.name == null : name.equals(user.name)) &
                ((username == null) ? user.username == null : username.equals(user.username)) &
                ((pictures == null) ? user.pictures == null : pictures.equals(user.pictures)) &
                (following == user.following);
    }

    @Override
    public int hashCode() {
        // Pictures is left out, so equal users still hash alike.
        return Objects.hash(URL, key, name, username, following);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public Pictures getCoverPictures()
    {
        return coverPictures;
    }

    public int getFollowerCount()
    {
        return followerCount;
    }

    /**
     * Made public here. Syncable compares broadcast keys against this value.
     */
    @Override
    public String getKey()
    {
        return key;
    }

    public String getName()
    {
        return name;
    }

    public Pictures getPictures()
    {
        return pictures;
    }

    public String getPrimaryColor()
    {
        return primaryColor;
    }

    public String getURL()
    {
        return URL;
    }

    public String getUsername()
    {
        return username;
    }

    /**
     * Runs for every live User with the broadcast key. For example, Syncable.onUpdate(key,
     * "follow", true) marks each such instance as followed.
     */
    @Override
    protected void handleUpdate(String action, boolean isActive) {
        // only the follow action changes state here
        if (action.equals("follow")) {
            following = isActive;
        }
    }

    public boolean isFollowing()
    {
        return following;
    }

    /**
     * Changes only this instance and broadcasts nothing. The instance method onUpdate is the one
     * that notifies listeners and every copy.
     */
    public void setFollowing(boolean following)
    {
        this.following = following;
    }

    public static class JSON implements JsonSerializer<User>, JsonDeserializer<User> {
        @Override
        public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return new User(json.getAsJsonObject());
        }

        /**
         * Writes only url, name, key, username, following and pictures. After a round trip through
         * deserialize, followerCount is 0, country and city are "", and coverPictures and
         * primaryColor are null.
         */
        @Override
        public JsonElement serialize(User src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject userObject = new JsonObject();

            userObject.addProperty(JSON_URL_KEY, src.URL);
            userObject.addProperty(JSON_NAME_KEY, src.name);
            userObject.addProperty(JSON_KEY_KEY, src.key);
            userObject.addProperty(JSON_USERNAME_KEY, src.username);
            userObject.addProperty(JSON_FOLLOWING_KEY, src.following);
            // pictures is written through a fresh Gson that has Pictures.JSON registered.
            userObject.add(JSON_PICTURES_KEY, new GsonBuilder().registerTypeAdapter(Pictures.class, new Pictures.JSON()).create().toJsonTree(src.pictures));

            return userObject;
        }
    }
}
