package com.core.net.http.client;

/** Receives the answer to an HttpRequest on the main thread. */
public interface QuoteResponseListener {

	/**
	 * @param data the answer's bytes, null when the request failed
	 * @param netstatus the HTTP status, -1 when no answer came
	 * @param text the answer as text for ResponseType.TEXT, else null
	 */
	void onResponse(HttpRequest request, byte[] data, int netstatus, String text);
}
