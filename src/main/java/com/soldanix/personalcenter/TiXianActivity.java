/*
 * Screen for withdrawing bonus coins, showing the available amount, the card number and a list of
 * past withdrawals. onCreate binds the views and routes the change-card, withdraw and certify taps
 * to listener classes. It then loads records with responses sent to WithdrawDataCallback. A
 * withdrawal goes out through the static requestWithdrawInfo to loadWithdrawInfo, whose response
 * WithdrawResultCallback handles. Nothing in this class writes availableCoins, handlingFee,
 * minCoins, arrivalAmount or records, or sets cardBound after it starts false.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.ui.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖金提现
 */
public class TiXianActivity extends BaseActivity {

	/** 认证卡 **/
	private TextView certifyView;
	/** 换卡 **/
	private TextView changeCardView;
	/** 提现 **/
	private TextView withdrawButton;
	/** 可提现虚拟货币 **/
	TextView availableView;
	/** 银行卡号 **/
	TextView cardNumberView;
	/** 提现记录列表 **/
	private ListView recordList;
	/** 适配器 **/
	RecordAdapter recordAdapter;
	/** 加载界面 **/
	View loadingView;

	float availableCoins;
	String handlingFee;
	float minCoins;
	boolean cardBound = false;
	String arrivalAmount;

	// 提现记录
	List<String[]> records = new ArrayList<String[]>();

	/**
	 * Builds the request from the current uid and the amount, and sends it through the loading
	 * helper with a WithdrawResultCallback for this activity.
	 */
	private void loadWithdrawInfo(float amount) {
		int currentUid = AccountManager.getInstance().getProfile().getServerUid();
		String url = String.format(ApiUrls.FIN_0809_URL, currentUid,
				amount);
		getLoadingHelper().request(url, new WithdrawResultCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		setHeadTitle("奖金提现");
		// Sets the header image to the help icon. customImg below opens the help dialog.
		setHeadImageAttr(R.attr.img_help);

		certifyView = (TextView) findViewById(R.id.tx_rzka);
		changeCardView = (TextView) findViewById(R.id.tx_changeka);
		withdrawButton = (TextView) findViewById(R.id.tx_tx);
		availableView = (TextView) findViewById(R.id.tx_ktyjb);
		cardNumberView = (TextView) findViewById(R.id.tx_kahao);
		recordList = (ListView) findViewById(R.id.tx_lv);
		recordAdapter = new RecordAdapter();
		recordList.setAdapter(recordAdapter);

		loadingView = findViewById(R.id.loading);
		// The loading view starts visible while the first records request is in flight.
		loadingView.setVisibility(View.VISIBLE);

		changeCardView.setOnClickListener(new BankCardHelpClickListener(this));
		withdrawButton.setOnClickListener(new WithdrawClickListener(this));
		certifyView.setOnClickListener(new ToApprovePhoneClickListener(this));

		// Runs after the adapter is attached, so records the callback adds can be drawn once the
		// adapter is notified.
		loadRecords();

	}

	private void loadRecords() {
		int currentUid = AccountManager.getInstance().getProfile().getServerUid();
		String url = String.format(ApiUrls.FIN_0808_URL, currentUid);
		getLoadingHelper().request(url, new WithdrawDataCallback(this));
	}

	/**
	 * Adapter over records. Unlike the other adapters in this package, getItem returns the row
	 * array and getItemId returns the position.
	 */
	class RecordAdapter extends BaseAdapter {
		private RecordViewHolder holder;

		private RecordAdapter() {
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is recycled. Its seven TextViews are looked up
			// once and cached in the holder tag.
			if (convertView == null) {
				holder = new RecordViewHolder();
				convertView = LayoutInflater.from(TiXianActivity.this).inflate(
						R.layout.item_mingxi2, null);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.mx2_time);
				holder.orderIdView = (TextView) convertView
						.findViewById(R.id.mx2_ddh);
				holder.coinView = (TextView) convertView
						.findViewById(R.id.mx2_yjb);
				holder.stateView = (TextView) convertView
						.findViewById(R.id.mx2_zt);
				holder.feeView = (TextView) convertView
						.findViewById(R.id.mx2_sxf);
				holder.arrivalView = (TextView) convertView
						.findViewById(R.id.mx2_sjdz);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.mx2_xflx);
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}

			// ["显示时间","定单号","赢家币","消费类型","消费状态","实际到账","银行手续费"]
			String[] strings = records.get(position);
			// A row with fewer than 5 columns sets no text, so a recycled row view keeps what it
			// showed before.
			if (strings.length >= 5) {
				holder.timeView.setText(strings[0]);
				holder.orderIdView.setText("订单号：" + strings[1]);
				holder.typeView.setText("消费类型：" + strings[3]);
				holder.coinView.setText("赢家币：" + strings[2]);
				holder.stateView.setText("状态：" + strings[4]);
				// Rows with seven or more columns show the arrival and fee lines, and rows with
				// five or six hide both. Example: a six-column row hides them even though index 5
				// exists.
				if (strings.length >= 7) {
					holder.arrivalView.setVisibility(View.VISIBLE);
					holder.feeView.setVisibility(View.VISIBLE);
					holder.arrivalView.setText("实际到帐：" + strings[5] + "元");
					holder.feeView.setText("银行手续费：" + strings[6] + "元");
				} else {
					holder.arrivalView.setVisibility(View.GONE);
					holder.feeView.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		private class RecordViewHolder {
			TextView timeView;
			TextView orderIdView;
			TextView coinView;
			TextView stateView;
			TextView feeView;
			TextView arrivalView;
			TextView typeView;
		}
	}

	@Override
	public void customImg(View view) {
		// Shows a fixed help message under a title, with a confirm button that has no listener.
		new AlertDialogBuilder(this)
				.create()
				.setMessage(
						"1.提现周期:\n财务人员每周一下午进行审核处理。请股友耐心等待。\n"
								+ "2.银行转账手续费标准：\n按汇款金额的1%收取，最低1元，最高50元。\n"
								+ "3.客服联系方式\n微信客服：wechat_service\nQQ：10000001\n电话：01000000000\n邮箱：service@support.example")
				.setTitle("提现帮助").setPositiveButton("确认", null).show();
	}

	// Lets the listener classes of this package send the withdrawal request.
	static void requestWithdrawInfo(TiXianActivity activity, float amount) {
		activity.loadWithdrawInfo(amount);
	}
}
