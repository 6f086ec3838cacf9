/*
 * Starts password recovery by SMS. The "phone" extra, when present, prefills the input. The send
 * button goes to PwdRetakePhoneSendListener, and three links switch to the service, username and
 * email methods. requestSmsCode encrypts the number with AesCipher, posts it to USER_0710_URL, and
 * hands the plain number to PwdRetakePhoneVerifyCallback.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.AesCipher;

import java.util.HashMap;
import java.util.Map;

public class PwdRetakePhoneActivity extends BaseActivity {
    Button nextButton;
    EditText phoneInput;
    /**
     * Seconds left, starting at 120. It is volatile so that a write on one thread is seen by
     * others; onDestroy sets it to -1.
     */
    volatile int countdown = 120;
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_retake_phone);
        setHeadTitle("找回密码");

        nextButton = (Button) findViewById(R.id.retake_next_2);
        phoneInput = (EditText) findViewById(R.id.retake_etphone);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            phoneInput.setText(phone);
        }

        nextButton.setOnClickListener(new PwdRetakePhoneSendListener(this));
        findViewById(R.id.retake_kefu).setOnClickListener(new PwdRetakePhoneKefuListener(this));
        findViewById(R.id.retake_byusername).setOnClickListener(new PwdRetakePhoneUsernameListener(this));
        findViewById(R.id.retake_byemail).setOnClickListener(new PwdRetakePhoneEmailListener(this));
    }

    void requestSmsCode(final String phone) {
        Map<String, String> params = new HashMap<>();
        String realCode = null;
        try {
            realCode = new AesCipher().encrypt(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("mobile", realCode);
        getLoadingHelper().requestWithParams(params, ApiUrls.USER_0710_URL, new PwdRetakePhoneVerifyCallback(this, phone));
    }

    @Override
    protected void onDestroy() {
        countdown = -1;
        super.onDestroy();
    }
}
