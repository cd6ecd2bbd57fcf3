/*
 * Holds a URL string that has been checked against the configured endpoints. Every factory leads
 * to the private constructor, which parses the string, appends any query parameters, and searches
 * the Endpoint values for one whose host and leading path segments match. A URL that matches none
 * throws InvalidMelroliaURLException. equals, hashCode and getPath derive from the stored
 * normalized string.
 */
package com.melrolia.common.net.url;

import com.melrolia.common.constants.Properties;

import java.util.Map;

import okhttp3.HttpUrl;

public class MelroliaURL {
	private static final String SCHEME_APP_LINK = "mc";

	private Endpoint mEndpoint;
	private String mUrl;

	public static MelroliaURL fromPath(final String path, final MelroliaURL.Endpoint endpoint) throws InvalidMelroliaURLException {
		return fromPath(path,endpoint,null);
	}

	/**
	 * @param path     String to get url from
	 * @param endpoint {@link Endpoint} of the path
	 * @return {@link MelroliaURL} from the path
	 * @throws InvalidMelroliaURLException
	 */
	public static MelroliaURL fromPath(final String path, final MelroliaURL.Endpoint endpoint, final Map<String, String> queryParameters) throws InvalidMelroliaURLException {
		return new MelroliaURL(Properties.scheme + "://" + endpoint + path, queryParameters);
	}

	public static MelroliaURL fromURL(final String url) throws InvalidMelroliaURLException {
		return fromURL(url, null);
	}

	public static MelroliaURL fromURL(final String url, final Map<String, String> queryParameters) throws InvalidMelroliaURLException {
		return new MelroliaURL(url, queryParameters);
	}

	private MelroliaURL(final String url, final Map<String, String> queryParameters) throws InvalidMelroliaURLException {
		final HttpUrl httpUrl = urlByAppendingQuery(url, queryParameters);
		mEndpoint = getEndpoint(httpUrl);
		mUrl = httpUrl.toString();

		if (mEndpoint == null) {
			throw new InvalidMelroliaURLException();
		}
	}

	private Endpoint getEndpoint(final HttpUrl httpUrl) {
		// The first matching endpoint in declaration order wins, so APP_INTERNAL is tried before
		// MOBILE_WEB, WEB and API.
		for (Endpoint e : Endpoint.values()) {
			if (matchesEndpoint(httpUrl, e)) {
				return e;
			}
		}

		return null;
	}

	private boolean matchesEndpoint(final HttpUrl httpUrl, final Endpoint endpoint) {
		final HttpUrl url = stripOldStyleAppLinkUrl(httpUrl);
		HttpUrl base = endpoint.baseUrl();

		final HttpUrl.Builder builder = endpoint.baseUrl().newBuilder();
		// Drops the first empty segment of the base so that a trailing slash does not demand an
		// empty segment in the candidate; e.g. ["m", ""] becomes ["m"].
		for (int i = 0; i < base.pathSegments().size(); i++) {
			final String pathPart = base.pathSegments().get(i);
			if (pathPart.equals("")) {
				builder.removePathSegment(i);
				base = builder.build();
				break;
			}
		}

		// This check lets the prefix loop below index the candidate's segments without running
		// past them.
		if (url.pathSegments().size() < base.pathSegments().size()) {
			return false;
		}

		if (!url.host().equals(base.host())) {
			return false;
		}

		// A base with no path is a single empty segment and matches any path on the same host.
		if (base.pathSegments().size() == 1 && base.pathSegments().get(0).equals("")) {
			return true;
		}

		// Prefix match: base /m matches /m/artist/1 but not /web/artist/1.
		for (int i = 0; i < base.pathSegments().size(); i++) {
			final String pathPart = base.pathSegments().get(i);

			if (!pathPart.equals(url.pathSegments().get(i))) {
				return false;
			}
		}

		return true;
	}

