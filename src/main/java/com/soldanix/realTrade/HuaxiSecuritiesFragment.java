/*
 * Inflates its layout in onCreate and gives the open button and the login button each their own
 * instance of the same open listener, so both buttons act alike; onCreateView returns the stored
 * view.
 */
package com.soldanix.realTrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragment;

public class HuaxiSecuritiesFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = inflateView(R.layout.fragment_huaxi_securities);

		view.findViewById(R.id.hxsec_open).setOnClickListener(new HuaxiOpenListener(this));
		view.findViewById(R.id.hxsec_login).setOnClickListener(new HuaxiOpenListener(this));
	}

	private View	view;
}
