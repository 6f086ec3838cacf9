package com.soldanix.blog;

import android.content.Intent;
import android.view.View;

import com.soldanix.market.SmallKeyBoardActivity;

/**
 * Opens the stock search in "searchstock" mode; the picked stock comes back to
 * BlogActivity.onActivityResult, which adds it to the comment as a stock tag.
 */
class StockPickClickListener implements View.OnClickListener {
	final BlogActivity activity;

	StockPickClickListener(BlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SmallKeyBoardActivity.class);
		intent.putExtra("from", "searchstock");
		activity.startActivityForResult(intent, SmallKeyBoardActivity.REQUEST_CODE);
	}
}
