package com.core.net.http.client;

/** Whether an HttpRequest's answer is handed on as bytes only or also as text. */
public enum ResponseType {
	BINARY, TEXT
}
