/*
 * Opens PostContentActivity for the tapped reply, with field 1 as "tid", field 0 as "sid", and
 * "showself" set to 1.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.simulatetrade.util.Utils;

class ResponseItemClickListener implements AdapterView.OnItemClickListener {
	final MyResponseActivity activity;

	ResponseItemClickListener(MyResponseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent intent = new Intent(activity, PostContentActivity.class);
			// position - 1 maps the list position to the index in responses; any exception is
			// printed, and no screen opens.
			intent.putExtra("tid", Utils.parseInt(activity.responses.get(position - 1)[1]));
			intent.putExtra("sid", Utils.parseInt(activity.responses.get(position - 1)[0]));
			intent.putExtra("showself", 1);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
