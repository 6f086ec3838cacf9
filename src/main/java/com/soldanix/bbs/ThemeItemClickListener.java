/*
 * Opens PostListActivity for a tapped theme, passing the theme's first field parsed as "cid" and
 * its second field as "barname".
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.Utils;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeListFragment fragment;

	ThemeItemClickListener(ThemeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(this.fragment.getHostActivity(), PostListActivity.class);
			// Position 1 reads themes[0]; a position with no theme throws, and the catch drops the
			// tap.
			intent.putExtra("cid", Utils.parseInt(this.fragment.themes.get(position - 1)[0]));
			intent.putExtra("barname", this.fragment.themes.get(position - 1)[1]);
			this.fragment.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
