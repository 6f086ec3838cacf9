/*
 * Lets the user send a gift. The gift comes from the intent's "gift" extra and the room from the
 * application. onCreate fills in the name, price and recipient and binds the counter, focus and
 * send listeners. onResume shows the balance and calls loadCount. sendGift posts the order through
 * the loading helper with a SendGiftResultCallback. showSendResult turns the "<|>"-separated reply
 * into a dialog.
 */
package com.soldanix.live;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.Gift;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.ui.AccountBase;
import com.soldanix.ui.AlertDialogBuilder;

import java.util.HashMap;
import java.util.Map;

public class SendGiftActivity extends BaseActivity {

	Gift gift;
	EditText numberInput;
	TextView balanceView, totalPriceView;
	EditText messageInput;
	private TextView bonusView;
	protected Object lock = new Object();
	int quantity = 1;
	int multiplier = 1;
	String pendingRemark = null;
	/**
	 * This placeholder is replaced in onCreate by the room held in the application.
	 */
	LiveRoomInfo user = new LiveRoomInfo();
	protected ProgressDialog progressDialog;
	private ImageView minusButton, plusButton;

	// Let the listener classes reach the private send and result methods.
	static void startSendGift(SendGiftActivity activity, int num, String remark) {
		activity.sendGift(num, remark);
	}

	static void handleSendResult(SendGiftActivity activity, String result) {
		activity.showSendResult(result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_gift);
		user = ((MyApplication)getApplication()).getRoom();
		// onCreate reads this gift right away, so the extra must be present.
		gift = (Gift) getIntent().getSerializableExtra("gift");
		setHeadTitle("\u8d60\u9001");
		TextView nameView = (TextView) findViewById(R.id.sg_gname);
		TextView priceView = (TextView) findViewById(R.id.sg_gprice);
		ImageView picView = (ImageView) findViewById(R.id.sg_gpic);
		totalPriceView = (TextView) findViewById(R.id.sg_zongjia);
		balanceView = (TextView) findViewById(R.id.sg_yue);
		numberInput = (EditText) findViewById(R.id.sg_num);
		messageInput = (EditText) findViewById(R.id.sg_zengyan);
		bonusView = (TextView) findViewById(R.id.sg_zengsong);
		minusButton = (ImageView) findViewById(R.id.sg_ivjian);
		plusButton = (ImageView) findViewById(R.id.sg_ivadd);
		TextView renameView = (TextView) findViewById(R.id.sg_rename);
		picView.setImageResource(gift.getPicId());
		nameView.setText(gift.getName());
		priceView.setText(gift.getPrice() + "");
		totalPriceView.setText(gift.getPrice() + "");
		renameView.setText(user.liverName);
		// The message is capped at 100 characters and passes through EmojiInputFilter.
		messageInput.setFilters(new InputFilter[] { new EmojiInputFilter(),
				new InputFilter.LengthFilter(100) });
		bindListeners();
	}

	@Override
	protected void onResume() {
		AccountBase account = new SendGiftSliderListener(this);
		// The balance shown is frozen plus available coins, so 30 frozen and 70 available shows
		// "100". It is computed before loadCount is called.
		balanceView.setText("" + (account.getFrozenCoins() + account.getAvailableCoins()));
		account.loadCount(this, getLoadingHelper());
		super.onResume();
	}

	private void bindListeners() {
		numberInput.setOnFocusChangeListener(new SendGiftFocusListener(this));
		numberInput.addTextChangedListener(new SendGiftCountWatcher(this));
		minusButton.setOnClickListener(new SendGiftMinusListener(this));
		plusButton.setOnClickListener(new SendGiftPlusListener(this));
		bonusView.setOnClickListener(new SendGiftSendClickListener(this));
	}

	protected void showProgress() {
		// A new dialog is created only when none exists or the last one is hidden, so repeated
		// calls show one dialog at a time. It is indeterminate and can be cancelled.
		if ((progressDialog == null) || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, "", "\u6b63\u5728\u8d60\u9001...", true, true);
		}
	}

	void sendGift(int num, String remark) {
		// Every value is turned into a string with + "". The receiver is the room owner's id, and
		// the URL carries the sender's server uid.
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("giftid", gift.getId() + "");
		postParams.put("giftprice", gift.getPrice() + "");
		postParams.put("revuid", user.ownerId + "");
		postParams.put("giftnum", num + "");
		postParams.put("remarks", remark);
		String url = String.format(ApiUrls.FIN_0805_URL, AccountManager
				.getInstance().getProfile().getServerUid());
		getLoadingHelper().requestWithParams(postParams, url,
				new SendGiftResultCallback(this));
	}

	void showSendResult(String result) {
		// Every branch reads d[1], so the reply must have at least two fields. Code "1" offers
		// SendGiftBackToRoomListener, "-5" offers SendGiftRechargeListener, and any other code
		// only shows the message.
		String[] d = result.split("<\\|>");
		if (d[0].equals("1")) {
			new AlertDialogBuilder(this)
					.create()
					.setTitle("\u63d0\u793a")
					.setMessage(d[1])
					.setPositiveButton("\u786e\u5b9a", new SendGiftBackToRoomListener(this))
					.setNegativeButton("\u53d6\u6d88", null).show();
		} else if(d[0].equals("-5")){
			new AlertDialogBuilder(this)
			.create()
			.setTitle("\u63d0\u793a")
			.setMessage(d[1])
			.setPositiveButton("\u5145\u503c", new SendGiftRechargeListener(this))
			.setNegativeButton("\u53d6\u6d88", null).show();
		}else {
			new AlertDialogBuilder(this).create().setTitle("\u63d0\u793a")
					.setMessage(d[1]).setPositiveButton("\u786e\u8ba4", null).show();
		}

	}
}
