/*
 * On a long press of an opinion with status 0 or 3, shows a copy/cancel dialog whose choice
 * CopyMenuListener handles; row 0 and other statuses are ignored.
 */
package com.soldanix.live;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class OpinionItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final LiveOpinionFragment fragment;
	
	OpinionItemLongClickListener(LiveOpinionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position > 0) {
			if (fragment.opinions.get(position - 1).status == 0
					|| fragment.opinions.get(position - 1).status == 3) {
				new AlertDialog.Builder(fragment.getActivity())
						.setItems(new String[] { "复制", "取消" }, new CopyMenuListener(this, position)).show();
			}
		}
		// Returning false leaves the long press unconsumed, so the list may also deliver a click.
		return false;
	}
}
