/*
 * Builds byte arrays field by field with the Bytes helper and feeds them to the quote model's
 * parsers, checking the fields each one fills and what it returns. Most parsers take the target,
 * the bytes and a start offset, and return the offset just past what they read, or -1 when the
 * bytes end before the record does. Each test derives the expected offset from the field widths.
 * It then shifts the start by one byte or cuts the data to reach the -1 case.
 */
package com.b.c.stock.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.junit.Test;

/** The quote server's binary records and tables, parsed from little-endian bytes built here. */
public class QuoteFileParseTest {

	/** Little-endian bytes: an Integer is 4 bytes, a Float 4, a String GBK padded to the given width by the next Integer in widths. */
	static final class Bytes {
		/**
		 * The largest array built here is 3288 bytes; writing past the fixed capacity throws.
		 */
		private final ByteBuffer buffer = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);

		Bytes i(int... values) {
			for (int v : values) buffer.putInt(v);
			return this;
		}

		Bytes f(float... values) {
			for (float v : values) buffer.putFloat(v);
			return this;
		}

		/**
		 * Text longer than the width is written whole, not cut; the width only adds padding.
		 */
		Bytes s(String text, int width) {
			byte[] b = text.getBytes(Charset.forName("GBK"));
			buffer.put(b);
			for (int k = b.length; k < width; k++) buffer.put((byte) 0);
			return this;
		}

