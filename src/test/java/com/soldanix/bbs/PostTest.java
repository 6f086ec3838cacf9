/*
 * Opens post 42 with the three floors in FLOORS and checks what its rows show. It then likes,
 * keeps and replies to a floor as a logged-in user, checks that a guest only gets a log-in dialog,
 * and checks that a like the server does not accept is rolled back. Two further cases cover a "$"
 * in a stock name, and paging that keeps the scroll position. Every BBS_0605 answer must match the
 * URL the activity formats, including the uid, so guest and logged-in opens use different keys.
 */
package com.soldanix.bbs;

import static com.soldanix.Backend.await;
import static com.soldanix.bbs.Shown.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Job 47: reading a post and its replies, liking it, keeping it and replying to a floor; writing and acting need a log-in. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	@Rule
	public Backend backend = new Backend();

	/** Floors: id, from, floor, title, text, time, uid, name, avatar, likes, replies, picture, liked, essence, kept, sort, quoted name, time, floor, text, owner. */
	static final String FLOORS = "1<|>ok<|>0<|><|><|>"
			+ "42<^>来自手机<^>0<^>港股通开了<^>看好[C6^浦发银行^600000]<^>10:32<^>9<^>阿明<^><^>3<^>2<^><^>0<^>1<^>0<^>0<^><^><^>0<^><^>9<~>"
			+ "43<^><^>1<^><^>同意<^>10:40<^>11<^>小李<^><^>0<^>0<^><^>0<^>0<^>0<^>0<^><^><^>0<^><^>9<~>"
			+ "44<^><^>2<^><^>谢谢<^>10:41<^>9<^>阿明<^><^>0<^>0<^><^>0<^>0<^>0<^>0<^>小李<^>10:40<^>1<^>同意<^>9";

	/**
	 * The sixth URL argument is the last floor id already loaded. It is 0 on the first page, and
	 * the paging test later uses 64.
	 */
	private PostContentActivity open(int uid) {
		backend.answer(String.format(ApiUrls.BBS_0605_URL, uid, 42, 2, 2, 0, 0, 0, 20), FLOORS);
		PostContentActivity post = Robolectric.buildActivity(PostContentActivity.class, new Intent().putExtra("tid", 42)).setup().get();
		await(() -> rows(post.listView).size() == 3);
		return post;
	}

	@Test
	public void readLikeKeepAndReplyToAFloor() throws Exception {
		backend.logIn("alice", 4321);
		PostContentActivity post = open(4321);
		assertEquals("[阿明|楼主|精华|10:32|来自手机|港股通开了|看好浦发银行|最新|2|3, 小李|1楼|10:40|同意|回复, 阿明|楼主|2楼|10:41|谢谢|小李|1楼|10:40|同意|回复]", rows(post.listView).toString());
		Backend.shown(Shown.withText(post.listView, "谢谢"));

		// Liking takes the count from 3 to 4, so the first row must end in "|4".
		backend.answer(String.format(ApiUrls.BBS_0608_URL, 4321, 1, 42), "1<|>ok<|><|>1");
		post.findViewById(R.id.cbcontent_zan).performClick();
		await(() -> backend.asked(String.format(ApiUrls.BBS_0608_URL, 4321, 1, 42)) == 1);
		assertTrue(rows(post.listView).get(0).endsWith("|4"));

		backend.answer(String.format(ApiUrls.USER_0721_URL, 4321, 1, 42), "1<|>ok<|><|><|>1");
		post.findViewById(R.id.cbcontent_collect).performClick();
		// The kept state is recognised by the drawable's resource id, resolved from the theme
		// attribute collect_red.
		int kept = post.obtainStyledAttributes(new int[] { R.attr.collect_red }).getResourceId(0, 0);
		await(() -> shadowOf(post.collectImage.getDrawable()).getCreatedFromResId() == kept);
		// a like drawn after it, such as the answer to the like above, leaves the post kept
		post.findViewById(R.id.cbcontent_zan).performClick();
		assertEquals(kept, shadowOf(post.collectImage.getDrawable()).getCreatedFromResId());

		// The adapter row at position 2 is floor 43, the rid the reply later sends.
		post.listView.getAdapter().getView(2, null, post.listView).findViewById(R.id.cbcomm_comments).performClick();
		// The answer must exist before the reply is submitted from the editor opened by this
		// click.
		backend.answer(String.format(ApiUrls.BBS_0607_URL, 4321), "1<|>评论成功");
		EditCommentActivity edit = Shown.next(post);
		((EditText) edit.findViewById(R.id.wpost_et)).setText("说得好");
		// Three characters typed leave the counter at 137.
		assertEquals("137", Shown.texts(edit.findViewById(R.id.wpost_wordnum)));
		edit.findViewById(R.id.head_btn).performClick();
		await(edit::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		String sent = Shown.sent(backend, "bbs/i_bbs_0607_v1");
		// The body is form encoded, so the content is compared in its UTF-8 URL-encoded form.
		for (String field : new String[] { "id=42", "rid=43", "content=" + URLEncoder.encode("说得好", "UTF-8"), "headline=0" }) {
			assertTrue(sent, sent.contains(field));
		}
	}

	@Test
	public void aGuestIsAskedToLogInBeforeWritingOrActing() {
		// No logIn here, so the edit icon must show a dialog and start nothing.
		BBSActivity bbs = Robolectric.buildActivity(BBSActivity.class, new Intent()).setup().get();
		bbs.findViewById(R.id.head_img).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(bbs).getNextStartedActivity());
		PostContentActivity post = open(ForumTest.GUEST);
		for (int id : new int[] { R.id.cbcontent_zan, R.id.cbcontent_collect, R.id.cbcontent_comment }) {
			// Resetting before each click means the dialog checked comes from this click, not an
			// earlier one.
			ShadowAlertDialog.reset();
			post.findViewById(id).performClick();
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			Backend.shown(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		}
		assertNull(shadowOf(post).getNextStartedActivity());
		// Neither the like nor the keep request may reach the server for a guest.
		assertEquals(0, backend.asked("i_bbs_0608") + backend.asked("i_user_0721"));
	}

	@Test
	public void aLikeTheServerDoesNotTakeIsUndone() {
		backend.logIn("alice", 4321);
		PostContentActivity post = open(4321);
		// No answer is set for the like URL. The count rises to 4 at once and must fall back to 3
		// once the request fails.
		post.findViewById(R.id.cbcontent_zan).performClick();
		assertTrue(rows(post.listView).get(0).endsWith("|4"));
		await(() -> rows(post.listView).get(0).endsWith("|3"));
		Backend.shown(Shown.withText(post.listView, "3"));
	}

	@Test
	public void aStockNameWithADollarSignIsShown() {
		// String.replace treats "$" literally, so the reply carries 标普$500 unchanged.
		backend.answer(String.format(ApiUrls.BBS_0605_URL, ForumTest.GUEST, 42, 2, 2, 0, 0, 0, 20), FLOORS.replace("浦发银行", "标普$500"));
		PostContentActivity post = Robolectric.buildActivity(PostContentActivity.class, new Intent().putExtra("tid", 42)).setup().get();
		await(() -> rows(post.listView).size() == 3);
		assertTrue(rows(post.listView).get(0).contains("|看好标普$500|"));
	}

	@Test
	public void moreRepliesLeaveTheListWhereItWas() {
		// The more flag becomes 1, and floors 45 to 64 get numbers id minus 42, that is 3 to 22,
		// for 23 rows in all.
		String floors = FLOORS.replace("1<|>ok<|>0", "1<|>ok<|>1");
		for (int id = 45; id < 65; id++) {
			floors += "<~>" + id + "<^><^>" + (id - 42) + "<^><^>好<^>11:00<^>11<^>小李<^><^><^><^><^><^><^><^><^><^><^><^><^><^>9";
		}
		backend.answer(String.format(ApiUrls.BBS_0605_URL, ForumTest.GUEST, 42, 2, 2, 0, 0, 0, 20), floors);
		// The next page is keyed by 64, the last floor id loaded, and adds floor 65, numbered 23.
		backend.answer(String.format(ApiUrls.BBS_0605_URL, ForumTest.GUEST, 42, 2, 2, 0, 64, 0, 20), "1<|>ok<|>1<|><|><|>65<^><^>23<^><^>好<^>11:00<^>11<^>小李");
		PostContentActivity post = Robolectric.buildActivity(PostContentActivity.class, new Intent().putExtra("tid", 42)).setup().get();
		await(() -> rows(post.listView).size() == 23);
		// Idling lets the selection settle before the first visible position is read.
		post.listView.setSelection(20);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		int read = post.listView.getFirstVisiblePosition();
		post.listView.startLoadMore();
		await(() -> rows(post.listView).size() == 24);
		assertEquals(read, post.listView.getFirstVisiblePosition());
	}
}
