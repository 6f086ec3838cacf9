/*
 * Builds its view in onCreate and attaches the open listener to the gzsec_open button;
 * onCreateView only hands back the view built there.
 */
package com.soldanix.realTrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragment;

public class GuangzhouSecuritiesFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = inflateView(R.layout.fragment_guangzhou_securities);

		view.findViewById(R.id.gzsec_open).setOnClickListener(new GuangzhouOpenListener(this));
	}

	private View	view;
}
