/*
 * Tracks simulated trading funds: a fixed starting amount of 100000 and an available balance kept
 * in user preferences under mAvailableMoney.
 */
package com.soldanix.data;

import android.content.Context;

import com.soldanix.simulatetrade.util.SharedPrefs;

public class MoneyStore {
	
	private SharedPrefs prefs;
	
	private final float initialMoney;
	
	public MoneyStore(Context context) {
		initialMoney = 100000.00f;
		prefs = SharedPrefs.getInstance();
	}

	public float getInitialMoney() {
		return initialMoney;
	}

	public void setAvailableMoney(float availableMoney) {
		prefs.putUserData("mAvailableMoney", availableMoney);
	}

	public float getAvailableMoney() {
		// Returns 0 when no balance has been stored.
		return prefs.getUserPrefs().getFloat("mAvailableMoney", 0);
	}

}