	//handle old style deep links
	private HttpUrl stripOldStyleAppLinkUrl(final HttpUrl httpUrl) {
		HttpUrl url = httpUrl;
		String scheme = url.scheme();
		if (scheme != null && scheme.equals(SCHEME_APP_LINK)) {
			final String host = url.host();
			// realPath puts the host in front of the path, e.g. host artist and path /123 give
			// /artist/123, which is appended under the WEB endpoint host.
			if (!host.endsWith("musicsite.example")) {
				final String realPath = "/" + host + url.encodedPath();
				url = HttpUrl.parse("https://www.musicsite.example").newBuilder().scheme(Properties.scheme).host(Endpoint.WEB.toString()).addEncodedPathSegment(realPath).build();
			}

			url = url.newBuilder().scheme(Properties.scheme).build();
		}

		return url;
	}

	public MelroliaURL changeToEndpoint(final MelroliaURL.Endpoint endpoint) {
		final HttpUrl url = HttpUrl.parse(mUrl);
		final HttpUrl endpointUrl = endpoint.baseUrl();
		final HttpUrl.Builder builder = endpointUrl.newBuilder();

		// The query and port are copied from the source url; only the host and base path change.
		// The query is copied encoded, so encoded separators in its values stay encoded.
		builder.encodedQuery(url.encodedQuery());

		// Skips as many leading source segments as the target base has, then copies the rest; e.g.
		// target base /m and source /web/artist/1 give /m/artist/1.
		int basePathStartIndex = endpointUrl.pathSegments().size();
		//a base url without a path has a single empty path segment
		if (basePathStartIndex == 1 && endpointUrl.pathSegments().get(0).equals("")) {
			basePathStartIndex = 0;
		}

		for (int i = basePathStartIndex; i < url.pathSegments().size(); i++) {
			final String pathPart = url.pathSegments().get(i);
			builder.addPathSegment(pathPart);
		}

		builder.port(url.port());

		final HttpUrl newUrl = builder.build();
		// Re-validated, so the result must still match an endpoint or InvalidMelroliaURLException
		// is thrown.
		return new MelroliaURL(newUrl.toString(), null);
	}

	@Override
	public boolean equals(final Object o) {
		if (o instanceof MelroliaURL) {
			final MelroliaURL url = (MelroliaURL) o;
			return mUrl.equals(url.mUrl);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return mUrl.hashCode();
	}

	public String getPath() {
		return HttpUrl.parse(mUrl).encodedPath();
	}

	@Override
	public String toString() {
		return mUrl;
	}

	/**
	 * addQueryParameter percent-encodes each value, and parameters follow any existing query in
	 * map iteration order.
	 */
	public HttpUrl urlByAppendingQuery(final String string, final Map<String, String> parameters) {
		// parse returns null for an unparseable string, which fails at newBuilder rather than with
		// InvalidMelroliaURLException.
		final HttpUrl url = HttpUrl.parse(string);
		final HttpUrl.Builder builder = url.newBuilder();
		if (parameters == null) {
			return builder.build();
		}
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			builder.addQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build();
	}

	public enum Endpoint {
		/*
		 * Each Endpoint needs a corresponding string in Properties.
		 */
		APP_INTERNAL,
		MOBILE_WEB,
		WEB,
		API;

		/**
		 * The Properties text may include a path, which matchesEndpoint then compares segment by
		 * segment.
		 */
		private HttpUrl baseUrl() {
			return HttpUrl.parse(Properties.scheme + "://" + toString());
		}

		@Override
		public String toString() {
			// Returns the configured Properties value, not the constant name, so concatenation in
			// fromPath and baseUrl inserts that value.
			switch (this) {
				case APP_INTERNAL:
					return Properties.URLs.getAppInternal();
				case MOBILE_WEB:
					return Properties.URLs.getMobileWeb();
				case WEB:
					return Properties.URLs.getWeb();
				case API:
					return Properties.URLs.getApi();
				default:
					return "";
			}
		}
	}
}
