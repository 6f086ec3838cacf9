package com.soldanix.market;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.cf8.live.R;
import com.market.quote.common.ServerUrls;
import com.soldanix.Backend;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Opens the market screens with the Intents the app sends; the Backend rule closes them after the test. */
class Screens {

	/** The overview asks the news list route with m=100 for its quotes. */
	static String overviewUrl() {
		return String.format(ApiUrls.SOFTNEWS_LIST_URL, 100, "", 0).split("code=")[0];
	}

	/** The overview reply's first four records, which fill the index panels; the list shows the records after them. */
	static final String INDEXES = "1,上证指数,3000.5,1.5|399001,深证成指,10000,-0.5|399006,创业板指,2000,0|4,x,1,1";

	<T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the stock screen as the overview does: a tap on its list row (id 0) or on an index panel. */
	QM_MainActivity openFromOverview(Backend backend, int tapped) {
		backend.answer(overviewUrl(), INDEXES + "|600000,浦发银行,10.5,2.1");
		MarketActivity market = open(MarketActivity.class, null);
		ListView list = market.findViewById(R.id.hq_lv_zhangfubang);
		Backend.await(() -> list.getAdapter().getCount() > 0);
		if (tapped == 0) {
			list.performItemClick(null, 0, 0);
		} else {
			market.findViewById(tapped).performClick();
		}
		QM_MainActivity main = open(QM_MainActivity.class, shadowOf(market).getNextStartedActivity());
		// On a device TabActivity sets up the layout's tab host when the content is set; its shadow hands out a
		// tab host of its own instead, which gets a tab strip and content for the set-up to find
		TabHost host = main.getTabHost();
		TabWidget strip = new TabWidget(main);
		strip.setId(android.R.id.tabs);
		host.addView(strip);
		FrameLayout content = new FrameLayout(main);
		content.setId(android.R.id.tabcontent);
		host.addView(content);
		host.setup(main.getLocalActivityManager());
		Backend.await(() -> main.loadingBar.getVisibility() == View.GONE);
		return main;
	}

	/** 浦发银行 at 10:30: last 10.50 on a 10.00 close; bid 10.49 x 1200, ask 10.50 x 800; outer and inner 25 and 10 万手. */
	private static byte[] stockNow() {
		float[] rest = new float[23];
		rest[1] = 10.49f;
		rest[2] = 1200;
		rest[3] = 10.50f;
		rest[4] = 800;
		rest[21] = 2.5e7f;
		rest[22] = 1e7f;
		return QuoteFiles.snap(1030, "600000", 10f).record(1030, 10.5f, 10.1f, 10.6f, 9.9f, 4.2e8f, 3.5e7f, rest).get();
	}

	/** Opens 浦发银行 from the overview's list row. */
	QM_MainActivity openStock(Backend backend) {
		backend.answer(String.format(ServerUrls.NOW_DATA_URL, "sh/600000"), stockNow());
		return openFromOverview(backend, 0);
	}

	/** Opens a tab's screen with the Intent its tab spec holds (the tab host starts no activities here). */
	<T extends Activity> T openTab(QM_MainActivity main, String tag, Class<T> screen) {
		ShadowTabHost tabs = Shadow.extract(main.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(tag));
		return open(screen, spec.getContentAsIntent());
	}
}
