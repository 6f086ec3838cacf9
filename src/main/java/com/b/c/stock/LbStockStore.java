/*
 * Holds a second shared set of stock quotes keyed by code, in an unordered HashMap, with a size
 * check on add. Bytes in and out use the same layout as CustomStockStore: an int count followed by
 * each quote's fields, so bytes from either store decode in the other. It has no file access of
 * its own; callers pass bytes to load and take them from toBytes.
 */
package com.b.c.stock;

import com.b.c.stock.model.StockQuote;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LbStockStore {
	public final String FILE_NAME = "LBStock.dat";
	/**
	 * HashMap order is unspecified, so getAll and getKeys may list quotes in any order. Both
	 * follow the same iteration while the map is unchanged.
	 */
	public Map<Integer, StockQuote> stocks = new HashMap<Integer, StockQuote>();

	public static synchronized LbStockStore getInstance() {
		if (instance == null) {
			instance = new LbStockStore();
		}
		return instance;
	}

	/**
	 * Returns null, not an empty array, when the map is empty.
	 */
	public synchronized StockQuote[] getAll() {
		if (this.stocks.size() != 0) {
			Iterator<Map.Entry<Integer, StockQuote>> iterator = this.stocks
					.entrySet().iterator();
			StockQuote[] quotes = new StockQuote[this.stocks.size()];
			int i = 0;
			while (iterator.hasNext()) {
				Map.Entry<Integer, StockQuote> entry = iterator.next();
				quotes[i] = entry.getValue();
				i++;
			}
			return quotes;
		}
		return null;
	}

	/**
	 * 得到所有股票的key值
	 */
	public int[] getKeys() {
		if (this.stocks.size() != 0) {
			int[] ret = new int[this.stocks.size()];
			Iterator<Integer> iterator = this.stocks.keySet().iterator();
			int i = 0;
			while (iterator.hasNext()) {
				ret[i] = iterator.next().intValue();
				i++;
			}
			return ret;
		}
		return null;

	}

	public synchronized void add(StockQuote stock) {
		// The check runs before the put, so the map can reach 21 entries: at size 20 a new code is
		// still added. Once the size is above 20, every add is skipped, including one that would
		// only replace an existing code.
		if (this.size() <= 20) {
			int key = stock.code;
			this.stocks.put(key, stock);
		}
	}

	public int size() {
		return this.stocks.size();
	}

	public synchronized void clear() {
		Iterator<Integer> it = this.stocks.keySet().iterator();
		while (it.hasNext()) {
			it.next();
			it.remove();
		}
		this.stocks.clear();
	}

	public void reset() {
		clear();
	}

	public StockQuote get(int key) {
		return this.stocks.get(key);
	}

	private static LbStockStore instance = null;

	public synchronized byte[] toBytes() {
		byte[] ret = null;
		if (this.stocks.size() != 0) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			Iterator<Map.Entry<Integer, StockQuote>> iterator = this.stocks
					.entrySet().iterator();
			int i = 0;
			StockQuote[] quotes = new StockQuote[this.stocks.size()];
			try {
				dos.writeInt(quotes.length);
			} catch (IOException e) {
				try {
					dos.close();
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				return ret;
			}

			while (iterator.hasNext()) {
				quotes[i] = iterator.next()
						.getValue();
				try {
					dos.writeInt(quotes[i].code);
					dos.writeInt(quotes[i].type);
					dos.writeUTF(quotes[i].name);
					dos.writeFloat(quotes[i].preClose);
					dos.writeFloat(quotes[i].open);
					dos.writeFloat(quotes[i].high);
					dos.writeFloat(quotes[i].low);
					dos.writeFloat(quotes[i].close);
					dos.writeFloat(quotes[i].volume);
					dos.writeFloat(quotes[i].amount);
					dos.writeFloat(quotes[i].rise);
					dos.writeFloat(quotes[i].riseRate);
					dos.writeUTF(quotes[i].remark);
				} catch (IOException e) {
					e.printStackTrace();
				}
				i++;
			}

			ret = bos.toByteArray();
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return ret;
		}
		return ret;
	}

	public void load(byte[] data) {
		if (data != null) {
			// Puts straight into the map, so the add size check does not apply here. A truncated
			// array leaves the quotes read before the EOFException.
			this.clear();

			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			try {
				int len = dis.readInt();
				for (int i = 0; i < len; i++) {
					StockQuote quote = new StockQuote();
					quote.code = dis.readInt();
					quote.type = dis.readInt();
					quote.name = dis.readUTF();
					quote.preClose = dis.readFloat();
					quote.open = dis.readFloat();
					quote.high = dis.readFloat();
					quote.low = dis.readFloat();
					quote.close = dis.readFloat();
					quote.volume = dis.readFloat();
					quote.amount = dis.readFloat();
					quote.rise = dis.readFloat();
					quote.riseRate = dis.readFloat();
					quote.remark = dis.readUTF();

					this.stocks.put(quote.code, quote);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
