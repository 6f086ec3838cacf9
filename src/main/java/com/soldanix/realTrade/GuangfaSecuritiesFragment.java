/*
 * Inflates its layout once in onCreate and wires the open button to its listener; onCreateView
 * then returns that stored view, since onCreate runs before onCreateView.
 */
package com.soldanix.realTrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragment;

public class GuangfaSecuritiesFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = inflateView(R.layout.fragment_guangfa_securities);

		view.findViewById(R.id.gfsec_open).setOnClickListener(new GuangfaOpenListener(this));
	}

	private View	view;
}
