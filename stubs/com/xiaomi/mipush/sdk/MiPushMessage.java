// Stand-in for the Xiaomi push SDK's message.
package com.xiaomi.mipush.sdk;

/** A pushed message with its content. */
public class MiPushMessage {

	private final String content;

	public MiPushMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
