/*
 * Takes a new password from one field and sends it for the signed-in user. initViews sets up the
 * title, a confirm header button and an underlined forgot-password link handled by
 * ForgetPasswordClickListener. customBtn validates the input, and submitNewPassword sends it with
 * the reply going to ChangePasswordCallback.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity{
	private EditText newPassEdit = null;
    String newPassword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initViews();
	}
	
	public void initViews(){
		newPassEdit = (EditText) this.findViewById(R.id.new_pass);
		
		setHeadTitle("修改密码");
		setHeadButtonText("确认");
		
		TextView forgetPwTv = (TextView) this.findViewById(R.id.helpmm);
		// Html.fromHtml turns the <u> tag into an underline span on the link text.
		forgetPwTv.setText(Html.fromHtml("<u>忘记密码？</u>"));
		
		forgetPwTv.setOnClickListener(new ForgetPasswordClickListener(this));
	}
	
	@Override
	public void customBtn(View v) {
		// The text is trimmed before the check, so a field holding only spaces counts as empty and
		// shows the toast instead of sending a request. Surrounding spaces are also removed from
		// the password that gets sent.
		newPassword = newPassEdit.getText().toString().trim();
        if(newPassword.equals("")){
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        }else{
        	submitNewPassword();
        }
    }
	
	private void submitNewPassword(){
		// The progress dialog opens before the request is made.
		DialogUtils.showProgressDialog(this, "正在检索,请稍后...");
		Map<String, String> params=new HashMap<String, String>();
		params.put("newpasswd",newPassword);
		String url=String.format(ApiUrls.USER_0707_URL,AccountManager.getInstance().getProfile().getServerUid());
		getLoadingHelper().requestWithParams(params, url,
                new ChangePasswordCallback(this));
	}
	

}
