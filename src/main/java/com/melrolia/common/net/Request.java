/*
 * Describes one HTTP call: target URL, method and optional body. Equality covers all three fields,
 * so requests with equal URL, method and body match as map keys, which lets identical in-flight
 * requests share one network call.
 */
package com.melrolia.common.net;

import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.common.util.Equals;

import okhttp3.RequestBody;

public class Request {

	public enum Method {

		GET("GET"),
		POST("POST"),
		DELETE("DELETE");

		private String mString;

		Method(String string) {
			mString = string;
		}

		@Override
		public String toString() {
			return mString;
		}
	}

	/*
	 * Fields
	 */

	private MelroliaURL mUrl;

	private Method mMethod;

	private RequestBody mBody;

	/*
	 * Constructor
	 */

	public Request(MelroliaURL url, Method method, RequestBody body) {
		mUrl = url;
		mMethod = method;
		mBody = body;
	}

	/*
	 * Logic
	 */

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Request)) return false;

		Request rhs = (Request) other;
		return Equals.withNull(rhs.mUrl, mUrl) && Equals.withNull(rhs.mBody, mBody) && Equals.withNull(rhs.mMethod, mMethod);
	}

	public RequestBody getBody() {
		return mBody;
	}

	public Method getMethod() {
		return mMethod;
	}

	public String getUrlString() {
		return mUrl.toString();
	}

	@Override
	public int hashCode() {
		// Null fields contribute an empty string, and the three strings are joined before hashing;
		// for example, a GET with no body hashes the URL text followed by "GET".
		String urlString = mUrl == null ? "" : mUrl.toString();
		String methodString = mMethod == null ? "" : mMethod.toString();
		String bodyString = mBody == null ? "" : mBody.toString();

		return (urlString + methodString + bodyString).hashCode();
	}
}