		/**
		 * The array has only the bytes written, so its length can be compared with a parser's
		 * returned offset.
		 */
		byte[] get() {
			byte[] out = new byte[buffer.position()];
			System.arraycopy(buffer.array(), 0, out, 0, out.length);
			return out;
		}
	}

	/**
	 * Consecutive values make each slot identifiable; series(29, 11f) puts 14 in the fourth place
	 * and 39 in the last.
	 */
	private static float[] series(int n, float first) {
		float[] v = new float[n];
		for (int k = 0; k < n; k++) v[k] = first + k;
		return v;
	}

	@Test
	public void nowFileGivesSnapshotThenQuoteRecord() {
		// Snapshot: 4 + 9 + 4 = 17 bytes; quote record: an integer and 29 floats, 120 bytes; 137
		// in all.
		byte[] data = new Bytes().i(1215103000).s("600000", 9).f(10.5f)
				.i(1).f(series(29, 11f)).get();
		QuoteSnapshot snap = new QuoteSnapshot();
		assertEquals(0, QuoteSnapshot.parse(snap, data));
		assertEquals("600000", snap.code);
		assertEquals(10.5f, snap.price, 0f);
		// The test expects the leading four digits of the first integer, 1215 from 1215103000.
		assertEquals(1215, snap.date);

		QuoteRecord record = new QuoteRecord();
		assertEquals(137, QuoteRecord.parse(record, data, QuoteSnapshot.recordSize()));
		assertEquals(1, record.time);
		// last, low and innerVolume are the first, fourth and twenty-ninth floats.
		assertEquals(11f, record.last, 0f);
		assertEquals(14f, record.low, 0f);
		assertEquals(39f, record.innerVolume, 0f);
		// 18 + 120 = 138 runs one byte past the 137 available.
		assertEquals(-1, QuoteRecord.parse(record, data, 18));
	}

	@Test
	public void minuteFileEndsWith242Points() {
		Bytes b = new Bytes().i(1215150000).s("600000", 9).f(10f).i(0).f(series(29, 1f));
		for (int k = 0; k < MinuteBlock.MINUTE_COUNT; k++) b.f(10f + k / 100f, 100f * (k + 1), 10f);
		byte[] data = b.get();
		// 17 + 120 + 242 points * 12 bytes = 3041.
		assertEquals(3041, data.length);
		MinuteBlock block = new MinuteBlock();
		int start = QuoteSnapshot.recordSize() + QuoteRecord.getRecordSize();
		assertEquals(3041, MinuteBlock.parseEntries(block, data, start));
		// Point 241 has price 10 + 241 / 100 = 12.41 and volume 100 * 242.
		assertEquals(12.41f, block.entries[241].price, 1e-4f);
		assertEquals(24200f, block.entries[241].volume, 0f);
		assertEquals(-1, MinuteBlock.parseEntries(block, data, start + 1));
	}

	@Test
	public void securityBlocksEachKeepTheirOwnNameAndTicks() {
		Bytes b = new Bytes();
		// Each block is a 20-byte name, a 4-byte code and ticks of 4 + 9 + 12 = 25 bytes; 3288 =
		// 12 * (24 + 10 * 25), so 12 blocks of 10 ticks.
		for (int blk = 0; blk < QuoteBlock.blockCount; blk++) {
			b.s("股票" + blk, 20).i(600000 + blk);
			for (int t = 0; t < SecurityBlock.entryCount; t++) b.i(93000 + t).s("6000" + blk, 9).f(blk, t, t + 0.5f);
		}
		byte[] data = b.get();
		QuoteBlock quotes = new QuoteBlock();
		assertEquals(3288, quotes.parse(quotes, data, 0));
		SecurityBlock last = quotes.blocks[11];
		assertEquals("股票11", last.nameRecord.name);
		assertEquals(600011, last.nameRecord.code);
		assertEquals(93009, last.ticks[9].time);
		// ask is the third float, t + 0.5.
		assertEquals(9.5f, last.ticks[9].ask, 0f);
		assertEquals(-1, quotes.parse(quotes, data, 1));
	}

	@Test
	public void historyBlockReadsCountedSnapshots() {
		// A 4-byte count, then entries of 4 + 9 + 12 + 4 = 29 bytes: 4 + 2 * 29 = 62.
		byte[] data = new Bytes().i(2).i(7).s("600000", 9).f(1f, 2f, 3f).i(500)
				.i(8).s("000001", 9).f(4f, 5f, 6f).i(600).get();
		HistoryBlock block = new HistoryBlock();
		assertEquals(62, HistoryBlock.parse(block, data, 0));
		assertEquals("000001", block.entries[1].symbol);
		assertEquals(5f, block.entries[1].ask, 0f);
		assertEquals(6f, block.entries[1].last, 0f);
		assertEquals(600, block.entries[1].volume);
		// The count promises three entries but no entry bytes follow.
		assertEquals(-1, HistoryBlock.parse(new HistoryBlock(), new Bytes().i(3).get(), 0));
	}

	@Test
	public void itemRecordNameStopsAtItsNineBytes() {
		// Four two-byte GBK characters and one ASCII letter fill all nine bytes with no
		// terminating zero, and the name still comes back whole; parsing starts at 4, past the
		// leading integer.
		byte[] data = new Bytes().i(0).s("浦发银行X", 9).f(10.2f, -0.3f).get();
		ItemRecord item = new ItemRecord();
		assertEquals(ItemRecord.getOkCode(), ItemRecord.parse(item, data, 4));
		assertEquals("浦发银行X", item.name);
		assertEquals(-0.3f, item.change, 1e-6f);
	}

	@Test
	public void costFileHeaderAndSamples() {
		// 4 + 4 + 13 * 4, then a count of 3 and three floats: 76 bytes.
		byte[] data = new Bytes().i(20261215).f(9.8f).i(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13).i(3)
				.f(0.1f, 0.2f, 0.3f).get();
		QuoteHeader header = new QuoteHeader();
		assertEquals(data.length, QuoteHeader.parse(header, data, 0));
		assertEquals(20261215, header.date);
		assertEquals(13, header.reserved);
		assertEquals(0.3f, header.samples[2], 0f);

		// Dropping the last 4 bytes leaves the third sample short, and the header is left with no
		// samples.
		byte[] cut = new byte[data.length - 4];
		System.arraycopy(data, 0, cut, 0, cut.length);
		assertEquals(-1, QuoteHeader.parse(header, cut, 0));
		assertNull(header.samples);
	}

	@Test
	public void dataFileOf3036BytesFillsSummaryAndBars() {
		// The second integer, 3036, equals the array length: 12 header bytes, a 120-byte summary
		// laid out like the quote record, and 242 bars of three floats.
		Bytes b = new Bytes().i(12, 3036, 0).i(5).f(series(29, 1f));
		for (int k = 0; k < DataFile.barCount; k++) b.f(k, k + 0.5f, k + 0.25f);
		DataFile file = new DataFile();
		file.parse(b.get());
		assertEquals(29f, file.summary.innerVolume, 0f);
		// high and close are the second and third floats of a bar.
		assertEquals(241.5f, file.bars[241].high, 0f);
		assertEquals(241.25f, file.bars[241].close, 0f);
	}

	@Test
	public void indexNowFileGivesSnapshotThenPose() {
		// 17 + 4 + 9 * 4 + 3 * 4 = 69, so the part read from offset 17 is 52 bytes.
		byte[] data = new Bytes().i(1215103000).s("000001", 9).f(3000f)
				.i(7).f(3010f, 3000f, 2990f, 3020f, 2980f, 4.5e11f, 3.2e10f, 1.6e10f, 1.6e10f).i(900, 700, 50).get();
		Pose pose = new Pose();
		assertEquals(data.length, Pose.readFrom(pose, data, QuoteSnapshot.recordSize()));
		assertEquals(3010f, pose.last, 0f);
		// volume is the seventh float.
		assertEquals(3.2e10f, pose.volume, 0f);
		assertEquals(50, pose.flatCount);
		assertEquals(-1, Pose.readFrom(pose, data, QuoteSnapshot.recordSize() + 1));
	}

	@Test
	public void historyAndDealFilesFillTheirTables() {
		// his file: count, start date, 4 bytes skipped, then 28-byte day records
		byte[] his = new Bytes().i(2, 20261214, 0).i(20261214).f(10f, 11f, 9f, 10.5f, 1e6f, 2e5f)
				.i(20261215).f(10.5f, 12f, 10f, 11.5f, 2e6f, 3e5f).get();
		RecordTable days = new RecordTable();
		// 12 header bytes plus two 28-byte records (an integer and six floats) = 68.
		assertEquals(his.length, RecordTable.readFrom(days, his, 12));
		assertEquals(2, days.count);
		assertEquals(20261215, days.entries[1].date);
		// turnover is the sixth float.
		assertEquals(3e5f, days.entries[1].turnover, 0f);

		// deal file: snapshot whose price is the tick count, then 12-byte ticks
		byte[] deal = new Bytes().i(1215150000).s("600000", 9).f(2f).i(93000).f(10.1f, 500f).i(93003).f(10.2f, 800f).get();
		SectionPair ticks = new SectionPair();
		QuoteSnapshot.parse(ticks.header, deal);
		assertEquals(deal.length, PointTable.readFrom(ticks.table, deal, QuoteSnapshot.recordSize()));
		assertEquals((int) ticks.header.price, ticks.table.count);
		assertEquals(93003, ticks.table.entries[1].index);
		assertEquals(800f, ticks.table.entries[1].y, 0f);
	}

	@Test
	public void moneyFlowFilesAndIndexTable() {
		Sample today = new Sample();
		// An integer and four floats, 20 bytes; mainForceShare is the fourth float.
		assertEquals(20, Sample.readFrom(today, new Bytes().i(20261215).f(1f, 2f, 3f, 4f).get(), 0));
		assertEquals(4f, today.mainForceShare, 0f);

		Curve change = new Curve();
		// Count 2, two samples, twelve trailing floats: 4 + 8 + 48 = 60; retail3Day is the last
		// trailing float.
		byte[] curve = new Bytes().i(2).f(0.5f, 0.7f).f(series(12, 1f)).get();
		assertEquals(curve.length, Curve.readFrom(change, curve, 0));
		assertEquals(0.7f, change.samples[1], 0f);
		assertEquals(12f, change.retail3Day, 0f);
		// A count of 3 needs 4 + 12 + 48 = 64 bytes; only 60 are given.
		assertEquals(-1, Curve.readFrom(change, new Bytes().i(3).f(series(14, 1f)).get(), 0));
		// no samples, but two bytes short of the 12 floats that follow them
		assertEquals(-1, Curve.readFrom(change, new Bytes().i(0).f(series(11, 1f)).s("", 2).get(), 0));

		PathList history = new PathList();
		// Three floats, 12 bytes; mainForceShare is the third.
		assertEquals(12, PathList.readFrom(history, new Bytes().f(1f, 2f, 3f).get(), 0));
		assertEquals(3f, history.mainForceShare, 0f);

		Bytes b = new Bytes();
		// Each segment is 4 + 20 + 12 + 12 = 48 bytes, so 480 holds 10; fallingCount is the third
		// integer, 3 * 9 = 27.
		for (int k = 0; k < SegmentBlock.length; k++) b.i(k).s("指数" + k, 20).f(k, k + 1, k + 2).i(k, 2 * k, 3 * k);
		SegmentBlock table = new SegmentBlock();
		assertEquals(480, SegmentBlock.readFrom(table, b.get(), 0));
		assertEquals("指数9", table.segments[9].name);
		assertEquals(27, table.segments[9].fallingCount);
	}
}
