/*
 * Static factories that turn a URL and an optional payload into a Request. GET and DELETE carry no
 * body, while POST sends either form fields or JSON.
 */
package com.melrolia.common.net;

import com.google.gson.JsonElement;
import com.melrolia.common.net.url.MelroliaURL;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBuilder {

	public static Request delete(MelroliaURL url) {
		return new Request(url, Request.Method.DELETE, null);
	}

	public static Request get(MelroliaURL url) {
		return new Request(url, Request.Method.GET, null);
	}

	public static Request post(MelroliaURL url, Map<String, String> body) {
		// A null map still yields an empty form body, so this method never builds a POST without a
		// body.
		if (body == null) return new Request(url, Request.Method.POST, new FormBody.Builder().build());

		FormBody.Builder bodyBuilder = new FormBody.Builder();

		for (Map.Entry<String, String> pair : body.entrySet()) {
			bodyBuilder.add(pair.getKey(), pair.getValue());
		}

		return new Request(url, Request.Method.POST, bodyBuilder.build());
	}

	public static Request postJson(MelroliaURL url, JsonElement body) {
		MediaType JSON = MediaType.parse("application/json");
		RequestBody emptyJSON = RequestBody.create(JSON, "");
		// A null element posts an empty body that keeps the JSON media type.
		RequestBody requestBody = (body != null ? RequestBody.create(JSON, body.toString().getBytes()) : emptyJSON);
		return new Request(url, Request.Method.POST, requestBody);
	}

}
