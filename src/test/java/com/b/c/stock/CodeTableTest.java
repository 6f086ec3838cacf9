/*
 * Robolectric tests that load the code table from a raw resource before each test, then check its
 * searches, its cache file and stepping between entries. A search takes a query and a mode number:
 * these tests use 0 for codes, 1 for abbreviations and 2 for names. A query with no match gives
 * null, not an empty list.
 */
package com.b.c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.b.c.stock.model.TextInfo;
import com.cf8.live.R;

/** The stock code table shipped in res/raw/securities: search, cache and update. */
@RunWith(RobolectricTestRunner.class)
public class CodeTableTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private CodeTable table;

	@Before
	public void loadShippedTable() {
		table = new CodeTable();
		assertTrue(table.load(context, R.raw.securities));
	}

	@Test
	public void codeSearchMatchesBothMarketsAndLeavesOutIndexes() {
		// A code search returns display strings of code, two spaces, then name, here in ascending
		// code order.
		assertEquals(Arrays.asList("600000  浦发银行", "600036  招商银行", "600519  贵州茅台"), table.search("600", 0));
		// 000001 is both the Shanghai index (left out) and a Shenzhen stock.
		assertEquals(Arrays.asList("000001  平安银行"), table.search("000001", 0));
	}

	@Test
	public void abbreviationAndNameSearch() {
		assertEquals(Arrays.asList("600000  浦发银行"), table.search("pf", 1));
		// Mode 2 matches on the name text.
		assertEquals(4, table.searchResults("银行", 2).size());
		// An abbreviation search does return an index id, so indexes are left out of code search
		// only.
		assertEquals(1399001, table.searchResults("SZCZ", 1).get(0).id);
		assertNull(table.searchResults("XYZ", 1));
	}

	@Test
	public void savedCacheServesANewTableAndUpdatesMergeIn() {
		// This table is never loaded and only gets a context, yet it answers from the cache the
		// setup's load saved.
		CodeTable cached = new CodeTable();
		cached.setContext(context);
		assertEquals(600519, cached.searchResults("600519", 0).get(0).id);

		// Update layout: a 4-byte count, then 25-byte records (4-byte id, 9-byte title, 11-byte
		// abbreviation, one trailing byte), so 4 + 2 * 25 = 54 bytes.
		ByteBuffer update = ByteBuffer.allocate(4 + 2 * 25).order(ByteOrder.LITTLE_ENDIAN).putInt(2);
		record(update, 600000, "浦发新名", "PFXM");
		record(update, 688981, "中芯国际", "ZXGJ");
		cached.setBackup(update.array());
		// The merge renames the existing id and adds the new one, which the abbreviation search
		// then finds.
		cached.mergeBackup();
		assertEquals("浦发新名", cached.findEntry(600000).title);
		assertEquals(688981, cached.searchResults("ZXGJ", 1).get(0).id);
	}

	@Test
	public void aCutCacheServesNoSearch() throws Exception {
		// Only the first half of the serialized table goes under the cache's file name, and a
		// search that succeeds on a whole cache then gives null.
		byte[] saved = table.serialize();
		try (FileOutputStream out = context.openFileOutput("codebase.dat", Context.MODE_PRIVATE)) {
			out.write(saved, 0, saved.length / 2);
		}
		CodeTable cached = new CodeTable();
		cached.setContext(context);
		assertNull(cached.searchResults("600519", 0));
	}

	@Test
	public void nextAndPreviousStock() {
		// Stepping forward from 1300750 returns to id 1, which has no previous entry, so only
		// forward stepping wraps; an unknown id gives null.
		TextInfo next = table.getNextEntry(1300750);
		assertEquals(1, next.id);
		assertNull(table.getPrevEntry(1));
		assertEquals(1000858, table.getPrevEntry(1300750).id);
		assertNull(table.getNextEntry(123));
	}

	private static void record(ByteBuffer out, int id, String title, String abbr) {
		// copyOf cuts or zero-pads to the fixed widths; four two-byte GBK characters fill 8 of the
		// 9 title bytes.
		out.putInt(id).put(Arrays.copyOf(title.getBytes(Charset.forName("GBK")), 9))
				.put(Arrays.copyOf(abbr.getBytes(Charset.forName("GBK")), 11)).put((byte) 10);
	}
}
