/*
 * Sets up app-wide services once per process when the Application is created, then serves two
 * shared objects to the rest of the app: a Volley RequestQueue and a slot holding the current
 * live-room info. Push registration with MiPushClient runs only in the process named after the
 * package, while the push logger is installed in every process.
 */
package com.soldanix.simulatetrade.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.soldanix.data.AccountManager;
import com.soldanix.data.StartupHelper;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.util.CrashHandler;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate. getEngine builds it again only if it is still null.
     */
    private RequestQueue engine;
    /**
     * A keyed store whose only key here is "room", written by setRoom and read by getRoom. It is a
     * plain HashMap with no locking.
     */
    private Map<String, Object> attributes = new HashMap<String, Object>();

    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    public static final String PUSH_LOG_TAG = "*****xiaomipush*****";

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel code read here is handed to the analytics config and written to the verbose
        // log.
        String channelCode = ChannelHelper.getChannel(this, "cf8");
        com.umeng.analytics.AnalyticsConfig.setChannel(channelCode);
        LogUtil.verbose("***********MyApplication   onCreate************" + channelCode);
        CrashHandler.getInstance().init(getApplicationContext());
        this.engine = Volley.newRequestQueue(getApplicationContext());
        com.b.c.b.c_2.getInstance().init();
        SharedPrefs.getInstance().init(getApplicationContext());
        ImageOptions.init(getApplicationContext());
        AccountManager.getInstance().init(getApplicationContext());
        StartupHelper.saveSystemInfo(getApplicationContext());
        // Push registration only happens in the main process
        if (isMainProcess()) {
        	LogUtil.verbose("***********MiPushClient.registerPush************");
            MiPushClient.registerPush(this, XIAOMI_APP_ID, XIAOMI_APP_KEY);
        }
        Logger.setLogger(this, new XiaomiLogger(this));
    }

    /**
     * Returns the queue built in onCreate, or builds one from the application context if none
     * exists yet, so callers always get a queue back.
     */
    public RequestQueue getEngine() {
        if (this.engine == null) {
            this.engine = Volley.newRequestQueue(getApplicationContext());
        }
        return this.engine;
    }

    /**
     * Returns null when nothing is stored or after clearRoom. The cast holds because setRoom is
     * the only writer of "room".
     */
    public LiveRoomInfo getRoom() {
        return (LiveRoomInfo) this.attributes.get("room");
    }

    public void setRoom(LiveRoomInfo room) {
        this.attributes.put("room", room);
    }

    public void clearRoom() {
        this.attributes.remove("room");
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name.
     * Processes declared under other names get false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
