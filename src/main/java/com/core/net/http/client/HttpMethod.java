package com.core.net.http.client;

/** The HTTP method of an HttpRequest. */
public enum HttpMethod {
	GET, POST
}
