/*
 * Fetches an image over HTTP and decodes its body with a Buildable, either asynchronously or
 * blocking. requestAsync enqueues the call with Firebase Performance tracing and returns a
 * Cancelable that wraps the Call. When the response arrives, the body is read and decoded on the
 * client's callback thread, and the result or error is then posted to the handler through the
 * executor. requestSync runs on the caller's thread and decodes directly.
 */
package com.melrolia.common.net.fetch;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melrolia.common.net.Cancelable;
import com.melrolia.common.util.Executor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageFetcher<ImageType> {
	private OkHttpClient mClient = new OkHttpClient();
	private Executor mExecutor;
	private Buildable<ImageType> mBuildable;

	public ImageFetcher(final OkHttpClient client, final Executor executor, final Buildable<ImageType> buildable) {
		mExecutor = executor;
		mBuildable = buildable;
		mClient = client;
	}

	/**
	 * A null handler means the caller ignores the outcome, so nothing is posted.
	 */
	private void executeOnError(final Exception error, final ResponseHandler<ImageType> responseHandler) {
		if (responseHandler == null) {
			return;
		}

		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				responseHandler.onError(error);
			}
		});
	}

	private void executeOnImageReceived(final Response response, final ResponseHandler<ImageType> responseHandler) {
		if (responseHandler == null) {
			return;
		}

		// Decoding happens before posting, so an IOException from reading or decoding is reported
		// through onError instead of onReceived.
		try {
			final ImageType image = imageFromResponse(response);

			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						responseHandler.onReceived(image);
					} catch (Exception receiveException) {
						responseHandler.onError(receiveException);
					}
				}
			});
		} catch (IOException e) {
			executeOnError(e, responseHandler);
		}
	}

	private ImageType imageFromResponse(final Response response) throws IOException {
		return mBuildable.build(response.body().bytes());
	}

	public Cancelable requestAsync(final String url, final ResponseHandler<ImageType> responseHandler) {
		final HttpUrl httpUrl = HttpUrl.parse(url);

		final Request request = new Request.Builder().get().url(httpUrl).build();
		final Call call = mClient.newCall(request);

		FirebasePerfOkHttpClient.enqueue(call, new Callback() {
			@Override
			public void onFailure(final Call requestCall, final IOException e) {
				executeOnError(e, responseHandler);
			}

			@Override
			public void onResponse(final Call requestCall, final Response response) throws IOException {
				executeOnImageReceived(response, responseHandler);
			}
		});
		return new Cancelable() {
			@Override
			public void cancel() {
				call.cancel();
			}
		};
	}

	public ImageType requestSync(final String url) throws IOException {
		final HttpUrl httpUrl = HttpUrl.parse(url);

		final Request request = new Request.Builder().get().url(httpUrl).build();
		final Call call = mClient.newCall(request);

		// Decodes whatever body arrives; an IOException from the network or from the Buildable
		// propagates to the caller.
		return imageFromResponse(FirebasePerfOkHttpClient.execute(call));
	}
}
