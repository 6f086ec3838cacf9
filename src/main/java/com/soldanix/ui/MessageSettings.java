/*
 * Reads and writes three on/off message alert preferences through the shared SharedPrefs instance;
 * each reader returns true for a key that was never written.
 */
package com.soldanix.ui;

import android.content.Context;

import com.soldanix.simulatetrade.util.SharedPrefs;

public class MessageSettings {

    /**
     * Each key is shared by one setter and one getter; changing a key here leaves earlier stored
     * choices unread, so they fall back to true.
     */
    private final static String SOUND_KEY = "MSG_SOUND";
    private final static String VIBRATE_KEY = "MSG_VIBRATE";
    private final static String NOTIFY_KEY = "MSG_ISSENDNOTIFY";
    /**
     * Taken from the singleton when the object is built; the constructor's context is not used.
     */
    private SharedPrefs settings = SharedPrefs.getInstance();

    public MessageSettings(Context context) {

    }

    /**
     * 开关消息声音提醒
     */
    public void setSound(boolean isSound) {
        settings.putSetData(SOUND_KEY, isSound);
    }

    /**
     * 开关消息震动提醒
     */
    public void setVibrate(boolean isVibrate) {
        settings.putSetData(VIBRATE_KEY, isVibrate);
    }

    /**
     * 开关消息通知栏显示
     */
    public void setSendNotify(boolean isSendNotify) {
        settings.putSetData(NOTIFY_KEY, isSendNotify);
    }

    /**
     * 是否声音提醒 没有设置过，默认为true
     */
    public boolean isSound() {
        return settings.getSetPrefs().getBoolean(SOUND_KEY, true);
    }

    /**
     * 是否震动提醒 没有设置过，默认为true
     */
    public boolean isVibrate() {
        return settings.getSetPrefs().getBoolean(VIBRATE_KEY, true);
    }

    /**
     * 通知栏是否显示通知 没有设置过，默认为true
     */
    public boolean isSendNotify() {
        return settings.getSetPrefs().getBoolean(NOTIFY_KEY, true);
    }
}
