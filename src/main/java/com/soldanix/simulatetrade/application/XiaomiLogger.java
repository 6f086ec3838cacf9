/*
 * Routes the push library's log calls to Log.e under one fixed tag, passing the throwable when one
 * is given. setTag is ignored, and the stored application is not read here.
 */
package com.soldanix.simulatetrade.application;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

class XiaomiLogger implements LoggerInterface {

	final MyApplication application;

	XiaomiLogger(final MyApplication application) {
		this.application = application;
	}

	@Override
	public void setTag(String tag) {
		// ignore
	}

	@Override
	public void log(String content, Throwable t) {
		Log.e("*****xiaomipush*****", content, t);
	}

	@Override
	public void log(String content) {
		Log.e("*****xiaomipush*****", content);
	}
}
