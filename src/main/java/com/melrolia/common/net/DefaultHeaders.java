/*
 * Holds the headers sent with every request: fixed values such as device id, version and
 * capabilities, plus an access token read from the user state each time the map is built, so login
 * or logout applies to the next request without re-adding anything.
 */
package com.melrolia.common.net;

import com.melrolia.common.util.UserState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultHeaders {

	private Map<String, String> mHeaders;

	private UserState userState;

	public DefaultHeaders(UserState userState) {
		this.userState = userState;
		mHeaders = new HashMap<String, String>();
	}

	public void addHeader(String key, String value) {
		mHeaders.put(key, value);
	}

	public void clear() {
		mHeaders.clear();
	}

	public Set<Map.Entry<String, String>> entrySet() {
		return map().entrySet();
	}

	/**
	 * Builds a fresh copy on each call, so callers cannot change the stored headers, and adds the
	 * token only while logged in.
	 */
	public Map<String, String> map() {
		Map<String, String> headers = new HashMap<String, String>(mHeaders);

		if (userState.isLoggedIn()) {
			headers.put("X-MELROLIA-ACCESSTOKEN", userState.getAccessToken());
		}

		return headers;
	}

	public void setCapabilities(String[] capabilities) {
		StringBuilder sb = new StringBuilder();
		for (String capability : capabilities) {
			sb.append(capability);
			sb.append(",");
		}

		// Drops the trailing comma: for {"a","b"} the builder holds "a,b," and the header becomes
		// "a,b"; an empty array gives an empty value.
		addHeader("X-MELROLIA-CAPABILITIES", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
	}

	public void setDeviceId(String deviceId) {
		addHeader("X-MELROLIA-DEVICE-ID", deviceId);
	}

	public void setVersionNumber(int versionNumber) {
		addHeader("X-MELROLIA-VERSION", String.valueOf(versionNumber));
		addHeader("User-Agent", "Melrolia Android v" + versionNumber);
	}

}
