/*
 * Main home screen built on a pull-to-refresh list. The list header holds a pager of menu grids
 * and five ranking shortcuts, HomeDataPanel fills the list body, and a banner carousel runs
 * alongside. onCreate tints the status bar, registers the push receiver, builds the list and
 * header, logs in the saved user and starts the carousel; onDestroy stops the carousel and panel
 * and unregisters the receiver. The push receiver refreshes the TabBar message icon and, once push
 * registration succeeds, binds the user's uid to the push client. Back must be pressed twice
 * within two seconds to leave, after which the process is killed if this is the task root.
 */
package com.soldanix.simulatetrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cf8.live.R;
import com.stock.indicator.IndexManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.soldanix.bbs.BBSActivity;
import com.soldanix.bbs.HeadlineActivity;
import com.soldanix.blog.BlogListTabActivity;
import com.soldanix.data.AccountManager;
import com.soldanix.data.UserProfile;
import com.soldanix.live.LRListTabActivity;
import com.soldanix.market.MarketActivity;
import com.soldanix.other.GameActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.BannerCarousel;
import com.soldanix.ui.LoginTask;
import com.soldanix.ui.ScaleFadePageTransformer;
import com.soldanix.ui.StatusBarTinter;
import com.soldanix.ui.TabBar;
import com.soldanix.widget.XListView;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：首页界面
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private GridView gridView1;
	private GridView gridView2;

	private List<Map<String, Object>> gridItems1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> gridItems2 = new ArrayList<Map<String, Object>>();

	/**
	 * Pages served by HeaderPagerAdapter, in order.
	 */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Loads and renders the list body; stopped in onDestroy.
	 */
	HomeDataPanel tradeList;

	private String userName = "";
	private String password = "";
	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Set only by a second back press within the time window; onDestroy kills the process only
	 * when it is true.
	 */
	private boolean exitFlag = false;

	BannerCarousel loader;

	private XListView homeList;
	private View headerView;

	List<MenuItem> menuItems = new ArrayList<>();
	private PushReceiver receiver;

	/**
	 * Owns the message icon, which is refreshed on resume and on push message actions.
	 */
	private TabBar refresher;

	@Override
	protected void onResume() {
		super.onResume();
		refresher.updateMsgIcon();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When returning from the stopped state, re-requests the profile's user info by its server
		// uid through the loading helper.
		AccountManager.getInstance()
				.getProfile()
				.requestUserInfo(AccountManager.getInstance().getProfile().getServerUid(),
						getLoadingHelper());
	}

	/**
	 * One home-menu entry: icon resource, label and the activity class it points to.
	 */
	class MenuItem {
		int iconRes;
		String title;
		Class target;

		public MenuItem(int iconRes, String title, Class target) {
			this.iconRes = iconRes;
			this.title = title;
			this.target = target;
		}
	}

	private void initMenuItems() {
		menuItems.add(new MenuItem(R.drawable.h_zbs, "股市直播", LRListTabActivity.class));
		menuItems.add(new MenuItem(R.drawable.h_mncg, "模拟炒股", MncgActivity.class));
		menuItems.add(new MenuItem(R.drawable.h_yjds, "操盘大赛", GameActivity.class));
		menuItems.add(new MenuItem(R.drawable.h_gprm, "股票入门", HomeActivity.class));
		menuItems.add(new MenuItem(R.drawable.h_hq, "行情", MarketActivity.class));
		menuItems.add(new MenuItem(R.drawable.h_blog, "博客", BlogListTabActivity.class));
		menuItems.add(new MenuItem(R.drawable.h_gb, "社区", BBSActivity.class));
		menuItems.add(new MenuItem(R.drawable.h_cjxw, "头条", HeadlineActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		setContentView(R.layout.activity_home);

		// From KitKat on the status bar is translucent, so the head layout is pushed down by the
		// status bar height and the bar is tinted with the theme's col_head2_bgcolor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);

			StatusBarTinter tintManager = new StatusBarTinter(this);
			View headLayout = findViewById(R.id.head);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
			params.setMargins(0, DensityUtil.getStatusBarHeight(this), 0, 0);
			headLayout.setLayoutParams(params);
			tintManager.setTintEnabled(true);
			android.content.res.TypedArray ta = obtainStyledAttributes(
					new int[] { R.attr.col_head2_bgcolor });
			tintManager.setTintColor(ta.getColor(0, 0));
			// Recycled once the single colour has been read.
			ta.recycle();
		}

		// Creates the WeChat API object and registers the app id with it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		refresher = new TabBar(this, TabBar.TAB_HOME);

		// Listens for the three push actions below; registered here and unregistered in onDestroy.
		receiver = new PushReceiver();
		IntentFilter filter = new IntentFilter(
				"com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage");
		filter.addAction("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage");
		filter.addAction("com.soldanix.push.MiPushMessageReceiver.Action_RegisterOK");
		registerReceiver(receiver, filter);

		initList();
		loginSavedUser();

		loader = new BannerCarousel(this, this.getLoadingHelper(), 1);
	}

	private void initList() {
		findViewById(R.id.home_search).setOnClickListener(
				new SearchUserListener(this));
		homeList = (XListView) findViewById(R.id.home_lv);
		homeList.setPullRefreshEnable(true);
		homeList.setPullLoadEnable(false);
		initHeaderView();
		homeList.addHeaderView(headerView);

		tradeList = new HomeDataPanel(this, homeList);
		tradeList.loadHomeData(this.getLoadingHelper());

		homeList.setXListViewListener(new HomeRefreshListener(this));
		homeList.setOnItemClickListener(new HomeItemClickListener(this));
	}

	/**
	 * 初始化HeaderView
	 */
	private void initHeaderView() {

		headerView = LayoutInflater.from(this).inflate(R.layout.header_home,
				null);
		viewPager = (ViewPager) headerView.findViewById(R.id.home_vp);
		headerView.findViewById(R.id.home_dengji).setOnClickListener(
				this);
		headerView.findViewById(R.id.home_zong).setOnClickListener(this);
		headerView.findViewById(R.id.home_yue).setOnClickListener(this);
		headerView.findViewById(R.id.home_zhou).setOnClickListener(this);
		headerView.findViewById(R.id.home_ri).setOnClickListener(this);

		ImageView indicator = (ImageView) headerView.findViewById(R.id.home_p);

		View view1 = LayoutInflater.from(this).inflate(R.layout.item_home_vp,
				null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.item_home_vp,
				null);

		viewPager
				.setOnPageChangeListener(new HomePageChangeListener(this, indicator));

		gridView1 = (GridView) view1.findViewById(R.id.home_vp_gv);
		gridView2 = (GridView) view2.findViewById(R.id.home_vp_gv);

		initGridData();
		initGridListeners();

		// Both adapters bind each map's "img" key to home_gv_img and its "tv" key to home_gv_tv.
		SimpleAdapter adapter1 = new SimpleAdapter(this, gridItems1,
				R.layout.item_home_gv, new String[] { "img", "tv" }, new int[] {
						R.id.home_gv_img, R.id.home_gv_tv });
		SimpleAdapter adapter2 = new SimpleAdapter(this, gridItems2,
				R.layout.item_home_gv, new String[] { "img", "tv" }, new int[] {
						R.id.home_gv_img, R.id.home_gv_tv });

		gridView1.setAdapter(adapter1);
		gridView2.setAdapter(adapter2);
		pageViews.add(view1);

		viewPager.setAdapter(new HeaderPagerAdapter());

		// Scale-and-fade transform for page changes, with reversed drawing order (first argument
		// true).
		viewPager.setPageTransformer(true, new ScaleFadePageTransformer());
	}

	/**
	 * Turns menuItems into SimpleAdapter rows. Indices 0 to 7 go to the first grid and later ones
	 * to the second, so all eight items listed here land in gridItems1.
	 */
	private void initGridData() {
		initMenuItems();
		for (int i = 0; i < menuItems.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", menuItems.get(i).iconRes);
			map.put("tv", menuItems.get(i).title);
			if (i <= 7) {
				gridItems1.add(map);
			} else {
				gridItems2.add(map);
			}
		}
	}

	private void initGridListeners() {
		gridView1.setOnItemClickListener(new HomeGridClickListener(this));
		gridView2.setOnItemClickListener(new HomeMoreItemClickListener(this));
	}

	/**
	 * 功能：点击不同位置转到不同界面
	 */
	@Override
	public void onClick(View v) {

		// Every shortcut opens TraderRankActivity with a title in "arg" and a ranking type in "t";
		// for example home_yue sends t = 0 and home_ri sends t = 5. An unmatched id sends an empty
		// bundle.
		Intent intent = new Intent(this, TraderRankActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.home_dengji:
			bundle.putString("arg", "操盘等级");
			bundle.putInt("t", 3);
			break;
		case R.id.home_zong:
			bundle.putString("arg", "总收益率");
			bundle.putInt("t", 1);
			break;
		case R.id.home_yue:
			bundle.putString("arg", "月收益率");
			bundle.putInt("t", 0);
			break;
		case R.id.home_zhou:
			bundle.putString("arg", "周收益率");
			bundle.putInt("t", 4);
			break;
		case R.id.home_ri:
			bundle.putString("arg", "日收益率");
			bundle.putInt("t", 5);
			break;
		default:
			break;
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private IWXAPI wxApi;

	private void loginSavedUser() {
		// The user name and password are read from the profile just before LoginTask uses them.
		this.userName = AccountManager.getInstance().getProfile().getUsername();
		this.password = AccountManager.getInstance().getProfile()
				.getPassword();
		// LoginTask receives the saved credentials, and HomeLoginCallback receives its result.
		new LoginTask(this, this.userName, this.password)
				.setListener(new HomeLoginCallback(this));
	}

	/**
	 * Two-button update prompt; the upgrade button opens url through HomeOpenPageClickListener.
	 */
	public void showUpdateDialog(String msg, String url) {
		new AlertDialogBuilder(this).create().setTitle("有可用更新")
				.setMessage(msg)
				.setPositiveButton("升级", new HomeOpenPageClickListener(this, url))
				.setNegativeButton("使用现有版本", new HomeEmptyClickListener(this))
				.show();
	}

	@Override
	public void onDestroy() {
		// Teardown runs in this order: stop the carousel and data panel, drop the receiver, save
		// user indexes, then let super finish before any process kill.
		loader.stopAutoScroll();
		tradeList.stop();

		if (receiver != null) {
			// Set to null after unregistering, so a repeated pass skips the unregister call.
			unregisterReceiver(receiver);
			receiver = null;
		}

		IndexManager.getInstance().saveUserIndexes(this);
		super.onDestroy();

		// The process is killed only after a confirmed double back press, and only when this
		// activity is the root of its task.
		if (exitFlag && isTaskRoot()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to handleBackPress instead of super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.handleBackPress();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleBackPress() {
		// A press more than 2000 ms after the last recorded one shows the toast and records the
		// time. With lastBackPressTime at 0 the first press always toasts. After a toast, a press
		// 1500 ms later exits, while a press 2500 ms later only toasts again.
		if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			this.lastBackPressTime = System.currentTimeMillis();
		} else {
			this.exitFlag = true;
			finish();
		}
	}

	/**
	 * Serves the pageViews list, using each page view as its own key object.
	 */
	private class HeaderPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The identity check works because instantiateItem returns the page view itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

	}

	/**
	 * Both message actions just refresh the message icon. The registration action binds the push
	 * alias and, when needed, reports the registration to the server.
	 */
	class PushReceiver extends BroadcastReceiver {
		private PushReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals("com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage")) {
				refresher.updateMsgIcon();
			} else if (action
					.equals("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage")) {
				refresher.updateMsgIcon();
			} else if (action
					.equals("com.soldanix.push.MiPushMessageReceiver.Action_RegisterOK")) {
				LogUtil.log("Receive Action_RegisterOK");
				// Users on the default uid are skipped, with no alias and no server report.
				if (AccountManager.getInstance().getProfile().hasDefaultUid()) {
					LogUtil.log("Receive Action_RegisterOK isTourist");
					return;
				}
				
				String regid = MiPushClient
						.getRegId(getApplicationContext());
				// Without a registration id nothing is reported, so handling stops here.
				if (TextUtils.isEmpty(regid)) {
					LogUtil.log("Receive Action_RegisterOK isEmpty(regid)");
					return;
				}
				int uid = AccountManager.getInstance().getProfile().getServerUid();
				// The alias is the uid written as a decimal string.
				MiPushClient.setAlias(context, uid + "", null);
				// The stored "mipush" value defaults to DEFAULT_SERVER_UID. Default-uid users
				// already returned above, so a user with nothing stored never matches and the
				// request below is sent. A stored value equal to uid skips the report.
				if (SharedPrefs.getInstance().getUserPrefs()
						.getInt("mipush", UserProfile.DEFAULT_SERVER_UID) == uid) {
					LogUtil.log("Receive Action_RegisterOK mipush true");
				} else {
					// Form parameters posted to USER_0732_URL: the registration id, the uid and a
					// fixed appid of "3"; MiPushSubscribeCallback also receives the uid.
					Map<String, String> params = new HashMap<String, String>();
					params.put("regid", regid + "");
					params.put("uid", uid + "");
					params.put("appid", "3");
					getLoadingHelper().requestWithParams(params,
							ApiUrls.USER_0732_URL,
							new MiPushSubscribeCallback(HomeActivity.this, uid));
				}
			}
		}
	}
}
