package com.soldanix.simulatetrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's three preference files (user data, settings, cache), opened once with the
 * application context in MyApplication.
 */
public class SharedPrefs {

	private static final String USER_PREFS_NAME = "user";
	private static final String SET_PREFS_NAME = "setting";
	private static final String CACHE_PREFS_NAME = "cache";

	private static final SharedPrefs INSTANCE = new SharedPrefs();

	private SharedPreferences userPrefs;
	private SharedPreferences setPrefs;
	private SharedPreferences cachePrefs;

	private SharedPrefs() {
	}

	public static SharedPrefs getInstance() {
		return INSTANCE;
	}

	/**
	 * Opens the three files; must run before any getter or put.
	 */
	public void init(Context context) {
		userPrefs = context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
		setPrefs = context.getSharedPreferences(SET_PREFS_NAME, Context.MODE_PRIVATE);
		cachePrefs = context.getSharedPreferences(CACHE_PREFS_NAME, Context.MODE_PRIVATE);
	}

	public SharedPreferences getUserPrefs() {
		return userPrefs;
	}

	public SharedPreferences getSetPrefs() {
		return setPrefs;
	}

	public SharedPreferences getCachePrefs() {
		return cachePrefs;
	}

	public void putUserData(String key, String value) {
		userPrefs.edit().putString(key, value).commit();
	}

	public void putUserData(String key, int value) {
		userPrefs.edit().putInt(key, value).commit();
	}

	public void putUserData(String key, boolean value) {
		userPrefs.edit().putBoolean(key, value).commit();
	}

	public void putUserData(String key, float value) {
		userPrefs.edit().putFloat(key, value).commit();
	}

	/**
	 * Empties the user file (the log-in of the current user); settings and cache stay.
	 */
	public void clearUserData() {
		userPrefs.edit().clear().commit();
	}

	public void putSetData(String key, String value) {
		setPrefs.edit().putString(key, value).commit();
	}

	public void putSetData(String key, int value) {
		setPrefs.edit().putInt(key, value).commit();
	}

	public void putSetData(String key, boolean value) {
		setPrefs.edit().putBoolean(key, value).commit();
	}

	public void putCacheData(String key, String value) {
		cachePrefs.edit().putString(key, value).commit();
	}

	public void putCacheData(String key, int value) {
		cachePrefs.edit().putInt(key, value).commit();
	}

	public void putCacheData(String key, boolean value) {
		cachePrefs.edit().putBoolean(key, value).commit();
	}
}
