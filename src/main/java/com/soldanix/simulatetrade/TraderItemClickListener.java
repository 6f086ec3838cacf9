/*
 * Opens CompleteTraderDetailActivity for a tapped position row. It passes the fragment's user
 * under "user" and the record's field 0 as the string "sid", with FLAG_ACTIVITY_CLEAR_TOP. The
 * record index is position - 1, so position 0 throws, and the catch only prints it.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class TraderItemClickListener implements AdapterView.OnItemClickListener {
	final TraderPositionsFragment activity;

	TraderItemClickListener(TraderPositionsFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(activity.getActivity(), CompleteTraderDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", activity.user);
			bundle.putString("sid", activity.items.get(position - 1)[0]);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
