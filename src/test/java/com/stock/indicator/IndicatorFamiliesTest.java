package com.stock.indicator;

import static org.junit.Assert.assertEquals;

import com.b.c.stock.KdjCalculator;
import com.b.c.stock.MacdIndicator;
import com.b.c.stock.RsiIndicator;
import com.b.c.stock.model.RecordTable;
import com.b.c.stock.model.TradeRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each indicator family against values worked out by hand on short series, with short periods set as the parameter screen does. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorFamiliesTest {
	private static final float EPS = 1e-3f;

	/** load() rebuilds the user parameters from res/raw/defaulttech, so every test starts from (and leaves) the defaults. */
	@Before
	@After
	public void defaults() {
		IndexManager.getInstance().setResource(RuntimeEnvironment.getApplication(), com.cf8.live.R.raw.defaulttech);
		IndexManager.getInstance().load();
	}

	private static void params(String key, int... v) {
		IndexParam[] p = IndexManager.getInstance().getUserIndex(key).params;
		for (int i = 0; i < v.length; i++) p[i].value = v[i];
	}

	/** Rows {open, high, low, close, amount, turnover}; missing fields stay 0. */
	private static RecordTable bars(float[]... rows) {
		RecordTable t = new RecordTable();
		t.setCount(rows.length);
		for (int i = 0; i < rows.length; i++) {
			float[] r = java.util.Arrays.copyOf(rows[i], 6);
			TradeRecord e = t.entries[i];
			e.date = 20240101 + i; e.open = r[0]; e.high = r[1]; e.low = r[2]; e.close = r[3]; e.amount = r[4]; e.turnover = r[5];
		}
		return t;
	}

	/** Bars from closes: open = c+1, high = c+3, low = c-2. */
	private static RecordTable closes(float... c) {
		float[][] rows = new float[c.length][];
		for (int i = 0; i < c.length; i++) rows[i] = new float[] {c[i] + 1, c[i] + 3, c[i] - 2, c[i]};
		return bars(rows);
	}

	private static float[][] draw(BaseIndicator ind, RecordTable t) {
		ind.draw(t, 0, t.count - 1);
		return ind.getData().values;
	}

	@Test
	public void emaFamilyMacdExpmaTrix() {
		RecordTable t = closes(10, 12, 16, 14);
		params("MACD", 1, 3, 3);
		MacdIndicator macd = new MacdIndicator();
		macd.load(t, 0, 3);
		float[][] m = macd.getValues();
		// EMA1 = close, EMA3 (a=1/2) = 10,11,13.5,13.75 -> DIF = 0,1,2.5,0.25; DEA = EMA3(DIF) = 0,.5,1.5,.875
		assertEquals(0.25f, m[0][3], EPS);
		assertEquals(0.875f, m[1][3], EPS);
		assertEquals(-0.625f, m[2][3], EPS); // bar = DIF - DEA
		assertEquals(2.5f, macd.getMax(), EPS); // largest |DIF|,|DEA| in 0..3

		params("EXPMA", 3, 7);
		float[][] x = draw(new ExpmaIndicator(), t);
		assertEquals(13.75f, x[0][3], EPS); // a=2/4: 13.5 + (14-13.5)/2
		assertEquals(12.40625f, x[1][3], EPS); // a=2/8: 10, 10.5, 11.875, 11.875 + (14-11.875)/4

		params("TRIX", 3, 2);
		float[][] r = draw(new TrixIndicator(), t);
		// TR = EMA3(EMA3(EMA3)) = 10, 10.25, 11.125, 12; TRIX = 100*dTR/TR[-1]
		assertEquals(100 * 0.875f / 11.125f, r[0][3], EPS);
		assertEquals((100 * 0.875f / 10.25f + 100 * 0.875f / 11.125f) / 2, r[1][3], EPS); // MATRIX = MA2
	}

	@Test
	public void rangeFamilyKdjWr() {
		// rows {open (unused), high, low, close}
		RecordTable t = bars(new float[] {0, 11, 9, 10}, new float[] {0, 12, 10, 11}, new float[] {0, 13, 9, 12}, new float[] {0, 14, 11, 11});
		params("KDJ", 3, 2, 2);
		KdjCalculator kdj = new KdjCalculator();
		kdj.setInput(t, 0, 3);
		float[][] k = kdj.getKdjValues();
		// RSV2 = (12-9)/(13-9) = 75, RSV3 = (11-9)/(14-9) = 40; K = (K'+RSV)/2 = 37.5, 38.75; D = (D'+K)/2 = 18.75, 28.75
		assertEquals(38.75f, k[0][3], EPS);
		assertEquals(28.75f, k[1][3], EPS);
		assertEquals(58.75f, k[2][3], EPS); // J = 3*38.75 - 2*28.75
		assertEquals(75f, kdj.getMaxValue(), EPS); // J2 = 3*37.5 - 2*18.75

		params("WR", 3);
		assertEquals(60f, draw(new WilliamsR(), t)[0][3], EPS); // 100*(HHV 14 - C 11)/(14 - LLV 9)
	}

	@Test
	public void rsiSmoothedGainsAndLosses() {
		params("RSI", 2, 3, 2);
		RsiIndicator rsi = new RsiIndicator();
		rsi.load(closes(10, 12, 11, 14), 0, 3);
		float[][] r = rsi.getValues();
		// changes +2,-1,+3; SMA(x,2,1): gains 0,1,.5,1.75 losses 0,0,.5,.25 -> RSI1 = 100, 50, 87.5
		assertEquals(87.5f, r[0][3], EPS);
		// SMA(x,3,1): gains 2/3, 4/9, 35/27; losses 0, 1/3, 6/27 -> 100*35/41
		assertEquals(3500f / 41, r[1][3], EPS);
		assertEquals(68.75f, r[2][3], EPS); // MA2 of RSI1 = (50+87.5)/2
	}

	@Test
	public void movingAverageFamilyBollBiasDmaCciDkx() {
		RecordTable t = closes(10, 14, 8, 12, 16);
		params("BOLL", 2);
		float[][] b = draw(new BollingerBands(), t);
		assertEquals(14f, b[0][4], EPS); // (12+16)/2, population sd 2
		assertEquals(14 + 1.805f * 2, b[1][4], EPS);
		assertEquals(14 - 1.805f * 2, b[2][4], EPS);

		params("BIAS", 2, 4, 3);
		float[][] s = draw(new Bias(), t);
		assertEquals(12.5f, s[0][4], EPS); // 100*(16-14)/16, bias taken on the close
		assertEquals(25f, s[2][4], EPS); // L3 = 3: MA3 = 12, 100*4/16

		params("DMA", 2, 4, 2);
		float[][] d = draw(new DmaIndicator(), t);
		assertEquals(1.5f, d[0][4], EPS); // MA2 14 - MA4 12.5
		assertEquals(0.25f, d[1][4], EPS); // (DDD3 (10-11) + 1.5)/2

		params("CCI", 2, 2);
		float[][] c = draw(new Cci(), t);
		// TP = (O+H+L+C)/4 = C+.5; MA2(C) = 12,11,10,14; mean dev = MA2|MA-C|: bar3 (3+2)/2, bar4 (2+2)/2
		assertEquals(2.5f / (0.015f * 2), c[0][4], EPS); // (16.5-14)/(.015*2)
		assertEquals((2.5f / (0.015f * 2.5f) + 2.5f / (0.015f * 2)) / 2, c[1][4], EPS);

		float[] dk = new float[21];
		for (int i = 0; i < 21; i++) dk[i] = 30 + 3 * i;
		params("DKX", 2);
		float[][] x = draw(new DkxIndicator(), closes(dk));
		// MID = (3C+H+L+O)/6 = C+1/3 rises 3 a bar: sum j*MID(20-j back)/210 = MID - 3*1330/210 = 90+1/3-19
		assertEquals(71f + 1f / 3, x[0][20], EPS);
		assertEquals(69.5f + 1f / 3, x[1][20], EPS); // MADKX = MA2 = (68+71)/2 + 1/3
	}

	@Test
	public void momentumMtmRocPsy() {
		RecordTable t = closes(10, 12, 11, 14, 13, 15);
		params("MTM", 2, 2);
		float[][] m = draw(new MtmIndicator(), t);
		assertEquals(1f, m[0][5], EPS); // 15 - 14
		assertEquals(1.5f, m[1][5], EPS); // (13-11 + 15-14)/2

		params("ROC", 2, 2);
		float[][] r = draw(new RocIndicator(), t);
		assertEquals(100f / 14, r[0][5], EPS); // 100*(15-14)/14
		assertEquals((200f / 11 + 100f / 14) / 2, r[1][5], EPS); // MA2 with 100*(13-11)/11

		params("PSY", 3);
		assertEquals(200f / 3, draw(new PsyIndicator(), t)[0][5], EPS); // last 3 steps up,down,up: 100*2/3
	}

	@Test
	public void barsJustReachingTheLongestPeriod() {
		// the chart draws a tab once the bars reach its longest period; a row needing more stays empty
		RecordTable t = closes(10, 12, 11);
		params("MTM", 2, 3);
		float[][] m = draw(new MtmIndicator(), t);
		assertEquals(1f, m[0][2], EPS); // 11 - 10
		assertEquals(0f, m[1][2], EPS); // MA3 needs a fourth bar

		params("BIAS", 1, 2, 3);
		Bias b = new Bias();
		draw(b, t);
		assertEquals(100f / 12, b.getRange(Integer.MAX_VALUE).min, EPS); // highest is BIAS2 on bar 1: 100*(12-11)/12

		params("EMV", 3, 2);
		assertEquals(0f, draw(new EmvIndicator(), t)[0][2], EPS);
	}

	@Test
	public void volumeFamilyObvVrEmvMfiWvad() {
		// turnover in units of 10000, amount = turnover*close
		float[][] rows = {{10, 11, 9, 10, 0, 1}, {10, 13, 10, 13, 0, 2}, {13, 14, 9, 13, 0, 1}, {12, 16, 11, 15, 0, 4}, {15, 18, 10, 11, 0, 2}};
		for (float[] r : rows) { r[5] *= 10000; r[4] = r[5] * r[3]; }
		RecordTable t = bars(rows);

		assertEquals(64f, draw(new ObvIndicator(), t)[0][4], EPS); // amount/10000: +2*13, flat, +4*15, -2*11

		params("WVAD", 2);
		float[][] w = draw(new WilliamsVad(), t);
		// (C-O)*V/(H-L): bar3 3*4e4/5 = 24000, bar4 -4*2e4/8 = -10000, bar2 0; summed over 2, /10000
		assertEquals(1.4f, w[0][4], EPS);
		assertEquals(1.9f, w[1][4], EPS); // MA2 of 2.4 and 1.4

		params("MFI", 2, 2);
		float[][] f = draw(new MfiIndicator(), t);
		// TP = 10,12,12,14,13: bar3 +14*4, bar4 -13*2 -> 100*56/82; bar3 window (flat, +) -> 100
		assertEquals(5600f / 82, f[0][4], EPS);
		assertEquals((100 + 5600f / 82) / 2, f[1][4], EPS);

		params("EMV", 2, 3);
		float[][] e = draw(new EmvIndicator(), t);
		// raw = (H-L) * MA2(V)/V * 100*d(H+L)/(H+L) / MA2(H-L); H+L = 20,23,23,27,28; H-L = 2,3,5,5,8
		float r1 = 3 * (1.5f / 2) * (300f / 23) / 2.5f, r3 = 5 * (2.5f / 4) * (400f / 27) / 5, r4 = 8 * (3f / 2) * (100f / 28) / 6.5f;
		assertEquals((r3 + r4) / 2, e[0][4], EPS); // EMV = MA2(raw), raw2 = 0
		assertEquals((r1 / 2 + r3 / 2 + (r3 + r4) / 2) / 3, e[1][4], EPS); // MAEMV = MA3(EMV) (M, not N)

		for (TradeRecord r : t.entries) r.amount = r.turnover * 10000; // VR's ratio is then the same by amount or turnover
		params("VR", 3, 2);
		float[][] v = draw(new VolumeRatio(), t);
		assertEquals(180f, v[0][4], EPS); // flat 1, up 4, down 2: (4+.5)*100/(2+.5)
		assertEquals(740f, v[1][4], EPS); // MA2 with bar3 (up 2, flat 1, up 4): 6.5*100/.5 = 1300
	}

	@Test
	public void pressureFamilyBrarCrAsi() {
		RecordTable t = bars(new float[] {10, 11, 9, 10}, new float[] {12, 14, 11, 13}, new float[] {12, 12, 9, 10},
				new float[] {12, 13, 9, 12}, new float[] {12, 14, 10, 13});
		params("BRAR", 2);
		float[][] b = draw(new Brar(), t);
		assertEquals(2 * 100 * 5f / 3, b[0][4], EPS); // 2*SUM(H-PC)/SUM(PC-L)*100 = 2*(3+2)/(1+2)*100
		assertEquals(120f, b[1][4], EPS); // 2*SUM(H-O)/SUM(O-L)*100 over bars 3,4 = 2*(1+2)/(3+2)*100

		params("CR", 2, 2);
		float[][] c = draw(new CrIndicator(), t);
		// MID = previous (H+L)/2: bar4 11 -> up 3 down 1, bar3 10.5 -> up 2.5 down 1.5, bar2 12.5 -> up 0 down 3.5
		assertEquals(220f, c[0][4], EPS); // (2.5+3)/(1.5+1)*100
		assertEquals(135f, c[1][4], EPS); // MA2 with CR3 = 2.5/5*100 = 50

		// SI = round(50*X/R*K/0.03), X = C-PC + (C-O)/2 + (PC-PO)/4, K = max(|H-PC|,|L-PC|), R by the largest of those and H-L:
		// bar1 gap up R=4+1/2: 5000*4*3.5/13.5 = 5185; bar2 gap down R=4+1/2+1/4: 5000*4*-3.75/14.25 = -5263;
		// bar3 R=4+2/4: 5000*3*1.5/13.5 = 1667; bar4 R=4: 5000*2*1.5/12 = 1250
		assertEquals(2839f, draw(new SwingIndex(), t)[0][4], EPS);
	}
}
