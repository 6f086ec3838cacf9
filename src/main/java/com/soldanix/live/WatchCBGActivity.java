/*
 * Shows one CBG entry: header fields above a paged list of content blocks drawn as mixed text and
 * images. The raw response sits in resData. It comes from the "res" extra, and without that extra
 * the list starts a refresh instead. parseLegacyData and appendPageData each read resData for the
 * current pageIndex, fill the header on page 1, append blocks to contentItems and advance
 * pageIndex. ContentAdapter renders each block, and fillContentLayout splits a block's body into
 * TextViews and ImageViews.
 */
package com.soldanix.live;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.HtmlImageGetter;
import com.soldanix.ui.WatchCheckRequest;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatchCBGActivity extends BaseActivity{
	// 藏宝阁集合
	private XListView listView;
	// WatchCBG的适配器
	private ContentAdapter contentAdapter = new ContentAdapter();
	// 显示条目获得的数据
	private List<String> contentItems = new ArrayList<String>();
	// 藏宝阁集合
	private List<LinearLayout> contentLayouts = new ArrayList<LinearLayout>();
	// 藏宝阁ID
	int cbgId;
	private TextView nameView;
	private TextView zzView;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlistview);
		// 获取Extra数据
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The activity needs an extras bundle; a missing "cbgid" reads as 0.
		cbgId = extras.getInt("cbgid");
		resData = extras.getString("res");
		// notifyFlag makes both back paths start HomeActivity before this screen closes.
		notifyFlag = intent.getBooleanExtra("notify", false);
		
		// This theme colour is applied to every block TextView; the TypedArray is recycled in
		// onDestroy.
		styleAttrs = this.obtainStyledAttributes(new int[] {R.attr.col_tvColor1});
		// 修改标题栏
		setHeadTitle("查看藏宝阁");
		// 加载视图,获取控件
		View header = LayoutInflater.from(this).inflate(R.layout.header_cbg, null);
		nameView = (TextView) header.findViewById(R.id.scbg_name);
		zzView = (TextView) header.findViewById(R.id.scbg_zz);
		publishTimeView = (TextView) header.findViewById(R.id.scbg_tfabu);
		serviceText = (TextView) header.findViewById(R.id.scbg_tfuwu);
		listView = (XListView)this.findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.addHeaderView(header);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// 添加监听器
		listView.setXListViewListener(new WatchCBGRefreshListener(this));
		// 绑定adapter
		listView.setAdapter(contentAdapter);
		// 设置数据请求
		loader = new WatchCheckRequest(this, getLoadingHelper())
		.setListener(new WatchCBGUrlCallback(this));
		// 加载动画
		loadingView = this.findViewById(R.id.loading);
		// Missing or empty res data starts a refresh with the loading overlay. Otherwise the
		// passed data is parsed at once as page 1.
		if(resData == null || resData.length() < 1) {
			listView.startRefresh();
			loadingView.setVisibility(View.VISIBLE);
		} else {
			parseLegacyData();
		}
	}
	private View loadingView;
	private TextView publishTimeView;
	private TextView serviceText;
	private boolean notifyFlag = false;
	/**
	 * pageIndex is the page the next parse treats as current; 1 means the header is not filled
	 * yet.
	 */
	int pageIndex=1;
	/**
	 * 解析数据,填充头部和列表
	 */
	final boolean parseLegacyData() {
		loadingView.setVisibility(View.GONE);
		listView.stopLoadMore();
		listView.stopRefresh();
		synchronized (new byte[0]) {
			try {
				// Returns false for empty data or for any parse exception. Blocks added before the
				// exception stay in contentItems.
				if (resData == null || resData.length() == 0) return false;
				if(pageIndex==1){
					// Page 1 drops the first two characters, then splits on '~'. Indexes 1 and 4
					// to 6 fill the header, 7 is the first block, and 8 holds further blocks
					// separated by '|'.
					resData = resData.substring(2);
					String data[]=resData.split("\\~");
					this.zzView.setText(data[1]);
					this.nameView.setText(data[4]);
					this.publishTimeView.setText(data[5]);
					this.serviceText.setText(data[6]);
					contentItems.add(data[7]);
					String one[]=data[8].split("\\|");
					for (int i = 0; i < one.length; i++) {
						// An empty piece or "#end#" is not added and disables load-more. E.g.
						// "a|b|#end#" adds a and b, then stops paging.
						if(one[i].length()>0&&!one[i].equals("#end#")){
							contentItems.add(one[i]);
						}else{
							listView.setPullLoadEnable(false);
						}
					}
				}else if(pageIndex>1){
					// Later pages keep the first two characters and take blocks from field 4 only.
					String s[]=resData.split("\\~");
					String ss[]=s[4].split("\\|");
					for (int i = 0; i < ss.length; i++) {
						if(ss[i].length()>0&&!ss[i].equals("#end#")){
							contentItems.add(ss[i]);
						}else{
							listView.setPullLoadEnable(false);							
						}
					}
				}
				// pageIndex advances only when the whole page parsed without an exception.
				pageIndex++;
				contentAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				return false;
			}
		}
		
		return true;
	}

	@SuppressWarnings("deprecation")
	private boolean appendPageData() {
		loadingView.setVisibility(View.GONE);
		listView.stopLoadMore();
		listView.stopRefresh();
		synchronized (new byte[0]) {
			try {
				if (resData == null || resData.length() == 0) return false;
				// This format splits on "<|>". Field 2 is the total page count, field 6 on page 1
				// holds the header and first blocks, and field 7 on later pages holds the blocks.
				String []pageInfoData = resData.split(PAGE_SEQ_DES);
				if(pageIndex==1){
					listView.setPullLoadEnable(true);
					// The header field splits on "<~>": 1 and 3 to 5 fill the header, and 6 is the
					// first block.
					String roomAccountInfo[]=pageInfoData[6].split(PAGE_DB_DES);
					this.zzView.setText(roomAccountInfo[1]);
					this.nameView.setText(roomAccountInfo[3]);
					this.publishTimeView.setText(roomAccountInfo[4]);
					this.serviceText.setText(roomAccountInfo[5]);
					contentItems.add(roomAccountInfo[6]);
					// Index 7 came from the same "<~>" split, so it holds no separator and adds a
					// single block when non-empty.
					String items[]=roomAccountInfo[7].split(PAGE_DB_DES);
					for (String item : items) {
						if(!TextUtils.isEmpty(item)) {
							contentItems.add(item);
						}
					}
				}else if(pageIndex>1){
					String items[]=pageInfoData[7].split(PAGE_DB_DES);
					for (String item : items) {
						if(!TextUtils.isEmpty(item)) 
							contentItems.add(item);
					}
				}
				// E.g. with 3 pages, parsing page 3 disables load-more, after which pageIndex
				// becomes 4.
				if(pageIndex==Utils.parseInt(pageInfoData[2]))listView.setPullLoadEnable(false);
				pageIndex++;
				contentAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				return false;
			}
		}
		
		return true;
	}
	String resData;
	private TypedArray styleAttrs;

	@Override
	public void back(View view) {
		if (notifyFlag) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		super.back(view);
	}
	
	@Override
	public void onBackPressed() {
		if (notifyFlag) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (styleAttrs != null) {
			styleAttrs.recycle();
		}
		super.onDestroy();
	}
	
	private class ContentAdapter extends BaseAdapter {
		CbgItemHolder holder = null;
		@Override
		public int getCount() {
			return contentItems.size();
		}

		@Override
		public Object getItem(int position) {
			return contentItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new CbgItemHolder();
				convertView = LayoutInflater.from(WatchCBGActivity.this).inflate(
						R.layout.item_cbg, null);
				holder.timeView = (TextView) convertView.findViewById(R.id.scbg_time);
				holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.scbg_con);
				convertView.setTag(holder);
			} else {
				holder = (CbgItemHolder) convertView.getTag();
			}
			// A block is "time`body" or just "body". With a time, the time is prepended to the
			// label; without one, a fixed label is used. Only items[1] is rendered.
			String items[]=contentItems.get(position).split("`");
			// The recycled layout is cleared and the time label re-added first, so content from
			// another block never remains and the label stays on top.
			holder.contentLayout.removeAllViews();
			holder.contentLayout.addView(holder.timeView);
			if(items.length == 1) {
				holder.timeView.setText("正文内容：");
				fillContentLayout(items[0], holder.contentLayout);
			} else {
				LinearLayout layout = holder.contentLayout;
				holder.timeView.setText(items[0] + "追加内容：");
				fillContentLayout(items[1], layout);
			}
			return convertView;
		}

		private class CbgItemHolder {
			public TextView timeView;
			LinearLayout contentLayout;
		}
	}
	
	/**
	 * 根据数据内容,填充图文
	 */
	private LinearLayout fillContentLayout(String textData, LinearLayout parent) {
		// Image markers look like "[0x0A...]". The text between markers and the markers themselves
		// are collected separately, then interleaved as text i, then image i.
		String [] texts = textData.split("\\[0x0A.*?\\]");
		List<String> urls = new ArrayList<String>();
		Matcher matcher = Pattern.compile("\\[0x0A.*?\\]").matcher(textData);
		while (matcher.find()) {
			// Each marker loses its ']' and splits on '^'; the fourth piece is the image URL.
			String[] oneImg = matcher.group().replace("]", "").split("\\^");
			urls.add(oneImg[3]);
		}
		// count covers the longer list. E.g. "a[0x0A^x^y^u]b" gives texts [a, b] and one URL,
		// drawn as a, image, b; a leading marker yields an empty first text, which is skipped.
		int count = texts.length<urls.size() ? urls.size() : texts.length;
		for (int i = 0; i < count; i++) {
			// 加入文字内容
			if (i<texts.length && texts[i].length() > 0) {
				parent.addView(buildTextView(texts[i]));
			}
			if (i<urls.size()) {
				parent.addView(buildImageView(urls.get(i)));
			}
		}
		return parent;
	}
	/**
	 * 生成图片图标
	 * @param url 图片地址
	 */
	private ImageView buildImageView(String url) {
		ImageView view = new ImageView(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 5);
		view.setLayoutParams(params);
		view.setAdjustViewBounds(true);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, view, 
				ImageOptions.getDefaultOptions(), ImageOptions.pictureListener(this));
		view.setOnClickListener(new ImageOpenClickListener(this, url));
		return view;
	}
	
	private TextView buildTextView(String text) {
		text = text.trim();
		// After trimming, one leading and one trailing "<br />" are removed.
		if (text.startsWith("<br />")) {
			text = text.replaceFirst("<br />", "");
		}
		if (text.endsWith("<br />")) {
			text = text.substring(0, text.length() - 6);
		}
		TextView textView = new TextView(this);
	    textView.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT, 
	    		LinearLayout.LayoutParams.WRAP_CONTENT));
	    textView.setTextSize(16);
	    textView.setLineSpacing(DensityUtil.dipToPx(this, 5.0F), 1);
	    textView.setTextColor(styleAttrs.getColor(0, 0x000000));
	    textView.setText(Html.fromHtml(text, new HtmlImageGetter(this, textView), null));
	    textView.setMovementMethod(LinkMovementMethod.getInstance());
	    return textView;
	}
	// 字段分割的标记
	private static final String PAGE_SEQ_DES = "<\\|>";
	/**
	 * Both separators are regexes: the escaped forms match a literal "<|>" and "<~>".
	 */
	private static final String PAGE_DB_DES = "<\\~>";
	WatchCheckRequest loader;

}
