// Stand-in for the Xiaomi push SDK's command result.
package com.xiaomi.mipush.sdk;

/** The result of a push command such as "register"; result code 0 means success. */
public class MiPushCommandMessage {

	private final String command;
	private final long resultCode;

	public MiPushCommandMessage(String command, long resultCode) {
		this.command = command;
		this.resultCode = resultCode;
	}

	public String getCommand() {
		return command;
	}

	public long getResultCode() {
		return resultCode;
	}
}
