/*
 * Fetches an object with a GET through RestClient and decodes the body with a Buildable, either
 * asynchronously through a ResponseHandler or synchronously by returning the object.
 */
package com.melrolia.common.net.fetch;

import com.melrolia.common.net.Cancelable;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;

import java.io.IOException;

public class ObjectFetcher<ObjectType> {
	private Buildable<ObjectType> mBuildable;
	private RestClient mRestClient;

	public ObjectFetcher(final RestClient restClient, final Buildable<ObjectType> buildable) {
		mBuildable = buildable;
		mRestClient = restClient;
	}

	public Cancelable requestAsync(final MelroliaURL url, final ResponseHandler<ObjectType> responseHandler) {
		// Returns RestClient's Cancelable; the handler runs on whichever thread RestClient uses to
		// call Response.Handler.
		return mRestClient.executeRequest(RequestBuilder.get(url), new Response.Handler() {
			@Override
			public void onError(final Response response, final Exception e) {
				responseHandler.onError(e);
			}

			@Override
			public void onResponse(final Response response) {
				// A decode IOException is reported through onError instead of onReceived.
				try {
					final ObjectType object = mBuildable.build(response.getBody());
					responseHandler.onReceived(object);
				} catch (IOException e) {
					responseHandler.onError(e);
				}
			}
		});
	}

	public ObjectType requestSync(final MelroliaURL url) throws IOException {
		final Response response = mRestClient.executeRequest(RequestBuilder.get(url));
		// Decode failures reach the caller as IOException.
		return mBuildable.build(response.getBody());
	}
}
