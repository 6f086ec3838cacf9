/*
 * Drives the sell screen of the trading simulator, reusing the buy layout and relabelling its
 * button and captions for selling. onCreate reads the stock name, code and sellable quantity from
 * the launching intent, fills the form and starts requestQuote, whose SellStockDataCallback
 * handles the binary quote response; updateQuoteViews paints the price panel and five bid/ask
 * levels from the quote field. On submit the listener classes can call validateInput, which
 * enforces the lot rules against availableCount, and submitOrder, which posts the values held in
 * order to the sell URL. getResultMessage turns the server's numeric result code into text for
 * showMessage.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.core.net.http.client.HttpClient;
import com.core.net.http.client.HttpMethod;
import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.RequestMode;
import com.core.net.http.client.ResponseType;
import com.b.c.stock.model.ModelEntry;
import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.other.HelpActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.AlertDialogBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SellActivity extends BaseActivity {

	/**
	 * Package-private, as are priceEdit and countEdit. requestQuote and validateInput read the
	 * stock code from this box.
	 */
	EditText codeEdit = null;
	EditText priceEdit;
	EditText countEdit;
	private TextView priceText;
	private TextView changeText;
	private TextView changeRateText;
	private TextView openPriceText;
	private TextView highPriceText;
	private TextView volumeText;
	private TextView prevCloseText;
	private TextView lowPriceText;
	private TextView amountText;
	private TextView ask5Price;
	private TextView ask5Volume;
	private TextView ask4Price;
	private TextView ask4Volume;
	private TextView ask3Price;
	private TextView ask3Volume;
	private TextView ask2Price;
	private TextView ask2Volume;
	private TextView ask1Price;
	private TextView ask1Volume;
	private TextView bid5Price;
	private TextView bid4Price;
	private TextView bid3Price;
	private TextView bid2Price;
	private TextView bid1Price;
	private TextView bid5Volume;
	private TextView bid4Volume;
	private TextView bid3Volume;
	private TextView bid2Volume;
	private TextView bid1Volume;
	private Button submitButton = null;
	private Spinner countSpinner = null;
	TextView nameText = null;
	private TextView availableFundsText = null;
	private TextView maxCountText = null;
	
	/**
	 * Sellable share count taken from the "kmsl" intent extra as text. validateInput parses it
	 * with Long.valueOf, so by then it must hold a whole number; it is assigned only in onCreate,
	 * and its initial value is "".
	 */
	String availableCount = "";
	float step = 1.0f;
	
	/**
	 * The three strings submitOrder sends as request parameters. Nothing in this class assigns
	 * them, so they must be filled before submitOrder runs.
	 */
	Order order = new Order();
	/**
	 * Starts as a default ModelEntry. updateQuoteViews reads header.price and the body fields from
	 * it.
	 */
	ModelEntry quote = new ModelEntry();
	private ImageView minusButton;
	private ImageView addButton;
	/**
	 * Colours resolved in onCreate. Positions match the attribute order there: 0 red attribute
	 * (above previous close), 1 green (below), 2 plain text colour (equal), 3 orange (volumes and
	 * amounts).
	 */
	TypedArray colors;
	int selectedIndex = -1;
	Handler handler = new SellUpdateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		// The order of this array fixes the indices updateQuoteViews passes to getColor, so
		// reordering it recolours every figure.
		colors = this.obtainStyledAttributes(new int[] {
				R.attr.col_tvColor_red,
				R.attr.col_tvColor_green,
				R.attr.col_tvColor2,
				R.attr.col_tvColor_orange,
		});
		// initViews must run before the extras are read, because it looks up the views they fill.
		// It also resets countEdit to "0" and the funds label to available money, and the bundle
		// values below then overwrite both.
		initViews();
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			String name = bundle.getString("name");
			String stockCode = bundle.getString("code");
			// The same sellable count goes into the caption, the maximum and the quantity box, so
			// the form defaults to selling the whole holding.
			availableCount = bundle.getString("kmsl");
			codeEdit.setText(stockCode);
			nameText.setText(name);
			availableFundsText.setText(availableCount);
			maxCountText.setText(availableCount);
			countEdit.setText(availableCount);
			DialogUtils.showProgressDialog(this, "正在检索,请稍后...");
			// requestQuote parses codeEdit, so it must come after the code is written into that
			// box.
			requestQuote();
		}
		bindListeners();
	}
	
	private void initViews() {
		// The screen uses activity_buy, so the title, the button text and the two caption labels
		// set here are what make it a sell form.
		setHeadTitle("卖出");
		setHeadImageAttr(R.attr.img_help);
		
		codeEdit = (EditText) findViewById(R.id.buy_et_num);
		priceEdit = (EditText) findViewById(R.id.buy_et_price);
		countEdit = (EditText) findViewById(R.id.buy_et_count);
		countEdit.setText("0");
		priceText = (TextView) findViewById(R.id.buy_tv_price);
		changeText = (TextView) findViewById(R.id.buy_tv_zhangfu);
		changeRateText = (TextView) findViewById(R.id.buy_tv_zhangfulv);
		openPriceText = (TextView) findViewById(R.id.tvOpenPx);
		highPriceText = (TextView) findViewById(R.id.tvHighpx);
		volumeText = (TextView) findViewById(R.id.tvVolume);
		prevCloseText = (TextView) findViewById(R.id.tvPrevClose);
		lowPriceText = (TextView) findViewById(R.id.tvLowPx);
		amountText = (TextView) findViewById(R.id.tvAmount);
		ask5Price = (TextView) findViewById(R.id.s5p);
		ask5Volume = (TextView) findViewById(R.id.s5v);
		ask4Price = (TextView) findViewById(R.id.s4p);
		ask4Volume = (TextView) findViewById(R.id.s4v);
		ask3Price = (TextView) findViewById(R.id.s3p);
		ask3Volume = (TextView) findViewById(R.id.s3v);
		ask2Price = (TextView) findViewById(R.id.s2p);
		ask2Volume = (TextView) findViewById(R.id.s2v);
		ask1Price = (TextView) findViewById(R.id.s1p);
		ask1Volume = (TextView) findViewById(R.id.s1v);
		bid5Price = (TextView) findViewById(R.id.b5p);
		bid4Price = (TextView) findViewById(R.id.b4p);
		bid3Price = (TextView) findViewById(R.id.b3p);
		bid2Price = (TextView) findViewById(R.id.b2p);
		bid1Price = (TextView) findViewById(R.id.b1p);
		bid5Volume = (TextView) findViewById(R.id.b5v);
		bid4Volume = (TextView) findViewById(R.id.b4v);
		bid3Volume = (TextView) findViewById(R.id.b3v);
		bid2Volume = (TextView) findViewById(R.id.b2v);
		bid1Volume = (TextView) findViewById(R.id.b1v);
		
		availableFundsText = (TextView) findViewById(R.id.buy_keyongzijin);
		// Shows available money to two decimals. When the intent carries extras, onCreate later
		// replaces this with the held share count, matching the "持有股数" caption set below.
		String zijin = String.format("%.2f", AccountManager.getInstance().getMoneyStore().getAvailableMoney());
		availableFundsText.setText(zijin);
		
		maxCountText = (TextView) findViewById(R.id.buy_maxcount);
		maxCountText.setText("0");
		
		nameText = (TextView) findViewById(R.id.buy_tv_name);
		countSpinner = (Spinner) findViewById(R.id.buy_sp_count);
		submitButton = (Button) findViewById(R.id.buy_btn);
		minusButton = (ImageView) findViewById(R.id.buy_jian);
		addButton = (ImageView) findViewById(R.id.buy_add);
		
		TextView tvAvailableMoney = (TextView) findViewById(R.id.tvBuyAvailableMoney);
		TextView tvMaxAllow = (TextView) findViewById(R.id.textView3);
		submitButton.setText("卖出下单");
		tvAvailableMoney.setText("持有股数");
		tvMaxAllow.setText("最大可卖");

	}

	@Override
	public void customImg(View custom) {
		// Opens HelpActivity with urlid "buy", the same help topic as the buy page.
		// FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing HelpActivity instead of
		// stacking another copy.
		Intent intent = new Intent(this, HelpActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("urlid", "buy");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void bindListeners() {
		// The minus and plus image buttons, the ratio spinner and the submit button each get their
		// own listener class. Each one receives this activity.
		minusButton.setOnClickListener(new SellPriceDecreaseClickListener(this));
		addButton.setOnClickListener(new SellPriceIncreaseClickListener(this));
		countSpinner.setOnItemSelectedListener(new SellRatioSelectedListener(this));
		submitButton.setOnClickListener(new SellSubmitClickListener(this));
	}

	final void showConfirmDialog(String message) {
		// Confirm is wired to SellRefreshClickListener and cancel to SellNoOpClickListener.
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.create().setTitle("提示").setMessage(message).setPositiveButton("确认", new SellRefreshClickListener(this)).setNegativeButton("取消", new SellNoOpClickListener(this)).show();
	}

	private boolean isValidCode(String stockCode) {
		// matches() tests the whole string: six digits, the first being 0, 3 or 6. For example
		// "600519" and "000001" pass, "900001" fails on the first digit and "60051" fails on
		// length.
		String pattern = "(0|3|6)[0-9]{5}"; //校验股票代码
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(stockCode);
		return m.matches();
	}

	/**
	 * Runs the checks in order and stops at the first failure: code, then price, then quantity.
	 * Each failure shows a toast, and the code and price failures also move focus to the offending
	 * box. Returns true only when every check passes.
	 */
	final boolean validateInput() {
		boolean result = false;
		String stockCode = codeEdit.getText().toString().trim();
		if(stockCode.equals("")) {
			Toast.makeText(this, "股票代码错误", Toast.LENGTH_SHORT).show();
			codeEdit.requestFocus();
		} else if(!isValidCode(stockCode)) {
			Toast.makeText(this, "股票代码错误", Toast.LENGTH_SHORT).show();
			codeEdit.requestFocus();			
		} else {
			String price = priceEdit.getText().toString().trim();
			try {
				// The parsed value is discarded; this only confirms the price text parses as a
				// float.
				Float.valueOf(price);
			} catch (Exception e) {
				Toast.makeText(this, "请选择最新价或输入正确的价格,如10.05", Toast.LENGTH_SHORT).show();
				priceEdit.requestFocus();
				return result;
			}
			String count = countEdit.getText().toString().trim();
			float curCount = 0;
			try {
				curCount = Float.valueOf(count);
			} catch (Exception e) {
				Toast.makeText(this, "卖出数量格式非法,请重新输入", Toast.LENGTH_SHORT).show();
				return result;
			}
			
			long avlCount = Long.valueOf(availableCount);
			// Holdings that are not a multiple of 100 contain an odd lot. The sale must either
			// carry the whole odd remainder or be whole lots. With 350 held, 150 (remainder 50)
			// and 200 (remainder 0) pass, but 120 (remainder 20) is rejected.
			if(avlCount % 100 != 0) { //零散股
				if(curCount <= 0) {
					Toast.makeText(this, "卖出数量格式非法,请重新输入", Toast.LENGTH_SHORT).show();
					return result;
				}
				if(curCount % 100 == (avlCount % 100) || curCount % 100 == 0) {
					
				} else {
					Toast.makeText(this, "零散股必须一次性卖出", Toast.LENGTH_SHORT).show();
					return result;
				}
			} else { //整股
				// With whole-lot holdings, say 500, a sale of 50 fails the minimum, 250 fails the
				// multiple-of-100 check, and 600 passes both but is stopped by the sellable check
				// below.
				if(curCount < 100) {
					Toast.makeText(this, "卖出数量至少100股（1手）,请重新输入", Toast.LENGTH_SHORT).show();
					return result;
				}
				if(curCount % 100 != 0) {
					Toast.makeText(this, "卖出数量为100股的整数倍,请重新输入", Toast.LENGTH_SHORT).show();
					return result;
				}
			}

			// This cap applies to both branches. For example, 450 with 350 held passes the odd-lot
			// test because 450 % 100 equals 50, and it is rejected only here.
			if(curCount > avlCount) {
				Toast.makeText(this, "卖出数量大于可卖数量,请重新输入", Toast.LENGTH_SHORT).show();
				return result;
			}
			
			result = true;
		}
		return result;
	}

	final void submitOrder() {
		// The progress dialog opens before the request. SellTradeCallback receives the outcome.
		DialogUtils.showProgressDialog(this, "正在提交，请稍后...");
		Map<String, String> args = new HashMap<String, String>();
		args.put("stockcode", order.stockCode);
		args.put("prize", order.price);
		args.put("sellcount", order.sellCount);  
		// The sell URL template is filled with the profile's server uid and aid, in that order.
		String orderUrl = String.format(ApiUrls.DEAL_SELL_URL, AccountManager.getInstance().getProfile().getServerUid(), AccountManager.getInstance().getProfile().getServerAid());
		getLoadingHelper().requestWithParams(args, orderUrl, new SellTradeCallback(this));
	}

	/**
	 * Maps the server's result code to a message. Codes with no case come back unchanged, so "-5"
	 * is shown as "-5". Negative codes describe failures, while "1" and "2" report a completed
	 * sale or an accepted order.
	 */
	final String getResultMessage(String code) {
		String result = code;
		switch (code) {
		case "-99":
			result = "用户身份验证失败";
			break;
		case "-11":
			result = "股票代码/股票价格/股票数量不能为空";
			break;
		case "-12":
			result = "盘前初始化时间";
			break;
		case "-13":
			result = "盘后清算时间";
			break;
		case "-14":
			result = "股票代码不正确";
			break;
		case "-15":
			result = "买入数量必须是100的倍数";
			break;
		case "-16":
			result = "新股当天不能买入";
			break;
		case "-17":
			result = "停盘股票不能买卖";
			break;
		case "-18":
			result = "涨跌停股票不能买卖";
			break;
		case "-19":
			result = "股票价格必须在跌停价和涨停价之间";
			break;		
		case "-1":
			result = "零散股必须一次性卖出";
			break;
		case "-2":
			result = "委托数量必须是手的倍数（1手等于100股）";
			break;
		case "-3":
			result = "超出可卖数";
			break;
		case "-4":
			result = "操作失败";
			break;
		case "1":
			result = "卖出成功";
			break;
		case "2":
			result = "委托成功";
			break;
		}
		return result;
	}
	
	public void showMessage(String message) {
		// Any exception from building or showing the dialog is printed and dropped, so the caller
		// continues. The confirm button carries a SellNextClickListener.
		try {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.create().setTitle("提示").setMessage(message).setPositiveButton("确认", new SellNextClickListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestQuote() {
		HttpRequest request = new HttpRequest();
		request.mode = RequestMode.STATIC;
		// The activity's own toString() is used as the request tag.
		request.tag = toString();
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		// Codes of 600000 and above go to the "sh" path and everything lower to "sz". %06d
		// restores the leading zeros lost in parsing, so "000001" parses to 1 and becomes
		// "sz/000001", while "600519" becomes "sh/600519".
		int code = Utils.parseInt(codeEdit.getText().toString());
		boolean isSz = code >= 600000 ? false : true;
		String type = isSz == true ? String.format("sz/%06d", code) : String.format("sh/%06d", code);
		request.url = String.format(ApiUrls.QUOTE_DATA_URL, type);
		request.cacheable = false;
		request.listener = new SellStockDataCallback(this);
		// The shared client's cancelAll is called before the new request is executed.
		HttpClient.getInstance().cancelAll();
		HttpClient.getInstance().execute(request);
	}
	
	final void updateQuoteViews() {
		// Fields are read as QM_QuoteActivity reads them: header.price is the previous close.
		// Nothing is drawn until a quote with a non-zero previous close has been loaded. This
		// keeps the default ModelEntry from painting zeros and also avoids dividing by zero in the
		// change rate.
		if(quote.header.price != 0) {
			// Colour is chosen by comparing the last price with header.price. For example, last
			// 10.50 against 10.00 gives index 0, a change of 0.50 and a rate of 5.00%.
			int color = 0;
			if(quote.body.last > quote.header.price) {
				color = colors.getColor(0, 0);
			} else if(quote.body.last == quote.header.price) {
				color = colors.getColor(2, 0);
			} else {
				color = colors.getColor(1, 0);
			}
			String price = String.format("%.2f", quote.body.last);
			priceText.setText(price);
			priceText.setTextSize(30);
			priceText.setTextColor(color);
			// Copies the latest price into the order price box, so every quote refresh overwrites
			// a price the user typed.
			priceEdit.setText(price);
			float change = quote.body.last - quote.header.price;
			String changeStr = String.format("%.2f", change);
			changeText.setText(changeStr);
			changeText.setTextColor(color);
			float changePercent = quote.header.price != 0 ? (change / quote.header.price) * 100 : 0;
			String changePercentStr = String.format("%.2f%%", changePercent);
			changeRateText.setText(changePercentStr);
			changeRateText.setTextColor(color);
			// High, open, low and each bid/ask price reuse the same three-way comparison against
			// header.price as the last price.
			int highPxColor = quote.body.high > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.high == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			String highPxText = String.format("%.2f", quote.body.high);
			highPriceText.setText(highPxText);
			highPriceText.setTextColor(highPxColor);
			String openPxText = String.format("%.2f", quote.body.open);
			int openPxColor = quote.body.open > quote.header.price ? colors.getColor(0, 0)
						: (quote.body.open == quote.header.price ? colors.getColor(2, 0)
								: colors.getColor(1, 0));
			openPriceText.setText(openPxText);
			openPriceText.setTextColor(openPxColor);
			String lowPxText = String.format("%.2f", quote.body.low);
			int lowPxColor = quote.body.low > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.low == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			lowPriceText.setText(lowPxText);
			lowPriceText.setTextColor(lowPxColor);
			String prevClosePxText = String.format("%.2f", quote.header.price);
			int prevClosePxColor = colors.getColor(2, 0);
			prevCloseText.setText(prevClosePxText);
			prevCloseText.setTextColor(prevClosePxColor);
			
			// Volume is divided by 100 and truncated by the long cast, so 123456 shows as 1234.
			String volumeText = String.format("%d", (long)(quote.body.volume / 100.0f));
			int volumeColor = colors.getColor(3, 0);
			this.volumeText.setText(volumeText);
			this.volumeText.setTextColor(volumeColor);
			
			// Amount is divided by 10000 and truncated, so 5678900 shows as 567.
			String amountText = String.format("%d", (long)(quote.body.amount / 10000.0f));
			int amountColor = colors.getColor(3, 0);
			this.amountText.setText(amountText);
			this.amountText.setTextColor(amountColor);
			
			
			String ask1PriceText = String.format("%.2f", quote.body.ask1Price);
			int ask1PriceColor = quote.body.ask1Price > quote.header.price ? colors.getColor(0, 0)
						: (quote.body.ask1Price == quote.header.price ? colors.getColor(2, 0)
								: colors.getColor(1, 0));
			this.ask1Price.setText(ask1PriceText);
			this.ask1Price.setTextColor(ask1PriceColor);
			String ask2PriceText = String.format("%.2f", quote.body.ask2Price);
			int ask2PriceColor = quote.body.ask2Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.ask2Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.ask2Price.setText(ask2PriceText);
			this.ask2Price.setTextColor(ask2PriceColor);
			String ask3PriceText = String.format("%.2f", quote.body.ask3Price);
			int ask3PriceColor = quote.body.ask3Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.ask3Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.ask3Price.setText(ask3PriceText);
			this.ask3Price.setTextColor(ask3PriceColor);
			String ask4PriceText = String.format("%.2f", quote.body.ask4Price);
			int ask4PriceColor = quote.body.ask4Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.ask4Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.ask4Price.setText(ask4PriceText);
			this.ask4Price.setTextColor(ask4PriceColor);
			String ask5PriceText = String.format("%.2f", quote.body.ask5Price);
			int ask5PriceColor = quote.body.ask5Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.ask5Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.ask5Price.setText(ask5PriceText);
			this.ask5Price.setTextColor(ask5PriceColor);


			// Ask and bid volumes are scaled by 100 like the total volume. All ten share the
			// colour at index 3.
			String ask1VolumeText = String.format("%d", (long)(quote.body.ask1Volume / 100.0f));
			int ask1VolumeColor = colors.getColor(3, 0);
			this.ask1Volume.setText(ask1VolumeText);
			this.ask1Volume.setTextColor(ask1VolumeColor);
			String ask2VolumeText = String.format("%d", (long)(quote.body.ask2Volume / 100.0f));
			this.ask2Volume.setText(ask2VolumeText);
			this.ask2Volume.setTextColor(ask1VolumeColor);
			String ask3VolumeText = String.format("%d", (long)(quote.body.ask3Volume / 100.0f));
			this.ask3Volume.setText(ask3VolumeText);
			this.ask3Volume.setTextColor(ask1VolumeColor);
			String ask4VolumeText = String.format("%d", (long)(quote.body.ask4Volume / 100.0f));
			this.ask4Volume.setText(ask4VolumeText);
			this.ask4Volume.setTextColor(ask1VolumeColor);
			String ask5VolumeText = String.format("%d", (long)(quote.body.ask5Volume / 100.0f));
			this.ask5Volume.setText(ask5VolumeText);
			this.ask5Volume.setTextColor(ask1VolumeColor);
			
			
			String bid1PriceText = String.format("%.2f", quote.body.bid1Price);
			int bid1PriceColor = quote.body.bid1Price > quote.header.price ? colors.getColor(0, 0)
						: (quote.body.bid1Price == quote.header.price ? colors.getColor(2, 0)
								: colors.getColor(1, 0));
			this.bid1Price.setText(bid1PriceText);
			this.bid1Price.setTextColor(bid1PriceColor);
			String bid2PriceText = String.format("%.2f", quote.body.bid2Price);
			int bid2PriceColor = quote.body.bid2Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.bid2Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.bid2Price.setText(bid2PriceText);
			this.bid2Price.setTextColor(bid2PriceColor);
			String bid3PriceText = String.format("%.2f", quote.body.bid3Price);
			int bid3PriceColor = quote.body.bid3Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.bid3Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.bid3Price.setText(bid3PriceText);
			this.bid3Price.setTextColor(bid3PriceColor);
			String bid4PriceText = String.format("%.2f", quote.body.bid4Price);
			int bid4PriceColor = quote.body.bid4Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.bid4Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.bid4Price.setText(bid4PriceText);
			this.bid4Price.setTextColor(bid4PriceColor);
			String bid5PriceText = String.format("%.2f", quote.body.bid5Price);
			int bid5PriceColor = quote.body.bid5Price > quote.header.price ? colors.getColor(0, 0)
					: (quote.body.bid5Price == quote.header.price ? colors.getColor(2, 0)
							: colors.getColor(1, 0));
			this.bid5Price.setText(bid5PriceText);
			this.bid5Price.setTextColor(bid5PriceColor);
			
			String bid1VolumeText = String.format("%d", (long)(quote.body.bid1Volume / 100.0f));
			int bid1VolumeColor = colors.getColor(3, 0);
			this.bid1Volume.setText(bid1VolumeText);
			this.bid1Volume.setTextColor(bid1VolumeColor);
			String bid2VolumeText = String.format("%d", (long)(quote.body.bid2Volume / 100.0f));
			this.bid2Volume.setText(bid2VolumeText);
			this.bid2Volume.setTextColor(bid1VolumeColor);
			String bid3VolumeText = String.format("%d", (long)(quote.body.bid3Volume / 100.0f));
			this.bid3Volume.setText(bid3VolumeText);
			this.bid3Volume.setTextColor(bid1VolumeColor);
			String bid4VolumeText = String.format("%d", (long)(quote.body.bid4Volume / 100.0f));
			this.bid4Volume.setText(bid4VolumeText);
			this.bid4Volume.setTextColor(bid1VolumeColor);
			String bid5VolumeText = String.format("%d", (long)(quote.body.bid5Volume / 100.0f));
			this.bid5Volume.setText(bid5VolumeText);
			this.bid5Volume.setTextColor(bid1VolumeColor);
			
			
		}
	}
	
	/**
	 * Holds the values submitOrder sends. The private constructor still lets SellActivity create
	 * the instance in the order field, because an outer class can reach an inner class's private
	 * members.
	 */
	class Order {
		public String stockCode;
		public String price;
		public String sellCount;

		private Order() {}
	}
}
