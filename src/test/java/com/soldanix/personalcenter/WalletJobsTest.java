/*
 * Drives the wallet screens: bonuses, withdrawal, recharge up to an unpaid order, vouchers, deals
 * and gifts, plus the checks that stop a withdrawal or a recharge. A balance reply is registered
 * before every test. Most tests reach the wallet from the "Me" tab through wallet(), which waits
 * until both balances are shown. List replies are registered before the click that opens their
 * screen, because each screen asks for its data when it is created. The assertions fix how columns
 * become labelled text, including rows that lack their last columns, and the forms read back with
 * sent.
 */
package com.soldanix.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Jobs 35, 42 and 43: bonuses and withdrawal, recharging (left unpaid), the wallet's coins, vouchers, deals and gifts. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends Screens {

	@Before
	public void data() {
		// The reply holds 1500.5 coins and 20 vouchers; the wallet shows the voucher figure as
		// "20.0".
		backend.answer(String.format(ApiUrls.FIN_0801_URL, 4321), "1<|>ok<|>4321<|>1500.5<|>20");
	}

	/** The wallet as the "Me" tab opens it, with its balances loaded. */
	private MyTreasureActivity wallet() throws Exception {
		MyTreasureActivity wallet = fromMe(R.id.cen_qianbao);
		await(() -> line(wallet, R.id.caifu_yjb, R.id.caifu_djq).equals("1500.5 20.0"));
		Backend.shown(wallet.findViewById(R.id.caifu_yjb));
		return wallet;
	}

	/** Withdrawal data: coins, fee, arrival, minimum, card ("0": none), then the records. */
	private void withdrawal(String coins, String minimum, String card) {
		// The single record has all seven columns, so its arrival amount is shown.
		backend.answer(String.format(ApiUrls.FIN_0808_URL, 4321), "1<|>ok<|><|><|><|>" + coins + "<|>15<|>1485<|>" + minimum + "<|>" + card
				+ "<|>05-01<^>T1<^>500<^>提现<^>已到账<^>495<^>5<~>");
	}

	@Test
	public void bonusesListedAndWithdrawn() throws Exception {
		// These bonus replies use "|" between rows and "~" between columns. The second level row
		// lacks its last column, which is shown as "-".
		backend.answer(String.format(ApiUrls.GSG_BONUS_URL, 4321, 0, 1), "05-01~12.5%~300~3~500~银牌~月度|04-01~8%~100~2~300~铜牌");
		// The fourth column, "x", is not shown; the amount gets "元" appended and the note a "备注："
		// prefix.
		backend.answer(String.format(ApiUrls.GSG_BONUS_URL, 4321, 0, 0), "05-02~200~月赛第二~x~15.2%~2");
		MyTreasureActivity wallet = wallet();
		click(wallet, R.id.caifu_jiangjin);
		BonusActivity bonus = follow(wallet);
		LevelDetailFragment levels = page(bonus, LevelDetailFragment.class);
		BonusListFragment matches = page(bonus, BonusListFragment.class);
		await(() -> levels.dataList.size() == 2 && matches.items.size() == 1);
		List<View> level = rows(levels.listView);
		assertEquals("05-01 12.5% 300 等级：3 银牌 月度 -", line(level.get(0), R.id.mdlv_time, R.id.mdlv_syl, R.id.mdlv_jj, R.id.mdlv_dj, R.id.mdlv_djjt, R.id.mdlv_bz)
				+ " " + line(level.get(1), R.id.mdlv_bz));
		assertEquals("05-02 200元 备注：月赛第二 15.2% 2", line(rows(matches.listView).get(0), R.id.mcp_time, R.id.mcp_jj, R.id.mcp_bz, R.id.mcp_syl, R.id.mcp_ypm));

		// Registered before "提现" is clicked, since the withdrawal screen asks for its data on
		// creation.
		withdrawal("1500", "100", "6222021234567890");
		assertEquals("提现", line(bonus, R.id.head_btn));
		click(bonus, R.id.head_btn);
		TiXianActivity withdraw = follow(bonus);
		await(() -> line(withdraw, R.id.tx_ktyjb).equals("1500"));
		// The 16-digit card shows its first five and last four digits with ten asterisks between
		// them, so the masked text is 19 characters long.
		assertEquals("62220**********7890", line(withdraw, R.id.tx_kahao));
		assertEquals("订单号：T1 赢家币：500 实际到帐：495元", line(rows(list(withdraw, R.id.tx_lv)).get(0), R.id.mx2_ddh, R.id.mx2_yjb, R.id.mx2_sjdz));
		Backend.shown(list(withdraw, R.id.tx_lv));

		// The amount is the coin balance given as a float, 1500f.
		backend.answer(String.format(ApiUrls.FIN_0809_URL, 4321, 1500f), "1<|>提现申请已提交");
		click(withdraw, R.id.tx_tx);
		// Before anything is sent, the confirmation shows the coins, the fee and the arrival
		// amount from the withdrawal reply.
		assertTrue(dialogText(), dialogText().startsWith("现有赢家币：1500.0\n银行手续费：15元\n实际到帐：1485元"));
		dialogView(R.id.btn_pos).performClick();
		await(() -> "提现申请已提交".equals(toast()));
		// The float is formatted with six decimals, which gives money=1500.000000 at the end of
		// the URL.
		assertTrue(sent("i_fin_0809").endsWith("&uid=4321&money=1500.000000"));
	}

	@Test
	public void rechargeIsLeftUnpaid() throws Exception {
		MyTreasureActivity wallet = wallet();
		click(wallet, R.id.caifu_chongzhi);
		ChongzhiActivity recharge = follow(wallet);
		// Choosing 100 closes the recharge screen and starts the pay screen.
		click(recharge, R.id.cz_100);
		assertTrue(recharge.isFinishing());
		PayActivity pay = follow(recharge);
		assertEquals("alice 100赢家币 100.61元", line(pay, R.id.pay_name, R.id.pay_body, R.id.pay_price));
		Backend.shown(pay.findViewById(R.id.pay_price));

		click(pay, R.id.pay_startpay);
		// Until pay_cheb is clicked, starting the payment sends no order.
		assertEquals(0, backend.asked("i_fin_0803"));
		click(pay, R.id.pay_cheb);
		click(pay, R.id.pay_startpay);
		// Once the order request is made, a "未支付" dialog follows and the start button becomes
		// clickable again.
		await(() -> backend.asked("i_fin_0803") == 1 && "未支付".equals(dialogText()));
		assertTrue(pay.findViewById(R.id.pay_startpay).isClickable());
		// The URL carries uid, money 101.53 and type 1, and the form repeats the subject, body and
		// price.
		String order = sent("i_fin_0803_v1&uid=4321&money=101.53&type=1");
		assertTrue(order, order.contains("subject=赢家币") && order.contains("body=100赢家币") && order.contains("price=101.53"));
	}

	@Test
	public void walletShowsVouchersDealsAndGifts() throws Exception {
		MyTreasureActivity wallet = wallet();
		backend.answer(String.format(ApiUrls.FIN_0811_URL, 4321, 0, 1, 20), "1<|>ok<|>1<|><|><|><|>V1<^>05-01<^>06-01<^>注册赠送<~>");
		click(wallet, R.id.caifu_daijinquan);
		DaijinquanActivity vouchers = follow(wallet);
		await(() -> vouchers.items.size() == 1);
		// The voucher total repeats the 20.0 from the balance reply.
		assertEquals("20.0", line(vouchers, R.id.djq_djq));
		assertEquals("V1 05-01 06-01 注册赠送", line(rows(list(vouchers, R.id.djq_lv)).get(0), R.id.djq_num, R.id.djq_rq, R.id.djq_yxq, R.id.djq_cz));
		Backend.shown(list(vouchers, R.id.djq_lv));

		// Deal columns are date, order, arrival, fee, coins, source and status; each is shown
		// after its own label.
		backend.answer(String.format(ApiUrls.FIN_0813_URL, 4321, 1, 1, 20), "1<|>ok<|>1<|><|><|>05-01<^>C1<^>99.4<^>0.6<^>100<^>支付宝<^>成功<~>");
		click(wallet, R.id.caifu_jiaoyi);
		DealDetailActivity deals = follow(wallet);
		RecordListFragment recharged = page(deals, RecordListFragment.class);
		await(() -> recharged.items.size() == 1);
		View deal = rows(recharged.listView).get(0);
		assertEquals("订单号：C1 实到金额：99.4 手续费：0.6 100 来源：支付宝 状态：成功", line(deal, R.id.mx_ddh, R.id.mx_je, R.id.mx_sxf, R.id.mx_yjb, R.id.mx_from, R.id.mx_state));

		// The eighth column is the gift name, the fifth its price in coins and the sixth the
		// count; the giver label stays empty and the state reads "持有".
		backend.answer(String.format(ApiUrls.FIN_0804_URL, 4321, 1, 1, 20), "1<|>ok<|>1<|><|><|>1<^>9999<^>x<^>http://img.test/g.png<^>50<^>2<^>x<^>鲜花<^>05-03<^>0<~>");
		click(wallet, R.id.caifu_lipin);
		MyGiftActivity gifts = follow(wallet);
		GiftListFragment received = page(gifts, GiftListFragment.class);
		await(() -> received.items.size() == 1);
		View gift = rows(received.listView).get(0);
		assertEquals("鲜花 50赢家币 数量：2 赠送者： 状态：持有", line(gift, R.id.mg_name, R.id.mg_price, R.id.mg_con, R.id.mg_fx, R.id.mg_zt));
	}

	@Test
	public void anEmptyPageOfDealsIsLoaded() throws Exception {
		MyTreasureActivity wallet = wallet();
		backend.answer(String.format(ApiUrls.FIN_0813_URL, 4321, 1, 1, 20), "1<|>ok<|>1<|><|><|>");
		click(wallet, R.id.caifu_jiaoyi);
		RecordListFragment recharged = page(follow(wallet), RecordListFragment.class);
		// A page with no rows still moves the page counter on to 2 and adds no items.
		await(() -> recharged.page == 2);
		assertEquals(0, recharged.items.size());
	}

	@Test
	public void rowsWithoutTheirLastColumnsAreListed() throws Exception {
		// The first record stops after its status column; the second has all seven columns.
		backend.answer(String.format(ApiUrls.FIN_0808_URL, 4321), "1<|>ok<|><|><|><|>1500<|>15<|>1485<|>100<|>0<|>05-02<^>T2<^>300<^>提现<^>审核中<~>05-01<^>T1<^>500<^>提现<^>已到账<^>495<^>5<~>");
		TiXianActivity withdraw = open(TiXianActivity.class);
		await(() -> withdraw.records.size() == 2);
		ListView records = list(withdraw, R.id.tx_lv);
		View row = rows(records).get(0);
		// A row without the arrival column hides the arrival view.
		assertEquals("订单号：T2 状态：审核中 " + View.GONE, line(row, R.id.mx2_ddh, R.id.mx2_zt) + " " + row.findViewById(R.id.mx2_sjdz).getVisibility());
		// Passing the first row back as the recycled view checks that the adapter shows the
		// arrival view again for a full row.
		row = records.getAdapter().getView(1, row, records);
		assertEquals("订单号：T1 实际到帐：495元 " + View.VISIBLE, line(row, R.id.mx2_ddh, R.id.mx2_sjdz) + " " + row.findViewById(R.id.mx2_sjdz).getVisibility());

		MyTreasureActivity wallet = wallet();
		// An empty last column leaves the remark view empty.
		backend.answer(String.format(ApiUrls.FIN_0811_URL, 4321, 0, 1, 20), "1<|>ok<|>1<|><|><|><|>V1<^>05-01<^>06-01<^><~>");
		click(wallet, R.id.caifu_daijinquan);
		DaijinquanActivity vouchers = follow(wallet);
		await(() -> vouchers.items.size() == 1);
		assertEquals("V1 05-01 06-01 ", line(rows(list(vouchers, R.id.djq_lv)).get(0), R.id.djq_num, R.id.djq_rq, R.id.djq_yxq, R.id.djq_cz));
	}

	@Test
	public void withdrawalAndRechargeChecks() throws Exception {
		// A card field of "0" means no card, which the screen marks by showing tx_k1.
		withdrawal("1500", "100", "0");
		TiXianActivity noCard = open(TiXianActivity.class);
		await(() -> noCard.findViewById(R.id.tx_k1).getVisibility() == View.VISIBLE);
		click(noCard, R.id.tx_tx);
		// Without a card, a withdrawal asks for a bank card first.
		assertEquals("请先认证银行卡", dialogText());
		withdrawal("50", "100", "6222021234567890");
		// 50 coins is below the minimum of 100.
		TiXianActivity poor = open(TiXianActivity.class);
		await(() -> line(poor, R.id.tx_ktyjb).equals("50"));
		Backend.shown(poor.findViewById(R.id.tx_ktyjb));
		click(poor, R.id.tx_tx);
		// Both withdrawing and the card item show the minimum-amount message first; neither starts
		// a screen nor sends a request.
		assertTrue(dialogText().startsWith("每次最低兑换限额为100.0赢家币"));
		click(poor, R.id.tx_rzka);
		assertTrue(dialogText().startsWith("每次最低兑换限额为100.0赢家币"));
		assertEquals(null, started(poor));
		assertEquals(0, backend.asked("i_fin_0809"));

		ChongzhiActivity recharge = open(ChongzhiActivity.class);
		// Empty text asks for a value; 9, 901 and "abc" get the 10–900 range message. The input is
		// the assertion message, so a failure names it.
		for (String amount : new String[] { "", "9", "901", "abc" }) {
			put(recharge, R.id.cz_et, amount);
			click(recharge, R.id.cz_cz);
			assertEquals(amount, amount.isEmpty() ? "请输入数值" : "充值金额10~900元", toast());
		}
		assertEquals(null, started(recharge));
		// The padding is trimmed, and 300 coins cost 301.82元.
		put(recharge, R.id.cz_et, " 300 ");
		click(recharge, R.id.cz_cz);
		assertEquals("300赢家币 301.82元", line(follow(recharge), R.id.pay_body, R.id.pay_price));
		// Opened without the recharge extras, the pay screen finishes at once.
		assertTrue(open(PayActivity.class).isFinishing());
	}
}
