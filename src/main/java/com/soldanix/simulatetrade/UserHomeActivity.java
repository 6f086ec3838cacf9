/*
 * Shows another user's home page as the header of a pull-to-refresh list whose adapter is null.
 * onCreate inflates the header and caches its views, and each onResume requests the data for the
 * user passed in the intent. The show methods take the response as an array of sections, split one
 * section each on "<~>", and write the fields into the profile, live room, stats and chart, blog,
 * post and reply views. Each show method attaches its own click listeners and catches its own
 * exceptions, so a short section stops only that method's remaining updates. The theme colour
 * array from onCreate is read by showLiveRoom and showStats and recycled in onDestroy.
 */
package com.soldanix.simulatetrade;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.bbs.PostTextFormatter;
import com.soldanix.ui.GuideOverlay;
import com.soldanix.ui.LineChartHelper;
import com.soldanix.widget.XListView;
import com.soldanix.widget.chart.ChartPoint;
import com.soldanix.widget.chart.LineChartView;

public class UserHomeActivity extends BaseActivity {

	/**
	 * Theme colours in the order passed to obtainStyledAttributes: 0 red, 1 gray, 2 green; they
	 * are read with getColor(index, 0).
	 */
	private TypedArray attrs;
	private View levelView;
	private LineChartHelper chartBinder;
	private LineChartView chartView;
	/**
	 * A single chart series, rebuilt on every showStats call.
	 */
	private ChartPoint[][] chartData;
	/**
	 * User whose page is shown, taken from the "user" intent extra; showStats sets its isMaster
	 * flag.
	 */
	UserAccount user;

	private ImageView avatarView;
	private TextView nameView;
	private TextView signView;
	private TextView zxgText;
	private TextView followCountView;
	TextView followView;
	TextView fansView;

	private LinearLayout zxgLayout;// 我的自选股
	private LinearLayout followLayout;// 我关注的人
	private LinearLayout fansLayout;// 我的粉丝

	private TextView themeView;// 直播室讲课内容
	private TextView noticeView;// 直播公告
	private TextView dateView;
	private TextView stateView;// 直播间状态

	private TextView rankView;

	private TextView signatureView;

	private TextView profitView;// 总收益
	private TextView yieldView;// 月收益
	private TextView cglView;// 成功率

	private LinearLayout liveRoomLayout;// 直播室
	private LinearLayout simulateTradeLayout;// 模拟交易

	/**
	 * Twelve badge slots filled by showStats; djViews holds their views at matching indices.
	 */
	private int[] djIds = { R.id.mdlv_dj1, R.id.mdlv_dj2, R.id.mdlv_dj3,
			R.id.mdlv_dj4, R.id.mdlv_dj5, R.id.mdlv_dj6, R.id.mdlv_dj7,
			R.id.mdlv_dj8, R.id.mdlv_dj9, R.id.mdlv_dj10, R.id.mdlv_dj11,
			R.id.mdlv_dj12 };
	private ImageView[] djViews = new ImageView[djIds.length];

	private LinearLayout blogLayout;
	private LinearLayout blog1Layout;
	private LinearLayout blog2Layout;

	private LinearLayout post1Layout;
	private LinearLayout post2Layout;

	private LinearLayout reply1Layout;
	private LinearLayout reply2Layout;

	private TextView blogTitleView;
	private TextView blog1TitleView;
	private TextView blog1ReadView;
	private TextView blog1TimeView;
	private TextView blog1PingView;

	private TextView blog2TitleView;
	private TextView blog2ReadView;
	private TextView blog2TimeView;
	private TextView blog2PingView;

	private TextView postTitleView;
	private TextView post1TitleView;
	private TextView post1ReadView;
	private TextView post1TimeView;
	private TextView post1PingView;

	private TextView post2TitleView;
	private TextView post2ReadView;
	private TextView post2TimeView;
	private TextView post2PingView;

