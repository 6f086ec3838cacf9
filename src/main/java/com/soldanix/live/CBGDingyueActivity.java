/*
 * Shows one subscription item, identified by the "cbgid" extra, and lets the user buy it. The
 * item's details come only from the "res" extra; no request is made to fetch them. onCreate finds
 * the views, attaches the listeners and parses that string with fillDetail. fillDetail also stores
 * the prices that submitBuy later sends, so a purchase carries whatever fillDetail managed to set.
 * The purchase reply is shown by showResultDialog, which chooses its buttons from the status code
 * in the reply.
 */
package com.soldanix.live;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.HtmlImageGetter;
import com.soldanix.ui.SlideAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CBGDingyueActivity extends BaseActivity {
	private int userId;
	int cbgId;
	/**
	 * List price taken from fields[6] in fillDetail. It is sent as "cbgprice".
	 */
	private String cbgPrice;
	/**
	 * Discounted price from fields[13]. It is set only when the item has a discount (fields[8] is
	 * not "0"); otherwise it stays null when submitBuy sends it as "buyprice".
	 */
	String buyPrice;
	String cbgName;
	
	private TextView nameView, zoneView, publishTimeView, typeView;
	private TextView serviceView;
	private TextView originalPriceView;
	private TextView priceView;
	private TextView discountInfoView, discountTargetView;
	private LinearLayout descLayout, discountLayout;
	private TextView discountPlanView;
	private TextView discountDeadlineView;
	private TextView currentPriceView;
	private TextView strikePriceView;
	private Button buyButton;
	LinearLayout introLayout;
	TextView introTextView;
	SlideAnimation sessionHolder;
	/**
	 * The colors are read by position in the attribute array built in onCreate. Index 0 is the
	 * description text color and index 1 is the color of the enabled buy button.
	 */
	private TypedArray styleColors;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cang_bgxx);
		userId = AccountManager.getInstance().getProfile().getServerUid();
		
		Bundle bundle = getIntent().getExtras();
		cbgId = bundle.getInt("cbgid");
		String res = bundle.getString("res");
		
		styleColors = obtainStyledAttributes(new int[] { R.attr.col_tvColor1, R.attr.col_btnColor, R.attr.col_gray });

		initViews();
		bindListeners();
		
		// The button stays unclickable unless fillDetail finds the item on sale. A null "res", a
		// parse failure or a delisted item therefore leaves buying disabled.
		buyButton.setClickable(false);
		
		if (res != null)
			fillDetail(res);
	}

	
	private void initViews() {
		setHeadTitle("详细介绍");
		
		nameView = (TextView) findViewById(R.id.dy_name);
		zoneView = (TextView) findViewById(R.id.dy_zz);
		descLayout = (LinearLayout) findViewById(R.id.dy_js);
		publishTimeView = (TextView) findViewById(R.id.dy_tfabu);
		typeView = (TextView) findViewById(R.id.dy_type);
		serviceView = (TextView) findViewById(R.id.dy_tfuwu);
		originalPriceView = (TextView) findViewById(R.id.dy_tdy);
		
		priceView = (TextView) findViewById(R.id.dy_price);
		buyButton = (Button) findViewById(R.id.dy);
		
		introLayout = (LinearLayout) findViewById(R.id.cbgxx_jieshao);
		introTextView = (TextView) findViewById(R.id.cbgxx_tv);
		
		discountLayout = (LinearLayout) findViewById(R.id.dy_youhui);
		discountInfoView = (TextView) findViewById(R.id.dy_yhxx);
		discountTargetView = (TextView) findViewById(R.id.dy_yhdx);
		discountPlanView = (TextView) findViewById(R.id.dy_yhfa);
		discountDeadlineView = (TextView) findViewById(R.id.dy_yhqx);
		currentPriceView = (TextView) findViewById(R.id.dy_price2);
		strikePriceView = (TextView) findViewById(R.id.dy_price3);
	}
	
	
	private void bindListeners() {
		introTextView.setOnClickListener(new ExpandClickListener(this));
		buyButton.setOnClickListener(new SubscribeClickListener(this));
	}
	
	
	/**
	 * Returns false on empty input or on any exception. An exception partway through leaves the
	 * views filled up to the failing field. Within the data segment, the fields used are 1 zone, 3
	 * name, 4 description, 5 on-sale flag, 6 price, 7 service, 8 discount info, 9–11 discount
	 * target, plan and deadline, 12 original price, 13 discounted price, 14 type and 15 publish
	 * time.
	 */
	private boolean fillDetail(String res) {
		synchronized (new byte[0]) {
			try {
				if (res == null || res.length() == 0)
					return false;
				// Only the seventh "<|>" segment holds the item. A reply with fewer segments, or
				// too few "<~>" fields, throws ArrayIndexOutOfBounds and ends in the catch.
				String data = res.split("<\\|>")[6];
				String[] fields = data.split("<~>");
				
				zoneView.setText(fields[1]);
				cbgName = fields[3];
				nameView.setText(fields[3]);
				
				// text blocks and embedded image tags ([0x0A...^url]) alternate in the description
				String[] texts = fields[4].split("\\[0x0A.*?\\]");
				List<String> images = new ArrayList<String>();
				Pattern pattern = Pattern.compile("\\[0x0A.*?\\]");
				Matcher matcher = pattern.matcher(fields[4]);
				while (matcher.find()) {
					// Each tag loses its "]" and is split on "^". The fourth piece is kept as the
					// image URL, and a tag with fewer pieces throws and aborts the parse.
					images.add(matcher.group().replace("]", "").split("\\^")[3]);
				}
				
				// Java's split drops trailing empty strings, so the text count can be smaller than
				// the image count. For example, "A[t1][t2]" gives texts ["A"] but two images, so
				// max is 2 and both images are still added.
				int max = texts.length < images.size() ? images.size() : texts.length;
				
				// Text i goes before image i, which keeps the original order. For "A[t1]B[t2]" the
				// layout gets A, image 1, B, image 2. An empty leading text, from a description
				// that starts with a tag, is skipped.
				for(int i = 0; i < max; i++) {
					if (i < texts.length && texts[i].length() > 0)
						descLayout.addView(createTextBlock(texts[i]));
					
					if (i < images.size()) {
						descLayout.addView(createImageView(images.get(i)));
					}
					
				}
				
				// "0" in fields[5] marks the item as delisted. Only a different value enables the
				// button and gives it the style color.
				if (!fields[5].equals("0")) {
					buyButton.setClickable(true);
					buyButton.setBackgroundColor(styleColors.getColor(1, 0));
				} else {
					buyButton.setText("已下架");
				}
				
				cbgPrice = fields[6];
				priceView.setText(fields[6] + "赢家币");
				serviceView.setText(fields[7]);
				
				// With a discount, the list price is struck through, and priceView is overwritten
				// with the discounted fields[13]. For example, a price of 100 and a discounted
				// price of 80 shows "80赢家币" beside a struck-out "100".
				if (fields[8].equals("0")) {
					discountLayout.setVisibility(View.GONE);
				} else {
					discountLayout.setVisibility(View.VISIBLE);
					discountInfoView.setText(fields[8]);
					strikePriceView.setText(fields[6]);
					// setFlags replaces every paint flag, so anti-aliasing has to be set again
					// together with the strike-through.
					strikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |  Paint.ANTI_ALIAS_FLAG); //中划线
					discountTargetView.setText(fields[9]);
					discountPlanView.setText(fields[10]);
					// A "0" here, and in fields[12] below, leaves the view with its layout text
					// instead of showing "0".
					if (!fields[11].equals("0")) {
						discountDeadlineView.setText(fields[11]);
					}
					
					buyPrice = fields[13];
					currentPriceView.setText(fields[13]);
					priceView.setText(fields[13] + "赢家币");
				}
				
				if (!fields[12].equals("0")) {
					originalPriceView.setText(fields[12]);
				}
				
				typeView.setText(fields[14]);
				publishTimeView.setText(fields[15]);
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}
	
	
	/**
	 * Strips one leading and one trailing "<br />" (6 characters) so the blocks around images
	 * don't open with or end in blank lines. The rest is rendered as HTML, and HtmlImageGetter
	 * supplies inline images.
	 */
	private TextView createTextBlock(String text) {
		text = text.trim();
		if (text.startsWith("<br />"))
			text = text.replaceFirst("<br />", "");
		if (text.endsWith("<br />"))
			text = text.substring(0, text.length() - 6);
		TextView textView = new TextView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(param);
		textView.setTextSize(16);
		// Adds 5dp of extra space between lines, converted to pixels; the 1.0 multiplier keeps
		// normal spacing otherwise.
		textView.setLineSpacing(DensityUtil.dipToPx(this, 5), 1.0f);
		textView.setTextColor(styleColors.getColor(0, 0));
		textView.setText(Html.fromHtml(text, new HtmlImageGetter(this, textView), null));
		return textView;
	}
	
	
	private ImageView createImageView(String url) {
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so these 5-unit top and bottom margins are 5px, not dp.
		param.setMargins(0, 5, 0, 5);
		imageView.setLayoutParams(param);
		
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// The image loads asynchronously into the view. Tapping it passes the same URL to
		// ImageClickListener.
		ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.pictureOptions(), ImageOptions.pictureListener(this));
		imageView.setOnClickListener(new ImageClickListener(this, url));
		
		return imageView;
	}

	
	/**
	 * The confirm value goes out as "confirmbuy". The reply goes to CBGDingyueCallback, which
	 * holds this activity.
	 */
	void submitBuy(int confirm) {
		String url = String.format(ApiUrls.FIN_0807_URL, userId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cbgid", "" + cbgId);
		params.put("cbgprice", cbgPrice);
		params.put("buyprice", buyPrice);
		params.put("confirmbuy", "" + confirm);
		getLoadingHelper().requestWithParams(params, url, 
				new CBGDingyueCallback(this));
	}
	

	/**
	 * The reply is split on "<|>". fields[0] is the status and fields[1] is the message shown in
	 * every branch, so the reply needs at least two segments. "1" offers viewing or returning,
	 * "-3" offers a recharge, "-5" offers a refresh, and any other status gets a single button.
	 */
	final void showResultDialog(String res) {
		String[] fields = res.split("<\\|>");		
		if (fields[0].equals("1")) {
			new AlertDialogBuilder(this)
			.create()
			.setTitle("提示")
			.setMessage(fields[1])
			.setPositiveButton("查看",  new OpenWatchClickListener(this))
			.setNegativeButton("返回", new CloseClickListener(this))
			.show();
		} else if (fields[0].equals("-3")) {
			new AlertDialogBuilder(this)
			.create()
			.setTitle("提示")
			.setMessage(fields[1])
			.setPositiveButton("充值", new RechargeClickListener(this))
			.setNegativeButton("取消", null)
			.show();
		} else if (fields[0].equals("-5")) {
			new AlertDialogBuilder(this)
			.create()
			.setTitle("提示")
			.setMessage(fields[1])
			.setPositiveButton("确定", new RefreshClickListener(this))
			.setNegativeButton("取消", null)
			.show();
		} else {
			new AlertDialogBuilder(this)
			.create()
			.setTitle("提示")
			.setMessage(fields[1])
			.setPositiveButton("充值", null)
			.show();
		}
	}

	protected ProgressDialog progressDialog;
	protected Object lock = new Object();
	boolean loadingFlag = false;
	
	/**
	 * A new dialog is created only when none is showing, so repeated calls don't stack dialogs.
	 * The dialog is indeterminate and can be cancelled.
	 */
	protected void showProgress() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, "", "正在提交，请稍后...", true,
					true);
		}
	}
}
