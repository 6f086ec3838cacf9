/*
 * Drives the blog screens in Robolectric against the Backend rule. Each test registers canned
 * answers by URL, builds a screen, and waits with await until a condition holds. It then compares
 * what Shown reads from the views, the intent the screen started, or the body it sent. read opens
 * blog 101 with a chosen body, so tests differ only in the markup, and tapLink taps the first link
 * in that body. The URL format arguments are the ones each screen's request carries, so the
 * answers repeat the logged-in uid, the ids and the paging.
 */
package com.soldanix.blog;

import static com.soldanix.Backend.await;
import static com.soldanix.bbs.Shown.rows;
import static com.soldanix.bbs.Shown.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.bbs.Shown;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Job 45: blogs listed, read with their stock and picture tags, commented on and kept; bloggers and their blogs; a paid diary gated. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

	@Rule
	public Backend backend = new Backend();

	/** A blog row: id, title, text, time, author uid, author, avatar, kept flag. */
	static final String BLOG = "101<~>价值投资<~>长期持有<~>05-01<~>9<~>老王<~>http://img.test/9.png<~>0";

	/** Opens blog 101 as the lists do; page 1 brings author, title, time, text, kept and follow flags, then the comments. */
	private BlogActivity read(int uid, String text) {
		// The uid is formatted into the URL, so callers pass the one the screen will send: 4321
		// after logIn, and 259656 in tests that never log in. The comment part holds comment 201,
		// whose id comes back later as lastid when a new comment is sent.
		backend.answer(String.format(ApiUrls.BLOG_SHOW_URL, uid, 101, 1, 20), "1<|>ok<|>1<|><|>9<~>老王<~><~>价值投资<~>05-01 09:00<~>" + text + "<~>0<~>0<|>"
				+ "201<^>9<^>小李<^>05-01 10:00<^>同意[C6`浦发银行`600000]<^>http://img.test/11.png");
		// The id goes in the blogid extra, the same extra the list taps are checked to send.
		BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, new Intent().putExtra("blogid", 101)).setup().get();
		// Returns only once the screen reports dataLoaded, so callers can read contentLayout and
		// the comment rows directly.
		await(() -> blog.dataLoaded);
		return blog;
	}

	/** Taps the first link in the blog's first text block. */
	private static void tapLink(BlogActivity blog) {
		// The first child must be a TextView whose text carries a ClickableSpan; index 0 of
		// getSpans fails otherwise, so bodies passed to read put a stock or diary tag in their
		// first block.
		TextView text = (TextView) blog.contentLayout.getChildAt(0);
		((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
	}

	@Test
	public void listReadCommentAndKeepABlog() throws Exception {
		backend.logIn("alice", 4321);
		// The arguments 4321, 0, 1, 1, 20 are what the first tab asks for on its first load, and
		// BLOG is its only row.
		backend.answer(String.format(ApiUrls.BLOG_LIST_URL, 4321, 0, 1, 1, 20), "1<|>ok<|>1<|><|>" + BLOG);
		BlogListTabActivity tabs = Robolectric.buildActivity(BlogListTabActivity.class, new Intent()).setup().get();
		// The first tab's fragment is the first one the manager holds after setup.
		BlogListFragment hot = (BlogListFragment) tabs.getSupportFragmentManager().getFragments().get(0);
		await(() -> rows(hot.listView).size() == 1);
		// Only title, time and text show; the id, uid, author, avatar and kept flag from BLOG give
		// no visible text in the row.
		assertEquals("[价值投资|05-01|长期持有]", rows(hot.listView).toString());
		// Position 1 reaches the single data row, whose id 101 must come out as the blogid extra.
		hot.listView.performItemClick(null, 1, 0);
		assertEquals(101, shadowOf(tabs).getNextStartedActivity().getIntExtra("blogid", 0));

		// The body mixes a stock tag, a picture tag and two line breaks. The stock tag renders as
		// its name and the picture as a view with no text, giving three children: text, picture,
		// text.
		BlogActivity blog = read(4321, "好股[C6`浦发银行`600000]可拿<br />[C5^1^2^http://img.test/p.jpg]<br />图后");
		// The parent holds title, author and time ahead of the body blocks, so one string checks
		// the header and the rendered text.
		assertEquals("价值投资|老王|05-01 09:00|好股浦发银行可拿|图后", texts((View) blog.contentLayout.getParent()));
		Backend.shown(blog.contentLayout);
		assertEquals(3, blog.contentLayout.getChildCount());
		// A comment row shows name, time, a reply label, and its text with the stock tag reduced
		// to the stock name.
		assertEquals("[小李|05-01 10:00|回复|同意浦发银行]", rows(blog.listView).toString());
		tapLink(blog);
		// The link in the first block is the stock tag, so the tap opens the quote screen.
		assertTrue(shadowOf(blog).getNextStartedActivity().getComponent().getClassName().endsWith(".QM_MainActivity"));

		blog.findViewById(R.id.blog_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.blog_et_comment)).setText("我也买了");
		// The counter reads 136 once the four characters are set.
		assertEquals("136", texts(dialog.findViewById(R.id.blog_consize)));
		// The answer's last part is the new comment 202 by uid 4321, which the screen puts at the
		// top of the list.
		backend.answer(String.format(ApiUrls.BLOG_COMMENT_URL, 4321), "1<|>ok<|><|><|>202<^>4321<^>alice<^>刚刚<^>我也买了<^>http://img.test/a.png");
		dialog.findViewById(R.id.blog_send).performClick();
		await(() -> rows(blog.listView).size() == 2);
		assertEquals("alice|刚刚|回复|我也买了", rows(blog.listView).get(0));
		// sent takes the body of the last request whose URL contains the route; lastid=201 is the
		// newest comment loaded by read.
		String sent = Shown.sent(backend, "blog/p/commentv7");
		for (String field : new String[] { "id=101", "con=" + URLEncoder.encode("我也买了", "UTF-8"), "yid=0", "lastid=201" }) {
			assertTrue(sent, sent.contains(field));
		}

		// The arguments 4321, 2, 101 are those of the keep request for blog 101, and the answer's
		// last field is 1.
		backend.answer(String.format(ApiUrls.USER_0721_URL, 4321, 2, 101), "1<|>ok<|><|><|>1");
		blog.findViewById(R.id.blog_collect).performClick();
		// The kept drawable is resolved from the theme attribute collect_red, so the check follows
		// whatever resource the theme maps it to.
		int kept = blog.obtainStyledAttributes(new int[] { R.attr.collect_red }).getResourceId(0, 0);
		// Passes only once the radio's button drawable was created from that resource.
		await(() -> shadowOf(blog.collectRadio.getButtonDrawable()).getCreatedFromResId() == kept);
	}

	@Test
	public void bloggersListOpensABloggersBlogsToFollow() throws Exception {
		backend.logIn("alice", 4321);
		// Two bloggers sit under the same letter L. The first, with last field 1, shows the letter
		// and a 新 mark; the second, with 0, shows only its name, as the row check below requires.
		backend.answer(String.format(ApiUrls.BLOG_BLOGLIST_URL, 1, 30), "1<|>ok<|>1<|><|>L<~>9<~>老王<~><~>1<|>L<~>12<~>老李<~><~>0");
		BlogListTabActivity tabs = Robolectric.buildActivity(BlogListTabActivity.class, new Intent()).setup().get();
		// The header image on the tab screen starts the blogger list, which Shown.next builds from
		// the recorded intent.
		tabs.findViewById(R.id.head_img).performClick();
		BloggerListActivity bloggers = Shown.next(tabs);
		await(() -> rows(bloggers.listView).size() == 2);
		assertEquals("[L|老王|新, 老李]", rows(bloggers.listView).toString());
		Backend.shown(Shown.withText(bloggers.listView, "老李"));

		// The blogger's own list carries uid 9 and 3 in its URL. Its answer's first record
		// describes the blogger (name, intro 十年老股民, level LV5) ahead of the BLOG row.
		backend.answer(String.format(ApiUrls.BLOG_LIST_URL, 4321, 9, 3, 1, 20), "1<|>ok<|>1<|><|>9<~>老王<~><~>十年老股民<~>0<~>LV5<|>" + BLOG);
		// Position 1 is 老王, uid 9, the uid the URL above carries.
		bloggers.listView.performItemClick(null, 1, 0);
		MyBlogListActivity his = Shown.next(bloggers);
		await(() -> rows(his.listView).size() == 1);
		// The head title gives name and level; the follow button's parent gives the intro and the
		// button's 关注 label.
		assertEquals("老王|LV5|十年老股民|关注", texts(his.getHeadTitleView()) + "|" + texts((View) his.followButton.getParent()));
		Backend.shown(Shown.withText(his.listView, "价值投资"));

		// The follow request carries blogger 9 and user 4321; after its answer the label turns to
		// 取消关注.
		backend.answer(String.format(ApiUrls.USER_0714_URL, 9, 4321), "1<|>ok<|><|>1");
		his.followButton.performClick();
		await(() -> "取消关注".contentEquals(his.followButton.getText()));
		// Here the blog row is at position 2, one further than in the hot list, because this list
		// has one more header row.
		his.listView.performItemClick(null, 2, 0);
		assertEquals(101, shadowOf(his).getNextStartedActivity().getIntExtra("blogid", 0));
	}

	@Test
	public void aPaidDiaryInABlogOpensOnlyWhenPaid() {
		backend.logIn("alice", 4321);
		// The diary tag carries 55, which later comes back as the cbgid extra; without allowPaid
		// the tap ends in the no-permission dialog.
		BlogActivity blog = read(4321, "看我的[C3^0^1^操盘日记^55^0^0]");
		tapLink(blog);
		await(() -> Shown.inDialog("您没有权限，请联系播主") != null);
		Backend.shown(Shown.inDialog("您没有权限，请联系播主"));
		// The check passes whether nothing was started or some screen other than the watch screen.
		Intent last = shadowOf(blog).getNextStartedActivity();
		assertTrue(last == null || !last.getComponent().getClassName().endsWith(".WatchCBGActivity"));

		// With allowPaid on and the show request for diary 55 answered, the same tap starts the
		// watch screen.
		backend.allowPaid(true);
		backend.answer(String.format(ApiUrls.SHOP_CBG_SHOW_URL, 55, 4321, 1, 0, 0), "1<|>ok");
		tapLink(blog);
		// peek leaves the intent in place for getNextStartedActivity below.
		await(() -> shadowOf(blog).peekNextStartedActivity() != null);
		Intent diary = shadowOf(blog).getNextStartedActivity();
		assertTrue(diary.getComponent().getClassName().endsWith(".WatchCBGActivity") && diary.getIntExtra("cbgid", 0) == 55);
	}

	@Test
	public void aGuestIsAskedToLogInAndAnEmptyCommentIsNotSent() {
		// There is no logIn here, so the comment and keep taps run as a guest.
		BlogActivity blog = read(259656, "正文");
		blog.findViewById(R.id.blog_comment).performClick();
		// The comment tap ends in an alert instead of the comment dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		blog.findViewById(R.id.blog_collect).performClick();
		// The keep tap sends no request to the keep route.
		assertEquals(0, backend.asked("user/i_user_0721_v1"));

		backend.logIn("alice", 4321);
		blog.findViewById(R.id.blog_comment).performClick();
		// Sending with an empty box toasts 请输入内容 and sends nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.blog_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.asked("blog/p/commentv7"));
		Backend.shown(ShadowDialog.getLatestDialog().findViewById(R.id.blog_et_comment));
	}

	@Test
	public void aStockNameWithADollarSignIsShown() {
		BlogActivity blog = read(259656, "好股[C6`标普$500`513500]可拿");
		// The dollar sign in the stock name comes through unchanged between the surrounding text.
		assertEquals("价值投资|老王|05-01 09:00|好股标普$500可拿", texts((View) blog.contentLayout.getParent()));
	}
}