	private TextView replyTitleView;
	private TextView reply1TitleView;
	private TextView reply1ReadView;
	private TextView reply1TimeView;
	private TextView reply1PingView;

	private TextView reply2TitleView;
	private TextView reply2ReadView;
	private TextView reply2TimeView;
	private TextView reply2PingView;

	private ImageView zhichengView;
	/**
	 * Indexed by the live-room identity code minus one, after showLiveRoom clamps large codes.
	 */
	private int[] identityIcons = { R.drawable.ic_live_zhuchiren,
			R.drawable.ic_live_jiangshi, R.drawable.ic_live_jiaoshou,
			R.drawable.ic_live_yuanzhang };

	/**
	 * Five grade slots; showLiveRoom fills as many as the grade count, up to five.
	 */
	private int[] levelIds = { R.id.uhome_dj1, R.id.uhome_dj2, R.id.uhome_dj3,
			R.id.uhome_dj4, R.id.uhome_dj5 };
	private ImageView[] levelViews = new ImageView[levelIds.length];

	XListView listView;
	View loadingView;

	@Override
	protected void onStart() {
		// The guide image and a string tag are handed to GuideOverlay before the superclass start
		// runs.
		GuideOverlay.showGuide(this, R.drawable.yd_geren, "UserHomeActivity");
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xlistview);

		setHeadTitle("Ta的主页");

		// The index order here is the one showLiveRoom and showStats rely on when picking colours.
		attrs = obtainStyledAttributes(new int[] { R.attr.col_tvColor_red,
				R.attr.col_gray, R.attr.col_tvColor_green });

		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		listView = (XListView) findViewById(R.id.xlv);
		// Only pull-to-refresh is on; with a null adapter, all content lives in the header.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		// Adds the header before setAdapter, which ListView required on older platform versions.
		initViews();
		listView.setAdapter(null);
		listView.setXListViewListener(new HomeListRefreshListener(this));

