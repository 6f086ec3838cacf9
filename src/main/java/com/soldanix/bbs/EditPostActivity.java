/*
 * Post editor with a 500-character limit. A column id of 0 in the intent means no column yet: the
 * head button gets next-step text and opens ChoseColumnActivity with the draft; otherwise
 * PostPublisher sends the post straight to that column.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;

public class EditPostActivity extends EditActivity {

	private int columnId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		columnId = intent.getIntExtra("cid", 0);
		String theme = intent.getStringExtra("bar");
		// The "bar" extra, when present, prefills the title.
		if (theme != null) {
			setTitle(theme);
		}

		setTopHint("发起讨论");
		setWordLimit(500);
		if (columnId == 0) {
			setHeadButtonText("下一步");
		}
	}

	@Override
	public void customBtn(View view) {
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShortToast(this, "请输入内容");
			contentEdit.requestFocus();
		} else if (columnId == 0) {
			Intent intent = new Intent(this, ChoseColumnActivity.class);
			intent.putExtra("con", content);
			intent.putExtra("title", title);
			// Picture extras are set only when an image exists, so the chooser receives null for
			// them otherwise.
			if (hasImage()) {
				intent.putExtra("picpath", getImagePath());
				intent.putExtra("picname", getTempImageName());
			}
			startActivityForResult(intent, 0x3e9);
		} else {
			PostPublisher pp = new PostPublisher(this, getLoadingHelper());
			if (hasImage()) {
				pp.publish(columnId, content, title, getImagePath(), getTempImageName());
			} else {
				// Empty strings stand for no picture.
				pp.publish(columnId, content, title, "", "");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0x3ea closes the editor; any other result keeps the draft open.
		if (resultCode == 0x3ea) {
			finish();
		}
	}
}
