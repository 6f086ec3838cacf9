/*
 * Starts password recovery from a username. The next button goes to
 * PwdRetakeUsernameSubmitListener and the service link to PwdRetakeUsernameKefuListener.
 * requestByName posts the name to USER_0708_URL, and PwdRetakeUsernameResponseCallback handles the
 * reply.
 */
package com.soldanix.other;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PwdRetakeUsernameActivity extends BaseActivity {
    EditText usernameInput;
    private Button nextButton;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the email recovery screen, which only changes the input's hint.
        setContentView(R.layout.activity_pwd_retake_username);
        setHeadTitle("找回密码");
        usernameInput = (EditText) findViewById(R.id.retake_etuser);
        nextButton = (Button) findViewById(R.id.retake_next);

        nextButton.setOnClickListener(new PwdRetakeUsernameSubmitListener(this));
        findViewById(R.id.retake_kefu).setOnClickListener(new PwdRetakeUsernameKefuListener(this));
    }

    void requestByName(String name) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        getLoadingHelper().requestWithParams(param, ApiUrls.USER_0708_URL, new PwdRetakeUsernameResponseCallback(this));
    }

    protected void showProgress() {
        // Creates a dialog only when none is showing, so repeated calls do not stack dialogs; back
        // cancels it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, "", "数据请求中...", true, true);
        }
    }
}