		// Must be non-null by onResume, where loadUserData dereferences it.
		user = (UserAccount) getIntent().getSerializableExtra("user");
	}

	@Override
	protected void onResume() {
		// Runs on every resume rather than only at creation, so the page is requested again each
		// time the screen comes back.
		loadUserData();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// After recycling, attrs must not be read, so no show method may run once the activity is
		// destroyed.
		attrs.recycle();
		super.onDestroy();
	}

	/**
	 * Inflates the profile layout with no parent, so its root layout params are not applied. It
	 * adds the layout as the list header and caches every view the show methods write to.
	 */
	private void initViews() {
		View header = LayoutInflater.from(this).inflate(
				R.layout.activity_user_home, null);
		listView.addHeaderView(header);

		avatarView = (ImageView) header.findViewById(R.id.uhome_tx);
		nameView = (TextView) header.findViewById(R.id.uhome_name);
		signView = (TextView) header.findViewById(R.id.uhome_sign);
		zxgText = (TextView) header.findViewById(R.id.uhome_zxg);
		followCountView = (TextView) header.findViewById(R.id.uhome_guanzhunum);
		fansView = (TextView) header.findViewById(R.id.uhome_fans);
		followView = (TextView) header.findViewById(R.id.uhome_guanzhu);
		signatureView = (TextView) header.findViewById(R.id.uhome_sinxi);

		zxgLayout = (LinearLayout) header.findViewById(R.id.uhome_lin_zxg);
		followLayout = (LinearLayout) header.findViewById(R.id.uhome_lin_gz);
		fansLayout = (LinearLayout) header.findViewById(R.id.uhome_lin_fans);

		themeView = (TextView) header.findViewById(R.id.uhome_theme);
		noticeView = (TextView) header.findViewById(R.id.uhome_gonggao);
		dateView = (TextView) header.findViewById(R.id.uhome_rq);
		stateView = (TextView) header.findViewById(R.id.uhome_state);

		rankView = (TextView) header.findViewById(R.id.uhome_rank);

		levelView = header.findViewById(R.id.uhome_cpdj);
		profitView = (TextView) header.findViewById(R.id.uhome_zsy);
		yieldView = (TextView) header.findViewById(R.id.uhome_ysy);
		cglView = (TextView) header.findViewById(R.id.uhome_cgl);

		// Index i of djViews and of levelViews matches the i-th id in its array.
		for (int i = 0; i < djIds.length; i++) {
			djViews[i] = (ImageView) header.findViewById(djIds[i]);
		}

		zhichengView = (ImageView) header.findViewById(R.id.uhome_zhicheng);

		for (int i = 0; i < levelIds.length; i++) {
			levelViews[i] = (ImageView) header.findViewById(levelIds[i]);
		}
		liveRoomLayout = (LinearLayout) header
				.findViewById(R.id.uhome_liveroom);

		simulateTradeLayout = (LinearLayout) header.findViewById(R.id.uhome_mncg);

		chartView = (LineChartView) header.findViewById(R.id.uhome_chart);
		chartBinder = new LineChartHelper(this, chartView);

		blogLayout = (LinearLayout) header.findViewById(R.id.uhome_blog);
		blog1Layout = (LinearLayout) header.findViewById(R.id.uhome_blog1);
		blog2Layout = (LinearLayout) header.findViewById(R.id.uhome_blog2);

		post1Layout = (LinearLayout) header.findViewById(R.id.uhome_post1);
		post2Layout = (LinearLayout) header.findViewById(R.id.uhome_post2);

		reply1Layout = (LinearLayout) header.findViewById(R.id.uhome_res1);
		reply2Layout = (LinearLayout) header.findViewById(R.id.uhome_res2);

		blogTitleView = (TextView) header.findViewById(R.id.uhome_blog_tv);
		blog1TitleView = (TextView) header.findViewById(R.id.uhome_blog1_title);
		blog1TimeView = (TextView) header.findViewById(R.id.uhome_blog1_time);
		blog1ReadView = (TextView) header.findViewById(R.id.uhome_blog1_read);
		blog1PingView = (TextView) header.findViewById(R.id.uhome_blog1_ping);
		blog2TitleView = (TextView) header.findViewById(R.id.uhome_blog2_title);
		blog2TimeView = (TextView) header.findViewById(R.id.uhome_blog2_time);
		blog2ReadView = (TextView) header.findViewById(R.id.uhome_blog2_read);
		blog2PingView = (TextView) header.findViewById(R.id.uhome_blog2_ping);

		postTitleView = (TextView) header.findViewById(R.id.uhome_post_tv);
		post1TitleView = (TextView) header.findViewById(R.id.uhome_post1_title);
		post1TimeView = (TextView) header.findViewById(R.id.uhome_post1_time);
		post1ReadView = (TextView) header.findViewById(R.id.uhome_post1_read);
		post1PingView = (TextView) header.findViewById(R.id.uhome_post1_ping);
		post2TitleView = (TextView) header.findViewById(R.id.uhome_post2_title);
		post2TimeView = (TextView) header.findViewById(R.id.uhome_post2_time);
		post2ReadView = (TextView) header.findViewById(R.id.uhome_post2_read);
		post2PingView = (TextView) header.findViewById(R.id.uhome_post2_ping);

		replyTitleView = (TextView) header.findViewById(R.id.uhome_res_tv);
		reply1TitleView = (TextView) header.findViewById(R.id.uhome_res1_title);
		reply1TimeView = (TextView) header.findViewById(R.id.uhome_res1_time);
		reply1ReadView = (TextView) header.findViewById(R.id.uhome_res1_read);
		reply1PingView = (TextView) header.findViewById(R.id.uhome_res1_ping);
		reply2TitleView = (TextView) header.findViewById(R.id.uhome_res2_title);
		reply2TimeView = (TextView) header.findViewById(R.id.uhome_res2_time);
		reply2ReadView = (TextView) header.findViewById(R.id.uhome_res2_read);
		reply2PingView = (TextView) header.findViewById(R.id.uhome_res2_ping);
	}

	/**
	 * Uses header views cached by initViews, so it must run after it.
	 */
	final void bindHeaderClicks() {
		followView.setOnClickListener(new FollowUserClickListener(this));
		signatureView.setOnClickListener(new PrivateMessageClickListener(this));
		zxgLayout.setOnClickListener(new OpenCustomStockClickListener(this));
		followLayout.setOnClickListener(new OpenFollowingListClickListener(this));
		fansLayout.setOnClickListener(new OpenFollowerListClickListener(this));
	}

	/**
	 * The format gets the logged-in account's server uid first, then the viewed user's uid. The
	 * request goes through the base activity's loading helper with a callback holding this
	 * activity.
	 */
	final void loadUserData() {
		int uid = AccountManager.getInstance().getProfile().getServerUid();
		String url = String.format(ApiUrls.USER_0727_URL, uid, user.serverUid);
		this.getLoadingHelper().request(url, new UserHomeLoadCallback(this));
	}

	/**
	 * Reads section 2. Field 1 goes to the image loader, 2 to the name, and 3 to the signature
	 * only when non-empty, otherwise keeping the layout's text. Fields 4 to 6 fill the three
	 * counters, and 7 picks the follow label.
	 */
	void showProfile(String[] content) {
		try {
			String[] profile = content[2].split("<~>");
			ImageLoader.getInstance().displayImage(profile[1], avatarView, ImageOptions.getDefaultOptions());
			nameView.setText(profile[2]);
			if (!TextUtils.isEmpty(profile[3])) {
				signView.setText(profile[3]);
			}
			zxgText.setText(profile[4]);
			followCountView.setText(profile[5]);
			fansView.setText(profile[6]);
			// "1" means already followed, so the button reads unfollow ("取消关注"); any other value
			// reads follow.
			String followString = profile[7].equals("1") ? "取消关注" : "+关注";
			followView.setText(followString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads section 3. Field 0 equal to "1" shows and fills the live room block; anything else
	 * hides it.
	 */
	final void showLiveRoom(String[] content) {
		try {
			String[] liveInfo = content[3].split("<~>");
			if (liveInfo[0].equals("1")) {
				liveRoomLayout.setVisibility(View.VISIBLE);
				int identity = Utils.parseInt(liveInfo[2]);
				// Codes above 4 go to the last icon (index 3) and codes 1 to 4 go to 0 to 3; for
				// example, 5 gives 3 and 2 gives 1.
				identity = identity > 4 ? 3 : (identity - 1);
				zhichengView.setImageResource(identityIcons[identity]);
				int countOfGrade = Utils.parseInt(liveInfo[3]);
				// Stops at the grade count or at five slots, whichever comes first; slots past the
				// count are left as they are.
				for (int i = 0; i < countOfGrade && i != levelViews.length; i++) {
					levelViews[i]
							.setImageResource(R.drawable.ic_live_level);
				}
				themeView.setText(liveInfo[4]);
				noticeView.setText(liveInfo[5]);
				// Field 6 is shown with a "人" (people) suffix.
				dateView.setText(liveInfo[6] + "人");
				int state = Utils.parseInt(liveInfo[7]);
				// 0 and 2 use gray and 1 uses red; any other state leaves the text and colour
				// unchanged.
				switch (state) {
				case 0:
					stateView.setText("未开播");
					stateView.setTextColor(attrs.getColor(1, 0));
					break;
				case 1:
					stateView.setText("直播中");
					stateView.setTextColor(attrs.getColor(0, 0));
					break;
				case 2:
					stateView.setText("离开");
					stateView.setTextColor(attrs.getColor(1, 0));
					break;
				}
				// The listener gets all split fields and the parsed state.
				liveRoomLayout.setOnClickListener(new OpenLiveRoomClickListener(this, liveInfo, state));
			} else {
				liveRoomLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads section 4: field 0 badge points, 1 rank, 2 and 3 percentages, 4 success rate, 5 chart
	 * values.
	 */
	final void showStats(String[] content) {
		try {
			String[] stat = content[4].split("<~>");

			int count = Utils.parseInt(stat[0]);
			// A non-negative count marks the user as a master and shows the badge row; a negative
			// count hides the row.
			if (count >= 0) {
				levelView.setVisibility(View.VISIBLE);
				user.isMaster = true;

				// Greedy split into 25, 5 and 1 point badges, one per slot, blanking slots once
				// count reaches 0. Example: 37 gives 25, 5, 5, 1, 1, then seven blanks. Points
				// beyond what twelve slots hold are not shown.
				for (int i = 0; count >= 0 && i < djViews.length; i++) {

					if (count >= 25) {
						djViews[i].setImageResource(R.drawable.img_dj_25);
						count -= 25;
					} else if (count >= 5) {
						djViews[i].setImageResource(R.drawable.img_dj_5);
						count -= 5;
					} else if (count > 0) {
						djViews[i].setImageResource(R.drawable.img_dj_1);
						count -= 1;
					} else {
						djViews[i].setImageResource(0);
					}
				}
			} else {
				levelView.setVisibility(View.GONE);
			}

			// Rank shows only when positive, with the raw text after "总排名：".
			if (Utils.parseInt(stat[1]) > 0) {
				rankView.setVisibility(View.VISIBLE);
				rankView.setText("总排名：" + stat[1]);
			} else {
				rankView.setVisibility(View.GONE);
			}

			// Zero or positive values get red (attrs index 0) and negative values get green (index
			// 2); the success rate keeps its layout colour.
			float profit = Utils.parseFloat(stat[2]);
			float yield = Utils.parseFloat(stat[3]);
			profitView.setText(stat[2] + "%");
			profitView.setTextColor(profit >= 0 ? attrs.getColor(0, 0)
					: attrs.getColor(2, 0));
			yieldView.setText(stat[3] + "%");
			yieldView.setTextColor(yield >= 0 ? attrs.getColor(0, 0) : attrs
					.getColor(2, 0));
			cglView.setText(stat[4] + "%");

			simulateTradeLayout.setOnClickListener(new OpenMncgFromHomeClickListener(this));
			chartView.setOnClickListener(new OpenMncgClickListener(this));

			// Chart values are separated by "<^>", escaped for the regex; the field is split once
			// here for the size and again below for the values.
			chartData = new ChartPoint[1][stat[5].split("<\\^>").length];
			String[] pStr = stat[5].split("<\\^>");
			// the points are added in reverse order
			for (int i = 0; i < pStr.length; i++) {
				// Example: "a<^>b<^>c" gives points c, b, a, all with empty labels.
				ChartPoint pp = new ChartPoint("", Utils
						.parseFloat(pStr[pStr.length - 1 - i]));
				chartData[0][i] = pp;
			}
			chartBinder.setData(chartData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads section 5. Field 0 is the count, and the first and second blogs use fields 2 to 5 and
	 * 7 to 10, five apart.
	 */
	void showBlogs(String[] content) {
		try {
			String[] blogInfo = content[5].split("<~>");
			int blogCount = Utils.parseInt(blogInfo[0]);
			if (blogCount > 0) {
				blogLayout.setVisibility(View.VISIBLE);
				blogTitleView.setText("Ta的博客（" + blogCount + "）");
				blog1TitleView.setText(blogInfo[2]);
				blog1TimeView.setText(blogInfo[3]);
				blog1ReadView.setText(blogInfo[4]);
				blog1PingView.setText(blogInfo[5]);
				if (blogCount > 1) {
					blog2Layout.setVisibility(View.VISIBLE);
					blog2TitleView.setText(blogInfo[7]);
					blog2TimeView.setText(blogInfo[8]);
					blog2ReadView.setText(blogInfo[9]);
					blog2PingView.setText(blogInfo[10]);
				} else {
					blog2Layout.setVisibility(View.GONE);
				}
				blogTitleView.setOnClickListener(new OpenBlogListClickListener(this));
				blog1Layout.setOnClickListener(new OpenBlogIndex1ClickListener(this, blogInfo));
				// Attached even when there is only one blog and its layout is gone.
				blog2Layout.setOnClickListener(new OpenBlogIndex6ClickListener(this, blogInfo));
			} else {
				// A count of zero or less hides the whole blog block, title included.
				blogLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same field layout as blogs, but it reads section 6 and sets titles through PostTextFormatter
	 * instead of setText.
	 */
	void showPosts(String[] content) {
		try {
			// Set before parsing, so the title stays clickable even when the section is missing or
			// short.
			postTitleView.setOnClickListener(new OpenMyPostsClickListener(this));
			String[] postInfo = content[6].split("<~>");
			int postCount = Utils.parseInt(postInfo[0]);
			if (postCount > 0) {
				post1Layout.setVisibility(View.VISIBLE);
				PostTextFormatter dt = new PostTextFormatter(this);
				postTitleView.setText("Ta的帖子（" + postCount + "）");
				dt.formatText(post1TitleView, postInfo[2]);
				post1TimeView.setText(postInfo[3]);
				post1ReadView.setText(postInfo[4]);
				post1PingView.setText(postInfo[5]);
				if (postCount > 1) {
					post2Layout.setVisibility(View.VISIBLE);
					dt.formatText(post2TitleView, postInfo[7]);
					post2TimeView.setText(postInfo[8]);
					post2ReadView.setText(postInfo[9]);
					post2PingView.setText(postInfo[10]);
				} else {
					post2Layout.setVisibility(View.GONE);
				}
				post1Layout.setOnClickListener(new OpenPostIndex1ClickListener(this, postInfo));
				post2Layout.setOnClickListener(new OpenPostIndex6ClickListener(this, postInfo));
			} else {
				// Unlike blogs, only the entries are hidden here; the title view stays visible.
				post1Layout.setVisibility(View.GONE);
				post2Layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads section 7. Replies sit six fields apart, at 2 to 5 and 8 to 11, where blogs and posts
	 * sit five apart.
	 */
	final void showReplies(String[] content) {
		try {
			replyTitleView.setOnClickListener(new OpenMyResponseClickListener(this));
			String[] resInfo = content[7].split("<~>");
			int resCount = Utils.parseInt(resInfo[0]);
			if (resCount > 0) {
				reply1Layout.setVisibility(View.VISIBLE);
				replyTitleView.setText("Ta的回复（" + resCount + "）");
				PostTextFormatter dt = new PostTextFormatter(this);
				dt.formatText(reply1TitleView, resInfo[2]);
				reply1TimeView.setText(resInfo[3]);
				reply1ReadView.setText(resInfo[4]);
				reply1PingView.setText(resInfo[5]);
				if (resCount > 1) {
					reply2Layout.setVisibility(View.VISIBLE);

					dt.formatText(reply2TitleView, resInfo[8]);
					reply2TimeView.setText(resInfo[9]);
					reply2ReadView.setText(resInfo[10]);
					reply2PingView.setText(resInfo[11]);
				} else {
					reply2Layout.setVisibility(View.GONE);
				}
				reply1Layout.setOnClickListener(new OpenPostWithSidClickListener(this, resInfo));
				reply2Layout.setOnClickListener(new OpenPostIndex12ClickListener(this, resInfo));
			} else {
				// With no replies both entries are hidden, but the title and its listener stay.
				reply1Layout.setVisibility(View.GONE);
				reply2Layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
