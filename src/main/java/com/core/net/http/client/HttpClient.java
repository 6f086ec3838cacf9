/*
 * Runs GET and POST requests one at a time on a single worker thread and posts each result to the
 * request's listener through a main-looper Handler. execute records the current generation, and
 * cancelAll raises it. Any answer whose recorded generation no longer matches is dropped on the
 * main thread, but its fetch still runs to the end. Text answers are decoded on the worker before
 * posting.
 */
package com.core.net.http.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

/**
 * Fetches HttpRequests one after another on a background thread and hands each answer to its
 * listener on the main thread. cancelAll drops the answers of everything asked before it.
 */
public class HttpClient {

	private static HttpClient instance;

	/**
	 * A single thread means requests complete in the order they were queued.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Declared volatile so that the main-thread check in deliver sees increments made by
	 * cancelAll.
	 */
	private volatile int generation;

	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	public void execute(final HttpRequest request) {
		final int asked = generation;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				byte[] data = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(request.url).openConnection();
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					if (request.method == HttpMethod.POST) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						out.write(request.body == null ? new byte[0] : request.body.getBytes(request.charset));
						out.close();
					}
					status = conn.getResponseCode();
					// Only a 200 answer's body is read; any other status reaches the listener with
					// null data and that status.
					if (status == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							bytes.write(buffer, 0, n);
						}
						in.close();
						data = bytes.toByteArray();
					}
				} catch (Exception e) {
					// Any failure yields null data, even one after a 200 started reading; status
					// stays -1 if no response code arrived.
					data = null;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				deliver(request, asked, data, status);
			}
		});
	}

	private void deliver(final HttpRequest request, final int asked, final byte[] data, final int status) {
		String text = null;
		if (data != null && request.responseType == ResponseType.TEXT) {
			try {
				text = new String(data, request.charset);
			} catch (Exception e) {
				// An unsupported charset name falls back to the platform default.
				text = new String(data);
			}
		}
		final String body = text;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (asked == generation && request.listener != null) {
					request.listener.onResponse(request, data, status, body);
				}
			}
		});
	}

	public void cancelAll() {
		generation++;
	}
}
