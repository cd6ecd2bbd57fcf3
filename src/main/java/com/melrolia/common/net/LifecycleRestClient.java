/*
 * Ties the REST client to an owner's lifecycle. Each asynchronous call is tracked until its
 * callback runs. onDestroy marks the client destroyed and cancels every tracked call. From then
 * on, new requests are refused and late callbacks are dropped before reaching the caller's
 * handler.
 */
package com.melrolia.common.net;

import com.melrolia.common.util.Executor;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Named;

import okhttp3.OkHttpClient;

public class LifecycleRestClient extends RestClient {

	private boolean mDestroyed = false;

	/**
	 * Calls whose callback has not yet run; entries leave when their callback runs or on destroy.
	 */
	private ArrayList<ExecutingRequest> mExecutingRequests = new ArrayList<ExecutingRequest>();

	public LifecycleRestClient(OkHttpClient httpClient, @Named("ACTIVITY_EXECUTOR") Executor executor, DefaultHeaders defaultHeaders) {
		super(httpClient, defaultHeaders, executor);
	}

	private void cancelAllRequests() {
		for (ExecutingRequest executingRequest : mExecutingRequests) {
			executingRequest.cancelable.cancel();
		}

		mExecutingRequests.removeAll(mExecutingRequests);
	}

	@Override
	public Cancelable executeRequest(final Request request, final Response.Handler responseHandler) {
		// After destruction nothing is sent, and the returned handle does nothing.
		if (mDestroyed) {
			return new NullCancelable();
		}

		final ExecutingRequest executingRequest = new ExecutingRequest();
		executingRequest.cancelable = super.executeRequest(request, new Response.Handler() {

			@Override
			public void onError(Response response, Exception error) {
				// Checked first, so a response arriving after onDestroy never reaches a handler
				// whose owner is gone.
				if (mDestroyed) return;
				mExecutingRequests.remove(executingRequest);
				if (responseHandler == null) return;
				responseHandler.onError(response, error);
			}

			@Override
			public void onResponse(Response response) {
				if (mDestroyed) return;
				mExecutingRequests.remove(executingRequest);
				if (responseHandler == null) return;
				responseHandler.onResponse(response);
			}

		});
		mExecutingRequests.add(executingRequest);

		return executingRequest.cancelable;
	}

	public boolean isDestroyed() {
		return mDestroyed;
	}

	public void onDestroy() {
		mDestroyed = true;
		cancelAllRequests();
	}

	@Override
	public Response executeRequest(Request request) throws IOException {
		if (mDestroyed) {
			// Blocking calls fail with an exception instead, as they have no handler to silence.
			throw new IOException("LifecycleRestClient is destroyed.");
		}

		return super.executeRequest(request);
	}

	private class ExecutingRequest {
		public Cancelable cancelable = new NullCancelable();
	}

	private class NullCancelable implements Cancelable {

		@Override
		public void cancel() {

		}

	}

}
