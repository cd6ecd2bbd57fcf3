package com.melrolia.common.api.buildable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melrolia.common.api.User;
import com.melrolia.common.net.fetch.Buildable;

import java.io.IOException;

public class UserBuilder implements Buildable<User> {

    private JsonParser mJsonParser = new JsonParser();

    @Override
    public User build(byte[] data) throws IOException {
        String strData = new String(data);

        try {
            // Gson parse failures, and JSON that is not an object, are rethrown as IOException, the
            // only checked exception build declares, so callers see one failure type.
            JsonObject object = mJsonParser.parse(strData).getAsJsonObject();
            return new User(object);
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("UserBuilderError: Error Parsing Json");
        }
    }
}
