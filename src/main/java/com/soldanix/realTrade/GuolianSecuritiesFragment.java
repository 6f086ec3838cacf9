/*
 * Inflates the layout in onCreate, binds the glsec_open button to the open listener, and returns
 * the stored view from onCreateView, which runs after onCreate.
 */
package com.soldanix.realTrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragment;

public class GuolianSecuritiesFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = inflateView(R.layout.fragment_guolian_securities);

		view.findViewById(R.id.glsec_open).setOnClickListener(new GuolianOpenListener(this));
	}

	private View	view;
}
