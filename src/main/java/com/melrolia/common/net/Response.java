/*
 * Holds the status code and fully read body bytes of a finished HTTP call, plus the callback
 * interface that asynchronous requests report through.
 */
package com.melrolia.common.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class Response {
	public interface Handler<R extends Response> {

		public void onError(R response, Exception error);

		public void onResponse(R response);

	}

	private int mStatusCode;

	private byte[] mBody;

	public Response(int statusCode, byte[] body) {
		mStatusCode = statusCode;
		mBody = body;
	}

	public Response(okhttp3.Response response) throws IOException {
		// Reads the whole body into memory, which consumes the OkHttp body, so it can happen only
		// once per response.
		this(response.code(), response.body().bytes());
	}

	public byte[] getBody() {
		return mBody;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public JsonElement parseBodyToJson() throws JsonSyntaxException {
		// Decodes with the platform default charset before parsing.
		String body = new String(mBody);
		return new JsonParser().parse(body);
	}
}
