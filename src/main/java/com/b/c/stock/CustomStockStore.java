/*
 * Keeps one shared in-memory set of stock quotes keyed by each quote's integer code, and stores it
 * in a private app file in a fixed binary layout. getInstance hands out the shared store. Callers
 * change it with put, remove and clear, read it with get, getAll and getKeys, and convert it with
 * toBytes and fromBytes. load reads the file through FileUtil and replaces the contents. save
 * writes the current bytes back, or deletes the file when the store is empty, so an empty store
 * and a missing file end up the same.
 */
package com.b.c.stock;

import android.content.Context;

import com.market.base.util.io.FileUtil;
import com.b.c.stock.model.StockQuote;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomStockStore {
	public final String FILE_NAME = "CustomSecurities.dat";
	/**
	 * Insertion-ordered, so getAll, getKeys and the saved file list quotes in the order their
	 * codes were first added. Putting an existing code again replaces its quote without moving it.
	 */
	public LinkedHashMap<Integer, StockQuote> stocks = new LinkedHashMap<Integer, StockQuote>();

	/**
	 * Returns null, not an empty array, when the store is empty; getKeys behaves the same way.
	 */
	public StockQuote[] getAll() {
		if (stocks.size() != 0) {
			Iterator<Map.Entry<Integer, StockQuote>> iterator = stocks.entrySet()
					.iterator();
			StockQuote[] quotes = new StockQuote[stocks.size()];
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
	 * 得到所有自选股的key值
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

	/**
	 * 是否包含
	 */
	public boolean contains(int code) {
		return this.stocks.containsKey(code);
	}

	/**
	 * 添加股票
	 */
	public synchronized void put(StockQuote stock) {
		int key = stock.code;
		this.stocks.put(key, stock);
	}

	/**
	 * 移除股票
	 */
	public synchronized void remove(int key) {
		this.stocks.remove(key);
	}

	/**
	 * 大小
	 */
	public int size() {
		return this.stocks.size();
	}

	/**
	 * 清空
	 */
	public synchronized void clear() {
		this.stocks.clear();
	}

	/**
	 * 重置
	 */
	public void reset() {
		clear();
	}

	/**
	 * 得到键值股票
	 */
	public StockQuote get(int key) {
		return this.stocks.get(key);
	}

	public boolean hasKey(int key) {
		return this.stocks.containsKey(key);
	}

	/**
	 * Layout: an int count, then for each quote the int code, the int type, the name by writeUTF,
	 * nine floats from preClose to riseRate, and the remark by writeUTF. fromBytes reads the same
	 * order, so the two must change together.
	 */
	public byte[] toBytes() {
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
					// Name and remark must be non-null: writeUTF throws NullPointerException on
					// null, and only IOException is caught here.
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

	public void fromBytes(byte[] data) {
		if (data != null) {
			// Clears first, so a truncated array leaves only the quotes decoded before the
			// EOFException. A repeated code keeps the later quote.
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

	private static CustomStockStore instance = null;

	public static synchronized CustomStockStore getInstance() {
		if (instance == null) {
			instance = new CustomStockStore();
		}
		return instance;
	}

	public void load(Context context) {
		byte[] data = FileUtil.readFile(context, this.FILE_NAME);
		// Clears even when the file is missing, so the store ends up empty in that case.
		this.reset();
		if (data != null)
			this.fromBytes(data);
	}

	public void save(Context context) {
		byte[] data = this.toBytes();
		if (data != null)
			FileUtil.writeFile(context, data, this.FILE_NAME);
		else {
			FileUtil.deleteFile(context, this.FILE_NAME);
		}
	}
}
