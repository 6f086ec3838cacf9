/*
 * Handles push-service callbacks and turns them into app state and broadcasts. For arrived and
 * pass-through messages, the content is parsed to an int type, that type's flag is set through
 * PushSettings.enableMessage, and ActionReceiveMessage is broadcast so listeners can refresh.
 * Pass-through messages also post to SoundHandler, which calls back notifySound; that builds a
 * SoundPool whose SoundLoadListener plays the tone once loading ends. A clicked notification opens
 * MessageActivity with the type as its "type" extra, and a successful register command broadcasts
 * Action_RegisterOK.
 */
package com.soldanix.push;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import com.cf8.live.R;
import com.soldanix.personalcenter.MessageActivity;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.Utils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushMessageReceiver extends PushMessageReceiver {

	/**
	 * Posts sound requests to the thread whose Looper was current when this receiver was built;
	 * the Message's obj carries the Context that notifySound needs.
	 */
	Handler	handler	= new SoundHandler(this);

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		// 在通知栏收到通知
		Log.e("onMessage", "收到通知消息：" + message.getContent());

		PushSettings.enableMessage(Utils.parseInt(message.getContent()));

		context.sendBroadcast(new Intent(ActionReceiveMessage));
	}

	final void notifySound(Context context) {
		// 加载提示音，加载完成后播放
		SoundPool pool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
		pool.setOnLoadCompleteListener(new SoundLoadListener(this));
		pool.load(context, R.raw.notification, 1);
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("type", Utils.parseInt(message.getContent()));
		// The same parsed type picks what MessageActivity shows; FLAG_ACTIVITY_NEW_TASK lets
		// startActivity run from a non-Activity Context, and CLEAR_TOP brings back an existing
		// MessageActivity instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		// 收到透传消息
		LogUtil.log("收到透传消息：" + message.getContent());

		PushSettings.enableMessage(Utils.parseInt(message.getContent()));
		// a pass-through message shows no notification of its own, so the app sounds it
		handler.obtainMessage(0, context).sendToTarget();

		context.sendBroadcast(new Intent(ActionReceiveMessage));
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		// RESULT_OK
		if ("register".equals(message.getCommand()) && message.getResultCode() == 0) {
			LogUtil.log("小米推送注册成功");
			context.sendBroadcast(new Intent(Action_RegisterOK));
		} else {
			LogUtil.log("小米推送注册失败");
		}
	}

	public static final String	ActionReceiveMessage	= "com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage";

	public static final String	ActionNOMessage			= "com.soldanix.push.MiPushMessageReceiver.ActionNOMessage";

	public static final String	Action_RegisterOK		= "com.soldanix.push.MiPushMessageReceiver.Action_RegisterOK";

}
