package com.soldanix.widget.listadapter;

import android.view.View;
import android.widget.ListAdapter;

import com.cf8.live.R;

/**
 * A DecoratorAdapter for rows that carry the ids expandable_toggle_button and expandable.
 */
public class ListDecoratorAdapter extends DecoratorAdapter {

	public ListDecoratorAdapter(ListAdapter wrapped) {
		super(wrapped);
	}

	@Override
	protected View getToggleView(View row) {
		return row.findViewById(R.id.expandable_toggle_button);
	}

	@Override
	protected View getExpandableView(View row) {
		return row.findViewById(R.id.expandable);
	}
}
