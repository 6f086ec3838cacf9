/*
 * Plays sample id 1 once the SoundPool reports a load done, at volume 3 on both sides, priority 0,
 * no loop and rate 1.0.
 */
package com.soldanix.push;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	SoundLoadListener(MiPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	final MiPushMessageReceiver	receiver;

	@Override
	public void onLoadComplete(SoundPool pool, int soundId, int status) {
		pool.play(1, 3, 3, 0, 0, (float) 1.0);
	}
}
