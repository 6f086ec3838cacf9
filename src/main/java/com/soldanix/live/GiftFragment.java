/*
 * Shows the gift catalog as a grid. onCreate inflates the layout, takes the list from GiftCatalog
 * and attaches an adapter and a click listener, and onCreateView returns that prebuilt view. The
 * adapter and GiftItemClickListener both read gifts by position, so grid positions line up with
 * the list.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.Gift;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.GiftCatalog;
import com.soldanix.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends BaseFragment {

	View view;
	List<Gift> gifts = new ArrayList<Gift>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.view = inflateView(R.layout.activity_gift);
		// The catalog's list replaces the empty one created with the field, and the adapter reads
		// this field on every call.
		this.gifts = GiftCatalog.getInstance().getGifts();
		this.gridView = (NoScrollGridView) view.findViewById(R.id.gift_gv);
		this.gridView.setAdapter(new GiftAdapter());
		this.gridView.setOnItemClickListener(new GiftItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return view;
	}

	private NoScrollGridView gridView;

	class GiftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public Object getItem(int pos) {
			return gifts.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup vg) {
			// Every call inflates a fresh row, and convertView is never reused.
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_gift_gv, null);
			ImageView imgImageView = (ImageView) v
					.findViewById(R.id.gift_gv_img);
			TextView nameTextView = (TextView) v.findViewById(R.id.gift_gv_name);
			TextView priceTextView = (TextView) v
					.findViewById(R.id.gift_gv_price);
			imgImageView.setImageResource(gifts.get(pos).getPicId());
			nameTextView.setText(gifts.get(pos).getName());
			// Appending to "" turns the price into a string; an int passed straight to setText
			// would be taken as a resource id.
			priceTextView.setText(gifts.get(pos).getPrice() + "");
			return v;
		}
	}

}
