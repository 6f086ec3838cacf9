/*
 * Binds live-room messages to list rows and parses server text into those messages. The two parse
 * methods split a reply into records and fill one ItemDetail per record. fillMessageFields then
 * decodes the inline tags that record's status uses, and the record is added to the shared list
 * only if its serial number keeps the list in descending order. getView picks a row layout by
 * status: viewpoint, note, announcement, gift or treasure notice. The parse methods do not notify
 * the adapter, so callers refresh it afterwards.
 */
package com.soldanix.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.Gift;
import com.soldanix.model.ItemDetail;
import com.soldanix.simulatetrade.application.GiftCatalog;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.ExpressionUtils;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播室消息列表适配器
 */
public class LiveMessageAdapter extends BaseAdapter {
	/** 消息中内嵌标签的正则 */
	private final String paramRegex = "\\^(.+?)";
	private final String giftRegex = "\\[0x0C\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\]";
	private final String treasureRegex = "\\[0x0D\\^(.+?)\\^(.+?)\\^(.+?)\\]";
	private final String linkRegex = "\\[0x0B\\^(.+?)\\^(.+?)\\]";
	Context context;
	private String nickname;
	/**
	 * Holds the caller's own list object; the parse methods add to it directly and getView reads
	 * it by position.
	 */
	volatile LinkedList<ItemDetail> messages = null;
	/**
	 * Content font size in sp, read from preferences with a default of 16.
	 */
	private int textSize = 16;
	
	/**
	 * Index 0 holds col_tvColor2 and index 1 holds col_tvColor_orange from the current theme;
	 * getColor returns the fallback 0 when the theme lacks one.
	 */
	private TypedArray colorAttrs;
	
	/**
	 * Persists the size under "liveTextSize" so the next adapter starts with it. Rows already on
	 * screen keep the old size until getView binds them again.
	 */
	public void setTextSize(int textSize){
		this.textSize = textSize;
		SharedPrefs.getInstance().putSetData("liveTextSize", textSize);
	}
	
	public LiveMessageAdapter(Context context, LinkedList<ItemDetail> messages, String nickname) {
		this.context = context;
		this.messages = messages;
		this.nickname  = nickname;
		this.textSize = SharedPrefs.getInstance().getSetPrefs().getInt("liveTextSize", 16);
		this.colorAttrs = context.obtainStyledAttributes(new int[] {R.attr.col_tvColor2, R.attr.col_tvColor_orange});
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The message serial number doubles as the row id.
		return messages.get(position).type;
	}
	
