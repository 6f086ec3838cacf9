/*
 * Holds one process-wide set of the session, user profile, money store and account store. The set
 * is created by the first init call and handed out by the getters.
 */
package com.soldanix.data;

import android.content.Context;

import com.soldanix.simulatetrade.application.AppInfo;

public class AccountManager {

	private static class InstanceHolder {
		private static final AccountManager INSTANCE = new AccountManager();
	}

	public static AccountManager getInstance() {
		return InstanceHolder.INSTANCE;
	}


	private AppInfo session;
	private UserProfile profile;
	private MoneyStore moneyStore;
	private AccountStore accountStore;

	/**
	 * Only the first call builds the objects and later calls do nothing. Every getter returns null
	 * until this has run.
	 */
	public void init(Context context) {
		if (session == null) {
			session = new AppInfo();
			profile = new UserProfile(context);
			moneyStore = new MoneyStore(context);
			accountStore = new AccountStore(context);
		}
	}

	/**
	 * The uid is stored first because saveCredentials reads getServerUid to pick the per-uid
	 * record it writes.
	 */
	public void saveLogin(String username, String password, int uid) {
		profile.setServerUid(uid);
		profile.saveCredentials(username, password);
	}

	public AccountStore getAccountStore() {
		return accountStore;
	}

	public UserProfile getProfile() {
		return profile;
	}

	public AppInfo getSession() {
		return session;
	}

	public MoneyStore getMoneyStore() {
		return moneyStore;
	}



}
