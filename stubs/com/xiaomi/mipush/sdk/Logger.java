// Stand-in for the Xiaomi push SDK's log settings: keeps the logger it is given for tests to read.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/** Where the push SDK logs. */
public class Logger {

	/** The logger last set. */
	public static LoggerInterface logger;

	public static void setLogger(Context context, LoggerInterface newLogger) {
		logger = newLogger;
	}
}
