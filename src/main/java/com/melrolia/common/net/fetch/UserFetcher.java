package com.melrolia.common.net.fetch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melrolia.common.api.User;
import com.melrolia.common.net.RestClient;

import java.io.IOException;

public class UserFetcher extends ObjectFetcher<User> {
	public UserFetcher(final RestClient client, final JsonParser jsonParser) {
		super(client, new Buildable<User>() {
			@Override
			public User build(final byte[] bytes) throws IOException {
				// new String uses the platform default charset. A body that is not a JSON object
				// fails with IOException, as the fetcher's handler expects.
				try {
					final JsonObject json = jsonParser.parse(new String(bytes)).getAsJsonObject();
					return new User(json);
				} catch (JsonParseException | IllegalStateException e) {
					throw new IOException("UserFetcherError: Error Parsing Json");
				}
			}
		});
	}
}
