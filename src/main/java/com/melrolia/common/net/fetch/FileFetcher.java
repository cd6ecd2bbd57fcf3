/*
 * Downloads a URL into a new temporary file on a background executor and reports the result
 * through a callback. downloadFile picks a random .tmp name in the temporary directory and hands a
 * FileDownloader to the executor. The downloader runs a blocking GET through the shared client,
 * wrapped by Firebase Performance tracing, and streams a 2xx body to disk before calling
 * onFileDownloaded. Any other status, or a thrown exception, goes to onError on the executor's
 * thread.
 */
package com.melrolia.common.net.fetch;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melrolia.common.util.Executor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpRetryException;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileFetcher {
	private OkHttpClient httpClient;
	private Executor backgroundExecutor;
	private File temporaryDirectory;

	public FileFetcher(final OkHttpClient httpClient, final Executor backgroundExecutor, final File temporaryDirectory) {
		this.httpClient = httpClient;
		this.backgroundExecutor = backgroundExecutor;
		this.temporaryDirectory = temporaryDirectory;
	}

	public void downloadFile(final String url, final OnFileDownloadedCallback onFileDownloadedCallback) {
		// A random UUID name keeps concurrent downloads into the same directory from sharing one
		// file.
		final File file = new File(temporaryDirectory, UUID.randomUUID().toString() + ".tmp");
		backgroundExecutor.execute(new FileDownloader(url, file, onFileDownloadedCallback));
	}

	public interface OnFileDownloadedCallback {
		public void onFileDownloaded(final File file, final Response response);

		public void onError(final Throwable error);
	}

	private class FileDownloader implements Runnable {
		private String url;
		private File file;
		private OnFileDownloadedCallback onFileDownloadedCallback;

		public FileDownloader(final String url, final File file, final OnFileDownloadedCallback onFileDownloadedCallback) {
			this.url = url;
			this.file = file;
			this.onFileDownloadedCallback = onFileDownloadedCallback;
		}

		@Override
		public void run() {
			try {
				final Request request = new Request.Builder().url(url).get().build();
				final Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
				// Only 2xx counts as success; e.g. a 304 or 404 closes the response and reports an
				// HttpRetryException that carries that code.
				if (response.code() >= 200 && response.code() < 300) {
					final InputStream inputStream = response.body().byteStream();
					final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
					final OutputStream outputStream = new FileOutputStream(file);

					// Copies in 1 KB chunks until read returns -1 at end of stream.
					byte[] data = new byte[1024];
					int count;
					while ((count = bufferedInputStream.read(data)) != -1) {
						outputStream.write(data, 0, count);
					}
					outputStream.flush();

					outputStream.close();
					bufferedInputStream.close();

					onFileDownloadedCallback.onFileDownloaded(file, response);
				} else {
					response.close();
					onFileDownloadedCallback.onError(new HttpRetryException("", response.code()));
				}
			} catch (IOException e) {
				onFileDownloadedCallback.onError(e);
			} catch (IllegalArgumentException e) {
				onFileDownloadedCallback.onError(e);
			}
		}
	}
}
