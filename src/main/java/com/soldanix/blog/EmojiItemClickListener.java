/*
 * Inserts the face chosen in the grid into the comment box: the clicked position selects the span
 * from ExpressionUtils, which is appended at the end of commentEdit before the face dialog closes.
 */
package com.soldanix.blog;

import android.view.View;
import android.widget.AdapterView;

import com.soldanix.ui.ExpressionUtils;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final BlogActivity activity;

	EmojiItemClickListener(BlogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.commentEdit.append(ExpressionUtils.getFaceSpan(activity, position));
		activity.faceDialog.dismiss();
	}
}
