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
		private final ByteBuffer buffer = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);

		Bytes i(int... values) {
			for (int v : values) buffer.putInt(v);
			return this;
		}

		Bytes f(float... values) {
			for (float v : values) buffer.putFloat(v);
			return this;
		}

		Bytes s(String text, int width) {
			byte[] b = text.getBytes(Charset.forName("GBK"));
			buffer.put(b);
			for (int k = b.length; k < width; k++) buffer.put((byte) 0);
			return this;
		}

		byte[] get() {
			byte[] out = new byte[buffer.position()];
			System.arraycopy(buffer.array(), 0, out, 0, out.length);
			return out;
		}
	}

	private static float[] series(int n, float first) {
		float[] v = new float[n];
		for (int k = 0; k < n; k++) v[k] = first + k;
		return v;
	}

	@Test
	public void nowFileGivesSnapshotThenQuoteRecord() {
		byte[] data = new Bytes().i(1215103000).s("600000", 9).f(10.5f)
				.i(1).f(series(29, 11f)).get();
		QuoteSnapshot snap = new QuoteSnapshot();
		assertEquals(0, QuoteSnapshot.parse(snap, data));
		assertEquals("600000", snap.code);
		assertEquals(10.5f, snap.price, 0f);
		assertEquals(1215, snap.date);

		QuoteRecord record = new QuoteRecord();
		assertEquals(137, QuoteRecord.parse(record, data, QuoteSnapshot.recordSize()));
		assertEquals(1, record.flag);
		assertEquals(11f, record.open, 0f);
		assertEquals(14f, record.close, 0f);
		assertEquals(39f, record.obv, 0f);
		assertEquals(-1, QuoteRecord.parse(record, data, 18));
	}

	@Test
	public void minuteFileEndsWith242Points() {
		Bytes b = new Bytes().i(1215150000).s("600000", 9).f(10f).i(0).f(series(29, 1f));
		for (int k = 0; k < MinuteBlock.MINUTE_COUNT; k++) b.f(10f + k / 100f, 100f * (k + 1), 10f);
		byte[] data = b.get();
		assertEquals(3041, data.length);
		MinuteBlock block = new MinuteBlock();
		int start = QuoteSnapshot.recordSize() + QuoteRecord.getRecordSize();
		assertEquals(3041, MinuteBlock.parseEntries(block, data, start));
		assertEquals(12.41f, block.entries[241].price, 1e-4f);
		assertEquals(24200f, block.entries[241].volume, 0f);
		assertEquals(-1, MinuteBlock.parseEntries(block, data, start + 1));
	}

	@Test
	public void securityBlocksEachKeepTheirOwnNameAndTicks() {
		Bytes b = new Bytes();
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
		assertEquals(9.5f, last.ticks[9].ask, 0f);
		assertEquals(-1, quotes.parse(quotes, data, 1));
	}

	@Test
	public void historyBlockReadsCountedSnapshots() {
		byte[] data = new Bytes().i(2).i(7).s("600000", 9).f(1f, 2f, 3f).i(500)
				.i(8).s("000001", 9).f(4f, 5f, 6f).i(600).get();
		HistoryBlock block = new HistoryBlock();
		assertEquals(62, HistoryBlock.parse(block, data, 0));
		assertEquals("000001", block.entries[1].symbol);
		assertEquals(5f, block.entries[1].ask, 0f);
		assertEquals(6f, block.entries[1].last, 0f);
		assertEquals(600, block.entries[1].volume);
		assertEquals(-1, HistoryBlock.parse(new HistoryBlock(), new Bytes().i(3).get(), 0));
	}

	@Test
	public void itemRecordNameStopsAtItsNineBytes() {
		byte[] data = new Bytes().i(0).s("浦发银行X", 9).f(10.2f, -0.3f).get();
		ItemRecord item = new ItemRecord();
		assertEquals(ItemRecord.getOkCode(), ItemRecord.parse(item, data, 4));
		assertEquals("浦发银行X", item.name);
		assertEquals(-0.3f, item.change, 1e-6f);
	}

	@Test
	public void costFileHeaderAndSamples() {
		byte[] data = new Bytes().i(20261215).f(9.8f).i(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13).i(3)
				.f(0.1f, 0.2f, 0.3f).get();
		QuoteHeader header = new QuoteHeader();
		assertEquals(data.length, QuoteHeader.parse(header, data, 0));
		assertEquals(20261215, header.date);
		assertEquals(13, header.reserved);
		assertEquals(0.3f, header.samples[2], 0f);

		byte[] cut = new byte[data.length - 4];
		System.arraycopy(data, 0, cut, 0, cut.length);
		assertEquals(-1, QuoteHeader.parse(header, cut, 0));
		assertNull(header.samples);
	}

	@Test
	public void dataFileOf3036BytesFillsSummaryAndBars() {
		Bytes b = new Bytes().i(12, 3036, 0).i(5).f(series(29, 1f));
		for (int k = 0; k < DataFile.barCount; k++) b.f(k, k + 0.5f, k + 0.25f);
		DataFile file = new DataFile();
		file.parse(b.get());
		assertEquals(29f, file.summary.obv, 0f);
		assertEquals(241.5f, file.bars[241].high, 0f);
		assertEquals(241.25f, file.bars[241].close, 0f);
	}
}
