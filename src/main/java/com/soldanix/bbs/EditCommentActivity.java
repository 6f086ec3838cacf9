/*
 * Comment editor built on EditActivity: it hides the title and bottom hint, limits text to 140
 * characters, and sends the content with the topic id, forum id and headline flag read from intent
 * extras. With a picture, an ImageUploadTask runs first with CommentImageUploadHandler as
 * listener; without one, submitComment is called with an empty picture URL.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.data.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class EditCommentActivity extends EditActivity {
	private int topicId;
	private int forumId;
	private boolean headline = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Missing extras default to 0 and false.
		forumId = intent.getIntExtra("fid", 0);
		topicId = intent.getIntExtra("tid", 0);
		headline = intent.getBooleanExtra("headline", false);
		setTopHint("评论");
		hideTitle();
		hideBottomHint();
		setWordLimit(140);
	}

	@Override
	public void customBtn(View view) {
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			ToastUtils.showShortToast(this, "请输入内容");
			contentEdit.requestFocus();
		} else {
			DialogUtils.showProgressDialog(this, "正在发送，请稍后...");
			if (hasImage()) {
				ImageUploadTask iut = new ImageUploadTask(this, getImagePath(), getTempImageName());
				iut.setListener(new CommentImageUploadHandler(this)).execute(1);
			} else {
				submitComment("");
			}
		}
	}

	/**
	 * Rechecks the trimmed content before sending; url is the picture address, or "" for none.
	 */
	final void submitComment(String url) {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShortToast(this, "请输入内容");
			contentEdit.requestFocus();
		} else {
			int userId = AccountManager.getInstance().getProfile().getServerUid();
			// The URL template is formatted with the server user id, and headline is sent as "1"
			// or "0".
			String targetUrl = String.format(ApiUrls.BBS_0607_URL, userId);
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", topicId + "");
			params.put("rid", forumId + "");
			params.put("content", content);
			params.put("picurl", url);
			params.put("headline", (headline ? 1 : 0) + "");
			getLoadingHelper().requestWithParams(params, targetUrl, new CommentSubmitHandler(this));
		}
	}
}
