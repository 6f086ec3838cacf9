/*
 * Shows which contacts an account has bound for password recovery. The "res" extra is split on
 * "<|>", and fields 4 and 5 hold the phone and the email, where "0" means not bound. Only bound
 * entries get a click listener; the customer-service entry gets one every time. A missing reply,
 * or one too short to read, shows a user-not-found toast.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

//选择通过哪种方式找回密码
public class PwdRetakeDoActivity extends BaseActivity {
    private TextView emailView;
    private TextView phoneView;
    private TextView kefuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_retake_do);
        initViews();
        bindListeners();

        Intent intent = getIntent();
        String res = intent.getStringExtra("res");
        boolean found = showBoundContacts(res);
        if (!found) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_LONG).show();
        }
    }

    private void initViews() {
        setHeadTitle("找回密码");
        kefuView = (TextView) findViewById(R.id.retake_kefu);
        emailView = (TextView) findViewById(R.id.retake_email_1);
        phoneView = (TextView) findViewById(R.id.retake_phone_1);
    }

    private void bindListeners() {
        kefuView.setOnClickListener(new PwdRetakeDoKefuListener(this));
    }

    /**
     * Returns true only when res is non-empty and both fields were read. Reading past the end
     * throws, which is caught and leaves the result false.
     */
    private boolean showBoundContacts(String res) {
        boolean ok = false;
        try {
            if (!TextUtils.isEmpty(res)) {
                String[] comps = res.split("<\\|>");
                // E.g. a reply whose field 4 is "0" shows the phone as unbound and leaves it with
                // no click listener.
                if (comps[4].equals("0")) {
                    phoneView.setText("手机：未绑定，不可使用");
                } else {
                    phoneView.setText("手机：" + comps[4]);
                    phoneView.setOnClickListener(new PwdRetakeDoPhoneListener(this));
                }
                if (comps[5].equals("0")) {
                    emailView.setText("邮箱：未绑定，不可使用");
                } else {
                    emailView.setText("邮箱：" + comps[5]);
                    emailView.setOnClickListener(new PwdRetakeDoEmailListener(this));
                }
                ok = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

}
