package com.core.net.http.client;

/** STATIC for the quote server's data files, DYNAMIC for pages made per request. */
public enum RequestMode {
	STATIC, DYNAMIC
}
