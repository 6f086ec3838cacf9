package com.soldanix.simulatetrade.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the app's fragments: keeps the host activity from attach on, and inflates layouts.
 */
public class BaseFragment extends Fragment {

	private Activity hostActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			hostActivity = (Activity) context;
		}
	}

	/**
	 * The activity this fragment was last attached to; unlike getActivity it stays set after
	 * detach, for callbacks that arrive late.
	 */
	public Activity getHostActivity() {
		return hostActivity;
	}

	public void startIntent(Intent intent) {
		hostActivity.startActivity(intent);
	}

	/**
	 * Inflates the layout with no parent; the caller returns it from onCreateView.
	 */
	public View inflateView(int layoutId) {
		return LayoutInflater.from(hostActivity).inflate(layoutId, null);
	}
}
