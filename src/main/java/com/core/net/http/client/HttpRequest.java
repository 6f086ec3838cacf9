package com.core.net.http.client;

/** One request of the quote and news HTTP client: what to fetch and who gets the answer. */
public class HttpRequest {
	public String url;
	public String tag;
	public String charset = "UTF-8";
	public HttpMethod method = HttpMethod.GET;
	public ResponseType responseType = ResponseType.BINARY;
	public RequestMode mode = RequestMode.DYNAMIC;
	public boolean cacheable;
	/** The caller's own context for the answer. */
	public Object extra;
	public QuoteResponseListener listener;
	/** The form body of a POST. */
	public String body;
}
