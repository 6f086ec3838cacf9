/*
 * Runs one-time application startup, loading custom stocks, the security code table, market data
 * and default technical indicators under a static guard flag. It also saves device and SIM
 * operator details as one comma-joined string in cache preferences and reads that string back. A
 * private helper reads a whole private file into a byte array.
 */
package com.soldanix.data;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.b.c.stock.CodeTable;
import com.b.c.stock.CustomStockStore;
import com.cf8.live.R;
import com.stock.indicator.IndexManager;
import com.soldanix.market.MarketDataManager;
import com.soldanix.simulatetrade.util.SharedPrefs;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 启动辅助
 * 
 */
public class StartupHelper {
	private static boolean ready = false;
	/** 启动数据是否已初始化 */
	private static boolean initialized = false;

	/**
	 * 是否是展示模式
	 * @param context
	 * @return true:宣传模式 false:正常模式
	 */
	public static boolean isDemoMode(Context context) {
		return false;
	}
	
	/**
	 * 开机自启动
	 * @param context
	 */
	public static void initialize(Context context) {
		// The flag is set only after every loader returns, so repeat calls are no-ops. If a loader
		// throws, the flag stays false and the next call starts over.
		if (!initialized) {
			CustomStockStore.getInstance().load(context);
			// 加载股票代码表
			CodeTable.getInstance().load(context, R.raw.securities);
			CodeTable.getInstance().startUpdate();
			MarketDataManager.getInstance().init();

			// load default technical indicators
			IndexManager.getInstance().setResource(context, R.raw.defaulttech);
			IndexManager.getInstance().load();
			initialized = true;
		}
	}
	
	private static void loadCustomSecurities(Context context) {
		// 加载自选股列表数据
		byte[] customSecurities = readFile(context, "CustomSecurities.dat");
		CustomStockStore.getInstance().reset();
		// A missing or unreadable file leaves the store empty after the reset instead of keeping
		// old entries.
		if (customSecurities != null) {
			CustomStockStore.getInstance().fromBytes(customSecurities);
		}
	}
	
	private static byte[] readFile(Context context, String name) {
		byte[] bytes = null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(name);
			// The buffer is sized from available() and filled by a single read.
			bytes = new byte[fis.available()];
			fis.read(bytes);
		} catch (Exception e) {
		}
		// The stream is closed outside the try so it is released either way. If the open fails,
		// null is returned; if the read fails, the allocated array comes back as is.
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}
	

	public static void saveSystemInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperatorName = "";
		// Without a ready SIM the operator field stays empty, giving MODEL,BRAND,SDK,RELEASE
		// followed by a trailing comma.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			simOperatorName = tm.getSimOperatorName();
		}
		String info = android.os.Build.MODEL + "," + android.os.Build.BRAND + "," + android.os.Build.VERSION.SDK_INT + "," + android.os.Build.VERSION.RELEASE + "," + simOperatorName;
		SharedPrefs.getInstance().putCacheData("sysinfo", info);
	}
	
	public static String getSystemInfo() {
		// Returns an empty string until saveSystemInfo has run.
		return SharedPrefs.getInstance().getCachePrefs().getString("sysinfo", "");
	}
}
