/*
 * Turns Requests into OkHttp calls with the default headers attached, either blocking or
 * asynchronously. Asynchronous requests are first registered in one map shared by every instance.
 * If an equal request is already in flight, the new handler joins it; otherwise the call is
 * enqueued. The network callback converts the result, treats non-2xx codes as errors, and posts
 * delivery through the executor, where the map calls every joined handler and drops the entry.
 */
package com.melrolia.common.net;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melrolia.common.util.Executor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class RestClient {

	/**
	 * Static, so deduplication spans all clients, including lifecycle-bound ones.
	 */
	private static RequestCallbackMap requestCallbackMap = new RequestCallbackMap();

	private Executor executor;

	private OkHttpClient httpClient;

	private DefaultHeaders defaultHeaders;

	public RestClient(OkHttpClient httpClient, DefaultHeaders defaultHeaders, Executor executor) {
		this.httpClient = httpClient;
		this.executor = executor;
		this.defaultHeaders = defaultHeaders;
	}

	private class NullCancelable implements Cancelable {

		@Override
		public void cancel() {

		}

	}

	private void addDefaultHeaders(okhttp3.Request.Builder requestBuilder) {
		for (Map.Entry<String, String> entry : defaultHeaders.entrySet()) {
			requestBuilder.addHeader(entry.getKey(), entry.getValue());
		}
	}

	private IOException checkForError(okhttp3.Response response) {
		// Any status outside 200–299 counts as an error; for example, 204 passes, while 304 and
		// 404 fail.
		if (response.code() < 200 || response.code() >= 300) {
			return new IOException("HTTP Error Code: " + response.code());
		}

		return null;
	}

	private void executeOnError(final Request request, final Response response, final Exception error) {
		// Delivery goes through the executor rather than running handlers directly on the OkHttp
		// callback thread.
		executor.execute(new Runnable() {

			@Override
			public void run() {
				requestCallbackMap.respondWithErrorToRequest(request, response, error);
			}

		});
	}

	private void executeOnResponse(final Request request, final Response httpResponse) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				requestCallbackMap.respondToRequest(request, httpResponse);
			}

		});
	}

	private okhttp3.Request okHttpRequestFromRequest(Request request) {
		okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
		requestBuilder.url(request.getUrlString());

		addDefaultHeaders(requestBuilder);

		populateMethodAndBody(requestBuilder, request);

		return requestBuilder.build();
	}

	private void populateMethodAndBody(okhttp3.Request.Builder requestBuilder, Request request) {
		// GET keeps the builder's default method and sends no body; other methods pass their body,
		// which is null for DELETE.
		if (request.getMethod() == Request.Method.GET) {
			return;
		} else {
			requestBuilder.method(request.getMethod().toString(), request.getBody());
		}
	}

	public Cancelable executeRequest(final Request request, final Response.Handler responseHandler) {
		final okhttp3.Request httpRequest = okHttpRequestFromRequest(request);
		final Call call = httpClient.newCall(httpRequest);

		// Only the first registration of a request keeps this cancel hook, which stops the shared
		// call.
		RequestCallbackMap.RegisterResponse registerResponse = requestCallbackMap.registerRequest(request, responseHandler, new Cancelable() {

			@Override
			public void cancel() {
				if (!call.isCanceled()) {
					call.cancel();
				}
			}

		});

		// An identical request is already in flight; its result is delivered to this handler as well
		if (registerResponse.requestRegistered) {
			return registerResponse;
		}

		FirebasePerfOkHttpClient.enqueue(call, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// A call cancelled by its last handler has left the map; a later identical request
				// may already stand there, and must not get this failure.
				if (call.isCanceled()) {
					return;
				}
				// Network failures carry status 0 and an empty body, so handlers can read a
				// Response without null checks.
				Response errorResponse = new Response(0, new byte[0]);
				executeOnError(request, errorResponse, e);
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				IOException responseException = checkForError(response);

				try {
					if (responseException != null) {
						// Error responses still carry their body, so handlers can read the
						// server's error details.
						Response errorResponse = new Response(response);
						executeOnError(request, errorResponse, responseException);
						return;
					}

					Response httpResponse = new Response(response);
					executeOnResponse(request, httpResponse);
				} catch (IOException e) {
					// A body cut off while it is read fails the request as a network failure does.
					onFailure(call, e);
				}
			}

		});

		return registerResponse;
	}

	public Executor getExecutor() {
		return executor;
	}

	public Response executeRequest(Request request) throws IOException {
		okhttp3.Request httpRequest = okHttpRequestFromRequest(request);
		okhttp3.Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest));

		IOException responseException = checkForError(response);
		if (responseException != null) {
			// The body is closed here because no Response object will own it once the exception is
			// thrown.
			response.close();
			throw responseException;
		}

		return new Response(response);
	}

}
