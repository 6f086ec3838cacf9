/*
 * Drives the contest screens in GameActivity and its pages, the sign-up form, the ranking list and
 * the guide. Before each test, logIn signs in account 1001 and aid is read from the profile, and
 * both go into the contest routes. Each test first answers the routes with comma-, pipe- or
 * tilde-separated replies, then opens a screen. It waits for the asynchronous load with
 * Backend.await and reads texts, list rows, dialogs and started Intents through the helpers in
 * other.Screens.
 */
package com.soldanix.other;

import static com.soldanix.other.Screens.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.personalcenter.ApprovePhoneActivity;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Job 33: the trading contest: sign up for the next one, the running one's ranking, the rankings, the awards. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

	@Rule
	public Backend backend = new Backend();

	private int aid;

	@Before
	public void aliceLogsIn() {
		logIn(backend, "alice", 1001);
		aid = AccountManager.getInstance().getProfile().getServerAid();
	}

	/** Answers the next contest's status: phone, total, signed-up flag, ..., days, name, master flag. */
	private void nextContest(String phone, String total, String signedUp) {
		// Everything after the first three fields is fixed: the name 五月大赛, the two date ranges,
		// 128 sign-ups and 9 days.
		backend.answer(String.format(ApiUrls.GSG_MATCH_NEXT_URL, 1001, aid),
				phone + "," + total + "," + signedUp + ",x,五月大赛,05-01至05-10,06-01至06-30,128,9,0,0");
	}

	private GameActivity contest() {
		// Opened without an Intent, so the page gets its data only from the Backend replies.
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void signingUpFromTheHomeGrid() {
		nextContest("13800138000", "130000", "0");
		// A reply of "1" to the apply route counts as a successful sign-up.
		backend.answer(String.format(ApiUrls.GSP_APPLY_OK2_URL, 1001, ""), "1");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((GridView) home.findViewById(R.id.home_vp_gv)).performItemClick(null, 2, 0);
		GameActivity game = open(home, GameActivity.class);
		Backend.await(() -> text(game, R.id.game_gname).length() > 0);
		assertEquals("五月大赛 报名时间：05-01至05-10 共128人报名，截止报名还有9天",
				text(game, R.id.game_gname) + " " + text(game, R.id.game_tbaoming) + " " + text(game, R.id.game_data));
		Backend.shown(game.findViewById(R.id.game_data));

		click(game, R.id.game_apply);
		// The form takes the bound phone from the contest screen's Intent.
		GameSignUp_B_Activity form = open(game, GameSignUp_B_Activity.class);
		assertEquals("手机号：13800138000", text(form, R.id.ap_phone2));
		type(form, R.id.ap_name, "股神");
		click(form, R.id.ap_apply);
		click(awaitDialog("申请成功，下个月开始比赛。"), R.id.btn_pos);
		assertTrue(form.isFinishing());
		// The request body carries the nickname URL-encoded as UTF-8, along with the phone.
		String sent = backend.body("gsp/applyok");
		assertTrue(sent, sent != null && sent.contains("nickname=%E8%82%A1%E7%A5%9E") && sent.contains("phone=13800138000"));
	}

	@Test
	public void blockedSignUpsAndRefusedForms() {
		// A phone of "0" counts as unbound, so a tap on apply asks for binding and then starts
		// ApprovePhoneActivity.
		nextContest("0", "130000", "0");
		GameActivity game = contest();
		Backend.await(() -> text(game, R.id.game_gname).length() > 0);
		click(game, R.id.game_apply);
		click(awaitDialog("您还没有绑定手机号，请先绑定"), R.id.btn_pos);
		started(game, ApprovePhoneActivity.class);

		// Signed-up flag "1": the apply button shows the days left, and the master button appears.
		nextContest("13800138000", "160000", "1");
		GameActivity signedUp = contest();
		Backend.await(() -> text(signedUp, R.id.game_apply).startsWith("报名成功"));
		assertEquals("报名成功，距开赛还有9天 申请操盘高手", text(signedUp, R.id.game_apply) + " " + text(signedUp, R.id.game_apply_master));
		Backend.shown(signedUp.findViewById(R.id.game_apply_master));

		Intent form = new Intent().putExtra("phone", "13800138000");
		GameSignUp_B_Activity apply = Robolectric.buildActivity(GameSignUp_B_Activity.class, form).setup().get();
		// With an empty nickname, the form shows a toast before it sends anything.
		click(apply, R.id.ap_apply);
		assertEquals("请输入昵称", toast());
		// A reply of "-7" means the user has already signed up; the dialog is shown and the form
		// stays open.
		backend.answer(String.format(ApiUrls.GSP_APPLY_OK2_URL, 1001, ""), "-7");
		type(apply, R.id.ap_name, "股神");
		click(apply, R.id.ap_apply);
		click(awaitDialog("您已经申请成功，无需重复申请。"), R.id.btn_pos);
		assertFalse(apply.isFinishing());
	}

	@Test
	public void runningContestAndItsAwards() {
		nextContest("13800138000", "130000", "0");
		backend.answer(String.format(ApiUrls.GSG_MATCH_CUR_URL, 1001, aid, 1),
				"四月大赛,04-01至04-30,256|x,Alice,12,8.5,30|1,2001,3001,冠军甲,15,25.5;2,2002,3002,亚军乙,9,-3.2");
		// One reply with two contest records: a finished one with its three winners, and a running
		// one with no winners.
		backend.answer(ApiUrls.GSG_MATCH_HIS_URL, "1,三月大赛,x,300,1,x,2001,3001,冠军甲,40.5,20,5000,x,2002,3002,亚军乙,30.1,18,3000,"
				+ "x,2003,3003,季军丙,20.2,11,1000|2,四月大赛,x,256,0");
		GameActivity game = contest();
		// Fragment 1 in the manager's list is the running contest's page.
		RunningGameFragment running = (RunningGameFragment) game.getSupportFragmentManager().getFragments().get(1);
		Backend.await(() -> running.items.size() == 2);
		View page = running.getView();
		assertEquals("04-01至04-30（有256人参赛），进行中 Alice 12 8.5", text(page, R.id.grun_time) + " " + text(page, R.id.grun_name) + " "
				+ text(page, R.id.grun_paiming) + " " + text(page, R.id.grun_ysyl));
		assertEquals(Arrays.asList("1|冠军甲|15|25.5%", "2|亚军乙|9|-3.2%"), rows(running.listView));
		// Positions count the list's header views, so the first ranking row sits after them.
		running.listView.performItemClick(null, running.listView.getHeaderViewsCount(), 0);
		UserAccount first = (UserAccount) started(game, UserHomeActivity.class).getSerializableExtra("user");
		assertEquals("冠军甲 2001 3001", first.nickName + " " + first.serverUid + " " + first.serverAid);

		((ViewPager) game.findViewById(R.id.vp)).setCurrentItem(2, false);
		// After the pager moves to page 2, fragment 1 in the manager's list is the awards page.
		GameAwardFragment awards = (GameAwardFragment) game.getSupportFragmentManager().getFragments().get(1);
		Backend.await(() -> awards.listView != null && rows(awards.listView).size() == 2);
		assertEquals("三月大赛|300人参赛|冠军甲|40.5%|20次|5000元|亚军乙|30.1%|18次|3000元|季军丙|20.2%|11次|1000元", rows(awards.listView).get(0));
		assertEquals("四月大赛|256人参赛|进行中", rows(awards.listView).get(1));
		Backend.shown(awards.listView);
		// Pulling for more is turned off on the awards list.
		assertFalse(awards.listView.isPullLoadEnable());
	}

	@Test
	public void aRankingRowWithOnlyItsIdsOpensThatUser() {
		// The second ranking row has only a rank and a uid; it shows just "2" and still opens that
		// user.
		backend.answer(String.format(ApiUrls.GSG_MATCH_CUR_URL, 1001, aid, 1), "四月大赛,04-01至04-30,256|x|1,2001,3001,冠军甲,15,25.5;2,2002");
		GameActivity game = contest();
		RunningGameFragment running = (RunningGameFragment) game.getSupportFragmentManager().getFragments().get(1);
		Backend.await(() -> running.items.size() == 2);
		assertEquals("2", rows(running.listView).get(1));
		running.listView.performItemClick(null, running.listView.getHeaderViewsCount() + 1, 0);
		assertEquals(2002, ((UserAccount) started(game, UserHomeActivity.class).getSerializableExtra("user")).serverUid);
	}

	@Test
	public void rankingsPageByTypeAndTheGuideExplainsThem() {
		// Type 3, page 1. The "bad~row" record adds no item, so two rows are kept.
		backend.answer(String.format(ApiUrls.GSG_TOP_URL, 3, 1, 1001), "7~2001~冠军甲~1~88.5|8~2002~亚军乙~2~-1.5|bad~row");
		backend.answer(String.format(ApiUrls.GSG_TOP_URL, 3, 2, 1001), "9~2003~季军丙~3~50");
		GameActivity game = contest();
		click(game, R.id.head_btn);
		GameRanklistActivity ranks = open(game, GameRanklistActivity.class);
		RankListFragment total = (RankListFragment) ranks.getSupportFragmentManager().getFragments().get(0);
		ListView list = (ListView) total.rootView.findViewById(R.id.frag_xlv);
		// rootView is read for its views once the first page has filled rankItems.
		Backend.await(() -> total.rankItems.size() == 2);
		assertEquals("总收益", text(total.rootView, R.id.frag_tv));
		assertEquals(Arrays.asList("1|冠军甲|88.5%", "2|亚军乙|-1.5%"), rows(list));
		Backend.shown(list);
		((com.soldanix.widget.XListView) list).startLoadMore();
		// The load-more asks page 2 and appends its single row as the third.
		Backend.await(() -> total.rankItems.size() == 3);
		assertEquals("3|季军丙|50%", rows(list).get(2));

		// The header image opens the guide to the ranking rules, whose body is the paihangguizi
		// string.
		click(ranks, R.id.head_img);
		GuideDetailActivity guide = open(ranks, GuideDetailActivity.class);
		assertEquals("排行榜规则 " + guide.getString(R.string.paihangguizi), text(guide, R.id.head_tv) + " " + text(guide, R.id.hb_a_con));
	}
}
