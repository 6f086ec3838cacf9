/*
 * Opens PostContentActivity for a tapped activity row, with the row's first field parsed as the
 * "tid" extra.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.Utils;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityListFragment owner;

	ActivityItemClickListener(ActivityListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(this.owner.getHostActivity(), PostContentActivity.class);
			// Position 1 reads items[0]; a position with no matching row throws, and the catch
			// drops the tap.
			intent.putExtra("tid", Utils.parseInt(owner.items.get(position - 1)[0]));
			owner.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
