/*
 * Lets the user reply to one live message. The intent supplies the live id "lid", the previous
 * reply id "lastid" (default -1), and the quoted author "name" and text "con". The quoted line
 * shows "name:content" with "[face:...]" tags replaced by images; if that throws, the plain text
 * is shown. The reply box takes at most 100 characters after EmojiInputFilter.
 * ReplySendClickListener and MaxLengthTextWatcher receive this activity. submitReply sends the
 * request, and describeSendResult turns the numeric reply into a message.
 */
package com.soldanix.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.ui.ExpressionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HuiFuHDActivity extends BaseActivity {
	private int liveId;
	private int lastReplyId;
	String replyToContent;
	String replyToName;
	EditText quoteEdit, replyEdit;
	Button replyButton;
	ProgressDialog progressDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_fu_hd);
		quoteEdit = (EditText) findViewById(R.id.hd_yw);
		replyEdit = (EditText) findViewById(R.id.hd_hf_editor);
		replyButton = (Button) findViewById(R.id.hd_btnhuifu);
		setHeadTitle("回复");
		
		Intent intent = getIntent();
		liveId = intent.getIntExtra("lid", 0);
		lastReplyId = intent.getIntExtra("lastid", -1);
		replyToContent = intent.getStringExtra("con");
		replyToName = intent.getStringExtra("name");
		// Java string concatenation turns a missing extra into the text "null", for example
		// "null:hello".
		String content = replyToName + ":" + replyToContent;
		try {
			quoteEdit.setText(ExpressionUtils.replaceWithImages(this, content,
					("\\[face:([^\\[\\]]+)\\]")));
		} catch (Exception e) {
			e.printStackTrace();
			quoteEdit.setText(content);
		}
		
		// The filters run in array order, so the emoji filter changes the input before the
		// 100-character limit is applied.
		replyEdit.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(100)});
		replyEdit.addTextChangedListener(new MaxLengthTextWatcher(this));
		replyButton.setOnClickListener(new ReplySendClickListener(this));
	}
	

	void submitReply(String content) {
		String name = replyToName, quoted = replyToContent;
		try {
			// The values travel in the query string, so they are GBK-encoded. The two fields keep
			// their original text.
			name = URLEncoder.encode(replyToName, "gbk");
			quoted = URLEncoder.encode(replyToContent, "gbk");
			content = URLEncoder.encode(content, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Format arguments in order: user id, the literal "pwd", live id, encoded name, encoded
		// quote, encoded reply and the previous reply id.
		String URL = String.format(ApiUrls.ROOM_HDV1_URL,
                AccountManager.getInstance().getProfile().getServerUid(),
				"pwd", liveId, name, quoted, content,
				lastReplyId);
		getLoadingHelper().request(URL,
				new ReplyResponseListener(this));
	}
	
	
	/**
	 * A blank reply gives "发送失败". Otherwise the reply is parsed as an integer and mapped to a
	 * message; for example, "-4" gives the sending-too-often message and "7" gives "发送失败:7". A
	 * reply that is not an integer makes parseInt throw, and the method returns "1".
	 */
	final String describeSendResult(String res) {
		synchronized (lock) {
			try {
				String result;
				if (res == null || res.trim().equals(""))
					return "发送失败";

				switch (Integer.parseInt(res)) {

				case -1:
					result = "内容不能为空";
					break;
				case -2:
					result = "内容太短";
					break;
				case -3:
					result = "内容太长";
					break;
				case -4:
					result = "发送太频繁了，请稍后再发";
					break;
				case -11:
					result = "未登录";
					break;
				case -12:
					result = "未开播";
					break;
				case -101:
					result = "-101";
					break;
				default:
					result = "发送失败:" + res;
				}

				return result;
			} catch (Exception e) {
				return "1";
			}
		}
	}

	protected Object lock = new Object();

	/**
	 * Each call shows a new dialog that can be cancelled and stores it in progressDialog,
	 * replacing the previous reference.
	 */
	final void showProgress() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "",
				"正在提交，请稍后...", false, true);
	}

}
