/*
 * Shows the static customer-service page for password recovery under the recovery title.
 */
package com.soldanix.other;

import android.os.Bundle;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

public class PwdRetakeKefuActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_retake_kefu);
        setHeadTitle("找回密码");
    }
}
