/*
 * Keeps a reference to the shared preferences singleton and exposes no methods of its own.
 */
package com.soldanix.data;

import android.content.Context;

import com.soldanix.simulatetrade.util.SharedPrefs;

public class AccountStore {
	
	private SharedPrefs prefs;
	
	public AccountStore(Context context) {
		prefs = SharedPrefs.getInstance();
	}
	
	
}
