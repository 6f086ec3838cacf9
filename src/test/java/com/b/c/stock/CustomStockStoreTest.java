/*
 * Round-trips the watch-list store through its file among the app's private files. Two quotes
 * saved and loaded back keep their insertion order, name and close price. Saving an empty store
 * deletes the file instead of writing one, and a load afterwards leaves the store empty.
 */
package com.b.c.stock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.b.c.stock.model.StockQuote;

/** The watch-list store kept in the app's private files. */
@RunWith(RobolectricTestRunner.class)
public class CustomStockStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedStocksLoadBackInOrderAndAnEmptyStoreRemovesTheFile() {
		CustomStockStore store = CustomStockStore.getInstance();
		store.put(quote(600519, "贵州茅台", 1700.5f));
		store.put(quote(1000001, "平安银行", 11.2f));
		store.save(context);

		store.load(context);
		assertArrayEquals(new int[] {600519, 1000001}, store.getKeys());
		assertEquals("平安银行", store.get(1000001).name);
		// A zero tolerance: the float must come back from the file unchanged.
		assertEquals(1700.5f, store.get(600519).close, 0f);

		store.clear();
		store.save(context);
		assertFalse(context.getFileStreamPath(store.FILE_NAME).exists());
		store.load(context);
		assertEquals(0, store.size());
	}

	/**
	 * Only code, name and close are set, so only those fields are checked.
	 */
	private static StockQuote quote(int code, String name, float close) {
		StockQuote quote = new StockQuote();
		quote.code = code;
		quote.name = name;
		quote.close = close;
		return quote;
	}
}
