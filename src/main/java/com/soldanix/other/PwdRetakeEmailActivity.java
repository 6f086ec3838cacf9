/*
 * Requests a password reset by email. It reuses the username-recovery layout, relabelling the
 * input hint as email, and wires the next button and the service link to their listeners.
 * requestReset posts the address to USER_0709_URL with PwdRetakeEmailResponseCallback.
 * showEmailDialog shows the email field's value with a button whose PwdRetakeEmailOpenMailListener
 * receives the dialog itself.
 */
package com.soldanix.other;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PwdRetakeEmailActivity extends BaseActivity {
    protected ProgressDialog progressDialog;
    EditText emailInput;
    private Button nextButton;
    /**
     * Read by showEmailDialog rather than the input box, so it must be set before that call.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_retake_username);
        setHeadTitle("找回密码");
        emailInput = (EditText) findViewById(R.id.retake_etuser);
        nextButton = (Button) findViewById(R.id.retake_next);

        emailInput.setHint("邮箱");
        nextButton.setOnClickListener(new PwdRetakeEmailSubmitListener(this));
        findViewById(R.id.retake_kefu).setOnClickListener(new PwdRetakeEmailKefuListener(this));
    }

    void requestReset(String email) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        getLoadingHelper().requestWithParams(params, ApiUrls.USER_0709_URL, new PwdRetakeEmailResponseCallback(this));
    }

    protected void showProgress() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs; back cancels it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, "", "数据请求中...", true, true);
        }
    }

    final void showEmailDialog() {
        Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_repwd_email, null);
        ((TextView) view.findViewById(R.id.retake_email_2)).setText(email);
        ((Button) view.findViewById(R.id.retake_gotoemail)).setOnClickListener(new PwdRetakeEmailOpenMailListener(this,
                dialog));
        dialog.setContentView(view);
        dialog.show();
    }
}
