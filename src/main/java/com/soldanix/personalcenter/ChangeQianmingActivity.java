/*
 * Edits the user's signature. The current text arrives as the "qianming" extra, a counter shows
 * how many of 20 characters remain, and the keyboard is opened 300ms after start. customBtn
 * rejects empty input, removes reserved characters and passes the result to submitSignature.
 * SaveSignatureCallback receives the reply together with the cleaned text.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.simulatetrade.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ChangeQianmingActivity extends BaseActivity{
	EditText qianmingEdit;
	TextView countView;
	private String signature;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_change_qianming);
		
		setHeadTitle("个人签名");
		setHeadButtonText("提交");
		
		qianmingEdit=(EditText) findViewById(R.id.qianm_et);
		countView=(TextView) findViewById(R.id.qianm_tv);
		
		qianmingEdit.setText(getIntent().getStringExtra("qianming"));
		// The remaining count is 20 minus the current length, so a 5-character signature shows 15.
		countView.setText(20-qianmingEdit.getText().toString().length()+"");
		// setFilters replaces the view's whole filter array, so from here on only EmojiInputFilter
		// applies.
		qianmingEdit.setFilters(new InputFilter[] {new EmojiInputFilter()});
		qianmingEdit.addTextChangedListener(new SignatureTextWatcher(this));
		
		//显示键盘 
		new Timer().schedule(new ShowKeyboardTask(this),  
				300L);
	}

	@Override
	public void customBtn(View v) {
		// 判断内容
		String content = qianmingEdit.getText().toString().trim();
		if (content == null || content.length() < 1) {
			ToastUtils.showShortToast(this, "请输入签名");
			return ;
		}
		// 过滤特殊字符
		content = content.replace("|", "").replace("^", "").replace("~", "");
		content = content.replace("[", "").replace("]", "").replace(",", "")
				.replace(";", "");
		
		// The progress dialog opens before the request is sent.
		DialogUtils.showProgressDialog(this, "正在提交...");
		
		submitSignature(content);
	}
	
	private void submitSignature(String content){
		Map<String, String> params=new HashMap<String, String>();
		params.put("sign",content);
		String url=String.format(ApiUrls.USER_0706_URL,AccountManager.getInstance().getProfile().getServerUid());
		getLoadingHelper().requestWithParams(params, url,
				new SaveSignatureCallback(this,content));
	}
}
