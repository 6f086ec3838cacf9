/*
 * Logs in as uid 4321 and opens the personal centre, then reaches three lists by clicking buttons
 * in the centre's content row. Each list's URL is formatted with the uid, and clicks on each
 * list's rows are checked against the extras of the activity they start. A second test opens the
 * same screens for another user, uid 77, and expects "TA" headings and empty-list texts when the
 * list is empty or the server refuses.
 */
package com.soldanix.bbs;

import static com.soldanix.Backend.await;
import static com.soldanix.bbs.Shown.rows;
import static com.soldanix.bbs.Shown.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cf8.live.R;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.soldanix.Backend;
import com.soldanix.model.UserAccount;
import com.soldanix.personalcenter.MyPostsActivity;
import com.soldanix.personalcenter.MyResponseActivity;
import com.soldanix.personalcenter.PersonalCenterActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.widget.XListView;

/** Job 50: my posts, my replies and my favourites, opened from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

	@Rule
	public Backend backend = new Backend();

	/** Clicks the button in the personal centre's content (the one row of its pull-to-zoom list) and opens the screen it starts. */
	private static XListView openFrom(Activity centre, int button) throws Exception {
		// The pull-to-zoom view wraps a ListView, and its content row sits right after that list's
		// header views.
		ListView content = ((PullToZoomListViewEx) centre.findViewById(R.id.cen_scrollview)).getPullRootView();
		// The row is built fresh through the adapter, so its buttons carry the click listeners the
		// adapter sets.
		content.getAdapter().getView(content.getHeaderViewsCount(), null, content).findViewById(button).performClick();
		XListView list = (XListView) Shown.next(centre).findViewById(R.id.xlv);
		// Each list loads asynchronously; the screen is returned only once it shows a row.
		await(() -> rows(list).size() > 0);
		return list;
	}

	private static Intent click(XListView list, int position) {
		list.performItemClick(null, position, 0);
		// The list's context is its activity, which records the start intent.
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	@Test
	public void myPostsRepliesAndFavouritesOpenWhatTheyList() throws Exception {
		// The uid 4321 given here is the one each URL below is formatted with.
		backend.logIn("alice", 4321);
		backend.answer(String.format(ApiUrls.BBS_0609_URL, 4321, 0, 20), "1<|>ok<|>0<|><|><|>" + ForumTest.post(61, "我的帖子", "alice"));
		backend.answer(String.format(ApiUrls.BBS_0610_URL, 4321, 0, 20), "1<|>ok<|>0<|><|><|>71<^>42<^>说得好<^>11:00<^>4321<^>alice<^>http://img.test/a.png");
		// Favourites separate records with "<|>" and fields with "<~>". A second field of 1 shows
		// "社区" and opens tid 42, while 2 shows "博客" and opens BlogActivity with blogid 8. The last
		// field, 2 or 1, shows first in the row.
		backend.answer(String.format(ApiUrls.USER_0722_URL, 4321, 0, 1, 20), "1<|>ok<|>1<|><|><|>05-01<~>1<~><~>42<~>港股通开了<~>3<~>2<|>05-02<~>2<~><~>8<~>价值投资<~>5<~>1");
		Activity centre = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent()).setup().get();

		XListView posts = openFrom(centre, R.id.cen_zt);
		// Viewing one's own posts titles the screen "我的主贴".
		assertEquals("我的主贴|[alice|10:01|我的帖子|看好浦发银行|2|5]", texts(((MyPostsActivity) posts.getContext()).getHeadTitleView()) + "|" + rows(posts));
		Backend.shown(Shown.withText(posts, "我的帖子"));
		assertEquals(61, click(posts, 1).getIntExtra("tid", 0));

		XListView replies = openFrom(centre, R.id.cen_huifu);
		assertEquals("[说得好|alice|11:00]", rows(replies).toString());
		Intent reply = click(replies, 1);
		// The reply record "71<^>42" opens post 42, carries reply 71 as sid, and sets showself to
		// 1.
		assertEquals("42 71 1", reply.getIntExtra("tid", 0) + " " + reply.getIntExtra("sid", 0) + " " + reply.getIntExtra("showself", 0));

		XListView kept = openFrom(centre, R.id.cen_lin_shoucang);
		assertEquals("[2|社区|05-01|港股通开了|3, 1|博客|05-02|价值投资|5]", rows(kept).toString());
		assertEquals(42, click(kept, 1).getIntExtra("tid", 0));
		Intent blog = click(kept, 2);
		assertEquals("BlogActivity 8", blog.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + blog.getIntExtra("blogid", 0));
		assertFalse(kept.isPullLoadEnable());
	}

	@Test
	public void anotherUsersListsAreTitledForThemAndAnEmptyOrRefusedListSaysSo() {
		backend.logIn("alice", 4321);
		UserAccount other = new UserAccount();
		// Passing a UserAccount extra makes the screen use serverUid 77 in its URL and "TA"
		// headings.
		other.serverUid = 77;
		backend.answer(String.format(ApiUrls.BBS_0609_URL, 77, 0, 20), "1<|>ok<|>0<|><|><|>0");
		MyPostsActivity posts = Robolectric.buildActivity(MyPostsActivity.class, new Intent().putExtra("user", other)).setup().get();
		// The loading view turning GONE marks the end of the load, since an empty list gives no
		// rows to wait for.
		await(() -> posts.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals("TA主贴|暂无主贴", texts(posts.getHeadTitleView()) + "|" + texts(posts.findViewById(R.id.kc)));
		Backend.shown(posts.findViewById(R.id.kc));

		// A refused reply list shows the server message as a toast and still falls back to "暂无回复".
		backend.answer(String.format(ApiUrls.BBS_0610_URL, 77, 0, 20), "0<|>用户不存在");
		MyResponseActivity replies = Robolectric.buildActivity(MyResponseActivity.class, new Intent().putExtra("uid", 77)).setup().get();
		await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("TA的回复|暂无回复", texts(replies.getHeadTitleView()) + "|" + texts(replies.findViewById(R.id.kc)));
	}
}