	/**
	 * 得到每个item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// Rows are recycled: a new row inflates item_bcroom once and caches its children in a
		// ViewHolder tag, and a reused row keeps its old state, so each branch below must set
		// every visibility it relies on.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bcroom, null);
			vHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.bc_lin1);
			vHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.bc_lin2);
			vHolder.picView = (ImageView) convertView.findViewById(R.id.bc_pic);
			vHolder.lwPicView = (ImageView) convertView.findViewById(R.id.bc_lwpic);
			vHolder.typeView = (TextView) convertView.findViewById(R.id.bc_type);
			vHolder.contentView = (TextView) convertView.findViewById(R.id.bc_con);
			vHolder.givenNameView = (TextView) convertView.findViewById(R.id.bc_givename);
			vHolder.numView = (TextView) convertView.findViewById(R.id.bc_num);
			vHolder.receiveNameView = (TextView) convertView.findViewById(R.id.bc_receivename);
			vHolder.timeView = (TextView) convertView.findViewById(R.id.bc_time1);
			vHolder.zengyanView = (TextView) convertView.findViewById(R.id.bc_zengyan);

			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		try {
			ItemDetail item = messages.get(position);
			// Set on every bind so a size change reaches recycled rows.
			vHolder.contentView.setTextSize(textSize);

			if (item.status == 0 || item.status == 3) { // 直播-观点
				vHolder.layout1.setVisibility(View.VISIBLE);
				vHolder.typeView.setText("观点");
				vHolder.typeView.setBackgroundResource(R.drawable.btn_red);
				vHolder.layout2.setVisibility(View.GONE);
				vHolder.contentView.setTextColor(colorAttrs.getColor(0, 0));
				vHolder.contentView.setText(Html.fromHtml(item.code));
				// A failed face-image substitution is logged and leaves the HTML text in place.
				try {
					vHolder.contentView.setText(ExpressionUtils.replaceWithImages(context,
							vHolder.contentView.getText(), "\\[face:([^\\[\\]]+)\\]"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (item.author != null) {
					vHolder.picView.setVisibility(View.VISIBLE);
					// The thumbnail swaps "origin" for "360_360" in author, while the click
					// listener opens the unchanged author URL.
					ImageLoader.getInstance().displayImage(item.author.replace("origin", "360_360"), vHolder.picView,
							ImageOptions.getDefaultOptions(), ImageOptions.pictureListener(context));
					vHolder.picView.setOnClickListener(new OpenImageListener(this, position));
				} else
					vHolder.picView.setVisibility(View.GONE);
				vHolder.timeView.setText(item.title);
			} else if(item.status == 1) { //直播-纸条
				vHolder.layout1.setVisibility(View.VISIBLE);
				vHolder.typeView.setText("纸条");
				vHolder.typeView.setBackgroundResource(R.drawable.btn_purple);
				vHolder.layout2.setVisibility(View.GONE);
				vHolder.contentView.setTextColor(colorAttrs.getColor(0, 0));
				vHolder.contentView.setText(item.code);
				vHolder.picView.setVisibility(View.GONE);
				vHolder.timeView.setText(item.title);
			} else if(item.status ==2 ) { //直播-公告
				vHolder.layout1.setVisibility(View.VISIBLE);
				vHolder.typeView.setText("公告");
				vHolder.typeView.setBackgroundResource(R.drawable.btn_yellow);
				vHolder.layout2.setVisibility(View.GONE);
				vHolder.picView.setVisibility(View.GONE);
				vHolder.contentView.setTextColor(colorAttrs.getColor(1, 0));
				vHolder.contentView.setText(Html.fromHtml(item.code));
				try {
					vHolder.contentView.setText(ExpressionUtils.replaceWithImages(context,
					   						vHolder.contentView.getText(), "\\[face:([^\\[\\]]+)\\]"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				vHolder.timeView.setText(item.title);
			} else if(item.status == 4) { // 直播-礼物
				vHolder.layout1.setVisibility(View.GONE);
				vHolder.layout2.setVisibility(View.VISIBLE);
				vHolder.picView.setVisibility(View.GONE);
				vHolder.typeView.setText("礼物");
				vHolder.typeView.setBackgroundResource(R.drawable.btn_pink);
				vHolder.timeView.setText(item.title);
				vHolder.givenNameView.setText(item.category);
				vHolder.receiveNameView.setText(item.extra);
				vHolder.numView.setText("x" + item.flags);
				vHolder.zengyanView.setText("赠言：" + item.tag);
				
				// A gift id (level) known to GiftCatalog uses its bundled picture; otherwise the
				// picture is loaded from link.
				Gift gift = GiftCatalog.getInstance().findGiftById(item.level);
				if (gift != null) {
					vHolder.lwPicView.setImageResource(gift.getPicId());
				}else {
					ImageLoader.getInstance().displayImage(item.link, vHolder.lwPicView);
				}
			} else if(item.status == 5) { //直播-藏宝阁
				vHolder.layout1.setVisibility(View.VISIBLE);
				vHolder.typeView.setText("公告");
				vHolder.typeView.setBackgroundResource(R.drawable.btn_yellow);
				vHolder.layout2.setVisibility(View.GONE);
				vHolder.picView.setVisibility(View.GONE);
				
				// A missing tag leaves version null. Versions other than "0" and "1", null
				// included, clear the content text.
				if("1".equals(item.version)){
					vHolder.contentView.setText(nickname +"刚刚对藏宝阁《" + item.remark + "》添加新内容，请注意查看。");
				}else if("0".equals(item.version)){
					vHolder.contentView.setText(nickname +"发布最新藏宝阁《" + item.remark + "》，请注意查看。");
				}else {
					vHolder.contentView.setText("");
				}
								
				vHolder.contentView.setTextColor(colorAttrs.getColor(1, 0));
				vHolder.timeView.setText(item.title);
			}

			// Makes the anchors built by fillMessageFields clickable.
			vHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private final class ViewHolder {
		/** 纸条、观点、公告、藏宝阁 */
		public LinearLayout layout1;
		/** 礼物 */
		public LinearLayout layout2;
		/** 观点图片 */
		public ImageView picView;
		/** 礼物缩略图 */
		public ImageView lwPicView;
		/** 类型、内容、时间 */
		public TextView typeView, contentView, timeView;
		/** 礼物：赠送人、数量、接收人、赠言 */
		public TextView givenNameView, numView, receiveNameView, zengyanView;
		public TextView extraView;
	}

	/**
	 * 解析用竖线分隔的协议
	 */
	public boolean parsePipeMessages(String str, boolean inserted) {
		synchronized (new byte[0]) {
			// Null or empty input returns false and leaves the list unchanged.
			if (str == null || str.length() == 0) {
				return false;
			}

			try {
				// 字段依次为：流水号、内容、时间、图片信息、消息类型；第6个字段为"1"时跳过该条

				String[] msgs = str.split("\\|");
				ItemDetail item;
				String[] parts;

				// Inserting walks records from index 1 upward and never parses index 0, so records
				// must arrive in ascending order for each one to become the new head.
				if (inserted) {
					for (int i = 1; i < msgs.length; i ++) {
						parts = msgs[i].split("\\~");

						item = new ItemDetail();
						try {
							item.type = Utils.parseInt(parts[0]);
							// 内容
							item.code = parts[1];
							item.title = parts[2].trim();
							try {
								// Picture field: splitting on "^" gives the pieces. The second
								// piece holds two numbers joined by "_" that become scale and
								// offset, and the third, with every "]" removed, becomes author.
								// For A^1.5_0.75^B] that gives scale 1.5, offset 0.75 and author
								// B. Any failure leaves these fields unset and still keeps the
								// record.
								String[] uris = parts[3].split("\\^");
								item.scale = Utils.parseFloat(uris[1].split("_")[0]);
								item.offset = Utils.parseFloat(uris[1].split("_")[1]);
								item.author = uris[2].replace("]", "");
								item.summary = parts[3];
							} catch (Exception e) {}

							item.status = Utils.parseInt(parts[4]);
								// A sixth field of "1" drops the record. A record with fewer than
								// six fields throws an index error, which the catch below turns
								// into a skip.
								if (parts[5].equals("1")) {
								continue;
							}
						} catch (Exception e) {
							continue;
						}

						fillMessageFields(item.code, item);

						if (messages.size() != 0) {
							ItemDetail firstMsg = messages.getFirst();

							if (firstMsg != null) {
								// A record joins the head only if its serial number exceeds the
								// current head's. With head 105 and records 104, 106, 107 in walk
								// order, 104 is dropped and the front becomes 107, 106, 105, so
								// the list stays newest first without duplicates.
								if (item.type > firstMsg.type) {
									messages.addFirst(item);
								}
							} else {
								messages.addFirst(item);
							}
						} else {
							messages.addFirst(item);
						}
					}
				} else {
					// Appending walks from the last record down to index 0, so an ascending reply
					// is visited newest first.
					for (int i = msgs.length - 1; i >= 0; i --) {
						parts = msgs[i].split("\\~");

						item = new ItemDetail();
						try {
							item.type = Utils.parseInt(parts[0]);
							// 内容
							item.code = parts[1];
							item.title = parts[2].trim();
							try {
								String[] uris = parts[3].split("\\^");
								item.scale = Utils.parseFloat(uris[1].split("_")[0]);
								item.offset = Utils.parseFloat(uris[1].split("_")[1]);
								item.author = uris[2].replace("]", "");
								item.summary = parts[3];
							} catch (Exception e) {}

							item.status = Utils.parseInt(parts[4]);
								if (parts[5].equals("1")) {
								continue;
							}
						} catch (Exception e) {
							continue;
						}

						fillMessageFields(item.code, item);

						if (messages.size() != 0) {
							ItemDetail lastMsg = messages.getLast();

							if (lastMsg != null) {
								// A record joins the tail only if its serial number is below the
								// tail's. With tail 50 and records 49, 51, 48 in walk order, 49
								// and 48 are appended and 51 is dropped.
								if (item.type < lastMsg.type) {
									messages.addLast(item);
								}
							} else {
								messages.addLast(item);
							}
						} else {
							messages.addLast(item);
						}
					}
				}

				// True whenever the text splits, even if every record was dropped.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}
	}

	/**
	 * @param str 以"<~>"分隔的消息
	 * @param inserted 为true时插入到列表头部，否则追加到尾部
	 * @return 是否解析成功
	 */
	public boolean parseSegmentMessages(String str, boolean inserted) {
		synchronized (new byte[0]) {
			if (str == null || str.length() == 0) {
				return false;
			}
			try {
				// 字段依次为：流水号、内容、时间、图片信息、消息类型；第6个字段为"1"时跳过该条

				String[] msgs = str.split("<~>");
				ItemDetail item;
				String[] parts;

				if (inserted) {
					for (int i = 1; i < msgs.length; i ++) {
						parts = msgs[i].split("<\\^>");

						item = new ItemDetail();
						try {
							item.type = Utils.parseInt(parts[0]);
							// 内容
							item.code = parts[1];
							item.title = parts[2].trim();
							try {
								String[] uris = parts[3].split("\\^");
								item.scale = Utils.parseFloat(uris[1].split("_")[0]);
								item.offset = Utils.parseFloat(uris[1].split("_")[1]);
								item.author = uris[2].replace("]", "");
								item.summary = parts[3];
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							item.status = Utils.parseInt(parts[4]);
							if (parts[5].equals("1")) {
								continue;
							}
						} catch (Exception e) {
							continue;
						}

						fillMessageFields(item.code, item);

						if (messages.size() != 0) {
							ItemDetail firstMsg = messages.getFirst();

							if (firstMsg != null) {
								if (item.type > firstMsg.type) {
									messages.addFirst(item);
								}
							} else {
								messages.addFirst(item);
							}
						} else {
							messages.addFirst(item);
						}
					}
				} else {
					// Unlike the pipe version, appending stops at index 1, so index 0 is skipped
					// in both directions.
					for(int i = msgs.length - 1; i >= 1;i --) {
						parts = msgs[i].split("<\\^>");

						item = new ItemDetail();
						try {
							item.type = Utils.parseInt(parts[0]);
							item.code = parts[1];
							item.title = parts[2].trim();
							try {
								String[] uris = parts[3].split("\\^");
								item.scale = Utils.parseFloat(uris[1].split("_")[0]);
								item.offset = Utils.parseFloat(uris[1].split("_")[1]);
								item.author = uris[2].replace("]", "");
								item.summary = parts[3];
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							item.status = Utils.parseInt(parts[4]);
							if (parts[5].equals("1")) {
								continue;
							}
						} catch (Exception e) {
							continue;
						}

						fillMessageFields(item.code, item);

						if (messages.size() != 0) {
							ItemDetail lastMsg = messages.getLast();

							if (lastMsg != null) {
								if (item.type < lastMsg.type) {
									messages.addLast(item);
								}
							} else {
								messages.addLast(item);
							}
						} else {
							messages.addLast(item);
						}
					}
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}
	}

	/**
	 * Decodes the inline bracket tags in a record's content according to its status; statuses
	 * other than 0, 2, 4 and 5 leave the item as parsed.
	 */
	private void fillMessageFields(String message, ItemDetail item) {
		if (item.status == 0 || item.status == 2) {
			// Each [0x0B^text^url] becomes <a href="url"><u>text</u></a> for Html.fromHtml in
			// getView. Every find on the unchanged input triggers one replaceFirst on the
			// rewritten string, and quoteReplacement keeps any $ or \ in the text literal.
			Pattern pattern = Pattern.compile("\\[0x0B\\^(.+?)\\^(.+?)\\]", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(message);
			while (matcher.find()) {
				message = message.replaceFirst("\\[0x0B\\^(.+?)\\^(.+?)\\]",
						Matcher.quoteReplacement("<a href=\"" + matcher.group(2) + "\"><u>" + matcher.group(1) + "</u></a>"));
			}
			item.code = message;
		} else if (item.status == 4) {
			// Fills level (catalog id), link (fallback picture), flags (count), tag, category
			// (giver) and extra (receiver) as getView uses them, plus iconUrl, rank and order.
			// With several tags the last one wins, and a bad number is logged but keeps the fields
			// set before it.
			Pattern pattern = Pattern.compile("\\[0x0C\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\^(.+?)\\]", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(message);
			while (matcher.find()) {
				try {
					item.level = Utils.parseInt(matcher.group(1));
					item.iconUrl = matcher.group(2);
					item.link = matcher.group(3);
					item.flags = Utils.parseInt(matcher.group(4));
					item.tag = matcher.group(5);
					item.rank = Utils.parseInt(matcher.group(6));
					item.category = matcher.group(7);
					item.order = Utils.parseInt(matcher.group(8));
					item.extra = matcher.group(9);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if(item.status == 5) {
			// Fills remark (the name shown in the notice), ratio and version, which getView reads
			// as "0" for new and "1" for updated; the last tag wins.
			Pattern pattern = Pattern.compile("\\[0x0D\\^(.+?)\\^(.+?)\\^(.+?)\\]", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(message);
			while(matcher.find()){
				try{
					item.remark = matcher.group(1);
					item.ratio = Utils.parseInt(matcher.group(2));
					item.version = matcher.group(3);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
