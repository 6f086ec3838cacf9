/*
 * Handles a tap in the emoji grid. It appends the matching face span to the fragment's input box,
 * then closes the dialog that showEmojiDialog opened.
 */
package com.soldanix.live;

import android.view.View;
import android.widget.AdapterView;

import com.soldanix.ui.ExpressionUtils;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	EmojiItemClickListener(LiveInteractionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position is passed unchanged as the face index.
		fragment.inputEdit.append(ExpressionUtils.getFaceSpan(fragment.getActivity(), position));
		fragment.emojiDialog.dismiss();
	}
	
	final LiveInteractionFragment fragment;
}
