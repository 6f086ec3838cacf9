/*
 * Sets up a recharge screen for a whole-number price passed in the launching intent. It derives a
 * charged amount in cents and a fee-inclusive total, then shows the user name, the coin count and
 * the amount. The agreement link, the agreement checkbox and the pay button are wired to listener
 * classes that each receive this activity. The pay button is made clickable again, in the color at
 * attrs index 1, by resetPayButton and on every onRestart.
 */
package com.soldanix.personalcenter;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;

/**
 * 充值
 */
public class PayActivity extends BaseActivity {

	RadioGroup payModeGroup;
	TextView startPayView;
	CheckBox agreeCheckBox;
	/**
	 * Fee-inclusive total in yuan, kept as text, e.g. "10.16" for a price of 10.
	 */
	String totalDue;
	String coinText;
	TypedArray attrs;
	/**
	 * Charged amount in cents, kept as text, e.g. "1007" for a price of 10.
	 */
	private String rechargeAmount;
	protected ProgressDialog progressDialog;
	final int payModeOneCode = 201;
	final int payModeTwoCode = 202;
	final int payModeThreeCode = 203;
	final int payModeFourCode = 204;
	Handler handler = new PayHandler(this);
	private TextView xieyiView;
	private TextView nameView;
	private TextView bodyView;
	private TextView priceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// 获得传过来的金额数量，并且充值金额也有所变化（已扣取费率）
		int price = getIntent().getIntExtra("price", 0);
		// finish() only schedules closing, so the rest of onCreate still runs for this instance.
		if (price == 0) {
			finish();
		}
		// Index 0 is col_gray and index 1 is col_btnTextColor; getColor(1, 0) below reads the
		// latter, with 0 as the fallback.
		attrs = obtainStyledAttributes(new int[] { R.attr.col_gray,
				R.attr.col_btnTextColor });
		setHeadTitle("充值赢家币");
		coinText = String.valueOf(price) + "赢家币";
		// For a price of 10, amount = ceil(1000 / 0.994) = ceil(1006.04) = 1007 cents, and due =
		// ceil(1000 / 0.985) / 100 = ceil(1015.23) / 100 = 10.16.
		int amount = (int) Math.ceil(price * 100 / 0.994);
		double due = Math.ceil(price * 100 / 0.985) / 100;
		rechargeAmount = String.valueOf(amount);
		totalDue = String.valueOf(due);

		nameView = ((TextView) this.findViewById(R.id.pay_name));
		bodyView = ((TextView) this.findViewById(R.id.pay_body));
		priceView = ((TextView) this.findViewById(R.id.pay_price));
		xieyiView = ((TextView) this.findViewById(R.id.pay_xieyi));
		startPayView = ((TextView) this.findViewById(R.id.pay_startpay));
		agreeCheckBox = (CheckBox) this.findViewById(R.id.pay_cheb);
		payModeGroup = (RadioGroup) this.findViewById(R.id.pay_mode);

		nameView.setText(AccountManager.getInstance().getProfile().getUsername());
		bodyView.setText(coinText);
		priceView
				.setText(String.valueOf(amount / 100.0F) + "元");
		xieyiView.setOnClickListener(new OpenProtocolListener(this));
		agreeCheckBox.setOnCheckedChangeListener(new PayCheckChangeListener(
				this));
		((RadioButton) payModeGroup.getChildAt(0)).setChecked(true);
		startPayView.setOnClickListener(new PayClickListener(this));

	}

	protected void showProgress(String message) {
		// Keeps one dialog at a time; a call made while it is showing is ignored, and the shown
		// message stays unchanged.
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		} else {
			progressDialog = ProgressDialog.show(this, "", message, true, false);
		}
	}

	/**
	 * A null errMsg re-enables the button silently; otherwise the alert is shown first.
	 */
	final void resetPayButton(String errMsg) {
		if (errMsg != null) {
			DialogUtils.showAlert(this, errMsg);
		}
		startPayView.setTextColor(attrs.getColor(1, 0));
		startPayView.setClickable(true);
	}

	@Override
	protected void onRestart() {
		startPayView.setTextColor(attrs.getColor(1, 0));
		startPayView.setClickable(true);
		super.onRestart();
	}

}
