/*
 * Holds a tag's key, name and URL read from a Gson JsonObject, with value equality and a matching
 * hash. A nested serializer writes the same three keys back.
 */
package com.melrolia.common.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Objects;

public class Tag {
    private static final String JSON_KEY_KEY = "key";
    private static final String JSON_NAME_KEY = "name";
    private static final String JSON_URL_KEY = "url";

    private String key;
    private String name;
    private String URL;

    /**
     * All three keys must be present, because a missing one makes get return null and the chained
     * getAsString throw.
     */
    public Tag (JsonObject tagObject)
    {
        URL = tagObject.get(JSON_URL_KEY).getAsString();
        name = tagObject.get(JSON_NAME_KEY).getAsString();
        key = tagObject.get(JSON_KEY_KEY).getAsString();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Tag))
            return false;

        Tag tag = (Tag) obj;

        return  ((URL == null) ? tag.URL == null : URL.equals(tag.URL)) &
                ((name == null) ? tag.name == null : name.equals(tag.name)) &
                ((key == null) ? tag.key == null : key.equals(tag.key));
    }

    /**
     * Hashes the same three fields that equals compares, so equal tags get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(URL, name, key);
    }

    public String getKey()
    {
        return key;
    }

    public String getName()
    {
        return name;
    }

    public String getURL()
    {
        return URL;
    }

    /**
     * Output uses the keys the constructor reads, so serializing a Tag and constructing from the
     * result rebuilds an equal Tag.
     */
    public static class JSON implements JsonSerializer<Tag> {
        @Override
        public JsonElement serialize(Tag src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject tagObject = new JsonObject();

            tagObject.addProperty(JSON_KEY_KEY, src.key);
            tagObject.addProperty(JSON_NAME_KEY, src.name);
            tagObject.addProperty(JSON_URL_KEY, src.URL);

            return tagObject;
        }
    }
}
