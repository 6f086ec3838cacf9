/*
 * Registration screen for a phone number. It shows the number passed in and wires the agreement
 * and send buttons to listeners. requestSmsCode sends the AES-encrypted number to the server, and
 * its callback also receives the plain number.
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

public class RegisterPhoneActivity extends BaseActivity {
	Button registerButton;
	EditText phoneInput;
	/**
	 * Declared volatile so the -1 written in onDestroy is visible to any other thread that reads
	 * it.
	 */
	volatile int countdownSeconds = 120;
	String phone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_phone);
		initViews();
		bindListeners();
	}

	private void initViews() {
		registerButton = (Button) findViewById(R.id.btnRegistry);
		phoneInput = (EditText) findViewById(R.id.reg_phonenum);
		setHeadTitle("注册");

		// phone stays "" when the activity starts without extras.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			phone = extras.getString("phone");
			phoneInput.setText(phone);
		}
	}

	private void bindListeners() {
		findViewById(R.id.reg_xieyi).setOnClickListener(new RegisterPhoneProtocolListener(this));
		registerButton.setOnClickListener(new RegisterPhoneSendListener(this));
	}

	void requestSmsCode(String phoneNumber) {
		Map<String, String> params = new HashMap<>();
		String encryptedPhone = null;
		try {
			encryptedPhone = new AesCipher().encrypt(phoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption threw, encryptedPhone is still null here, and the request is sent with
		// that value.
		params.put("mobile", encryptedPhone);
		getLoadingHelper().requestWithParams(params, ApiUrls.USER_0701_URL,
				new RegisterPhoneVerifyCallback(this, phoneNumber));
	}

	@Override
	protected void onDestroy() {
		// Marks the countdown as ended before the activity is torn down.
		countdownSeconds = -1;
		super.onDestroy();
	}
}
