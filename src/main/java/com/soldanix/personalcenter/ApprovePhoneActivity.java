/*
 * Has the signed-in user confirm a phone number in two requests, one asking for a code and one
 * checking it. Both go to URLs built from the account's server uid. The two click listeners
 * attached in onCreate receive this activity, and sendSmsCode and verifyCode are the
 * package-visible entry points for the two requests. Their replies go to ApprovePhoneCallback and
 * ApprovePhoneResultCallback.
 */
package com.soldanix.personalcenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.AesCipher;

import java.util.HashMap;
import java.util.Map;

public class ApprovePhoneActivity extends BaseActivity {

    TextView sendCodeView;
    EditText phoneEdit;
    EditText codeEdit;
    private int userId;
    int countdown = 120;
    protected ProgressDialog progressDialog;
    LinearLayout formLayout;

    /**
     * Sets countdown to 1 before teardown, so any code that reads it after this point sees 1
     * rather than the remaining count.
     */
    @Override
    protected void onDestroy() {
        countdown = 1;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_approve_phone);
        setHeadTitle("认证手机号");
        sendCodeView = (TextView) findViewById(R.id.rzp_getyzm);
        TextView submitView = (TextView) findViewById(R.id.rzp_tijiao);
        phoneEdit = (EditText) findViewById(R.id.rzp_et_phonenum);
        codeEdit = (EditText) findViewById(R.id.rzp_et_yzm);
        formLayout = (LinearLayout) findViewById(R.id.rzp_lin);
        // Read once here and formatted into both request URLs. getProfile() is dereferenced
        // directly, so a profile has to exist when this screen opens.
        userId = AccountManager.getInstance().getProfile().getServerUid();

        sendCodeView.setOnClickListener(new ApprovePhoneClickListener(this));
        submitView.setOnClickListener(new ApprovePhoneSubmitListener(this));

    }

    /**
     * Encrypts the number with AesCipher before sending it as "mobile". If encryption throws, the
     * error is only logged and the request still goes out without a mobile parameter.
     */
    void sendSmsCode(String phonenum) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            AesCipher cipher = new AesCipher();
            params.put("mobile", cipher.encrypt(phonenum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLoadingHelper().requestWithParams(params, String.format(ApiUrls.USER_0711_URL, userId),
                new ApprovePhoneCallback(this));
    }

    /**
     * Sends the number and the code unchanged as "mobile" and "code".
     */
    void verifyCode(String phonenum, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phonenum);
        params.put("code", code);
        getLoadingHelper().requestWithParams(params, String.format(ApiUrls.USER_0728_URL, userId),
                new ApprovePhoneResultCallback(this));
    }

}
