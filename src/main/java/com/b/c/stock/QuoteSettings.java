/*
 * Holds the shared selection of the current stock and in-memory byte caches for its chart data.
 * apply copies a ParseInfo into the private current record and mirrors its code into the static
 * currentCode. copy hands out a separate copy, while getCurrent and putCurrent use current's
 * group, code and index to address the caches. Minute and kline entries share one key scheme from
 * keyOf; cost data is keyed by raw code. The remaining helpers classify numeric codes by fixed
 * ranges without touching any state.
 */
package com.b.c.stock;

import com.b.c.stock.model.ParseInfo;
import com.b.c.stock.model.StockQuote;

import java.util.HashMap;
import java.util.Map;

public class QuoteSettings {

    public static final String BANK_NAME = "浦发银行";

    private static QuoteSettings instance = null;
    /**
     * Only read or written field by field, so callers get copies and never this object.
     */
    private ParseInfo current = new ParseInfo();
    private Map<Integer, byte[]> minuteCache = new HashMap<Integer, byte[]>();
    private Map<Integer, byte[]> klineCache = new HashMap<Integer, byte[]>();
    private Map<Integer, byte[]> costCache = new HashMap<Integer, byte[]>();
    /**
     * Separate from current.index; only setCurrentIndex and getCurrentIndex touch it.
     */
    private int currentIndex = 0;
    /**
     * The current stock's code as group * 1000000 + code. It starts at 600000, the code reset()
     * also stores.
     */
    public static volatile int currentCode = 600000;

    public synchronized void apply(ParseInfo info) {
        this.current.code = info.code;
        this.current.group = info.group;
        this.current.label = info.label;
        this.current.index = info.index;
        currentCode = info.code;
    }

    public ParseInfo copy() {
        ParseInfo ret = new ParseInfo();
        ret.code = this.current.code;
        ret.group = this.current.group;
        ret.label = this.current.label;
        ret.index = this.current.index;

        return ret;
    }

    public boolean isIndexMarket() {
        // The same two values getMarketCode returns for valid codes.
        return this.current.index == 9 || this.current.index == 19;
    }

    public static synchronized QuoteSettings getInstance() {
        if (instance == null) {
            instance = new QuoteSettings();
        }

        return instance;
    }

    public void reset() {
        // Clears the minute and kline caches only; cost entries are kept.
        this.minuteCache.clear();

        this.klineCache.clear();

        // 默认显示浦发银行
        current.code = 600000;
        current.group = 0;
        current.label = "浦发银行";
        current.index = 10;
        currentCode = current.code;
    }

    public synchronized byte[] getData(int group, int code, int index, DataType type) {
        // Group 0 reads the minute cache and group 1 the kline cache; any other group returns
        // null.
        int key = this.keyOf(code, index, type);
        if (group == 0) {
            if (this.minuteCache.containsKey(key)) {
                return this.minuteCache.get(key);
            }
        } else if (group == 1) {
            if (this.klineCache.containsKey(key)) {
                return this.klineCache.get(key);
            }
        }

        return null;
    }

    public byte[] getCurrent(DataType type) {
        return this.getData(this.current.group, this.current.code,
                this.current.index, type);
    }

    public synchronized void putMinute(int key, byte[] data) {
        this.minuteCache.put(key, data);
    }

    public synchronized void putKline(int key, byte[] data) {
        this.klineCache.put(key, data);
    }

    private int keyOf(int code, int index, DataType type) {
        // Example: index 10, code 600000 and MINUTE (ordinal 0) give (10000000 + 600000) * 100 + 0
        // = 1060000000. Reordering DataType changes the ordinals and so the keys.
        return (index * 1000000 + code) * 100 + type.ordinal();
    }

    public void putCurrent(DataType type, byte[] data) {
        this.putData(this.current.group, this.current.code, this.current.index,
                type, data);
    }

    public void putData(int group, int code, int index, DataType type,
                        byte[] data) {
        int key = this.keyOf(code, index, type);
        // Group 1 goes to the kline cache, and every other group to the minute cache.
        if (group == 1) {
            this.putKline(key, data);
        } else {
            this.putMinute(key, data);
        }
    }

    public synchronized void putCost(int code, byte[] data) {
        costCache.put(code, data);
    }

    public byte[] getCost(int code) {
        if (costCache.containsKey(code)) {
            return costCache.get(code);
        } else {
            return null;
        }
    }

    public String getTitle() {
        String title = null;

        return title;
    }

    public synchronized void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public boolean isValidCode(int index, int code) {
        boolean ret = false;
        if (index == 0) {
            ret = code >= 1 && code <= 999;
        } else if (index == 1) {
            ret = code >= 390000 && code <= 399999;
        }

        return ret;
    }

    public int getMarketCode(int index, int code) {
        int ret = 0;
        boolean valid = this.isValidCode(index, code);
        if (index == 0 && valid) {
            ret = 19;
        } else if (index == 1 && valid) {
            ret = 9;
        }

        return ret;
    }

    public int getMarketOfCode(int code) {
        // The comparison is strictly greater, so 600000 itself maps to 1 and 600001 to 0.
        return code > 600000 ? 0 : 1;
    }

    public int getBoardFlag(int code) {
        return code > 900000 ? 0 : 1;
    }

    public boolean isValidIndexCode(int index, int code) {
        boolean ret = true;
        if (index == 0) {
            if (code < 600000 || code > 609999) {
                ret = false;
            }
        } else {
            // For any index other than 0, a code passes if it lies in 1–9999 or in 300001–309999.
            if ((code < 1 || code > 9999) && (code < 300001 || code > 309999)) {
                ret = false;
            }
        }

        return ret;
    }

    public boolean isCurrentValid() {
        // Splits currentCode into index and code: the default 600000 gives index 0 and code
        // 600000, which passes the 600000–609999 check.
        return this.isValidIndexCode(currentCode / 1000000,
                currentCode % 1000000);
    }

    /**
     * Returns -1 for a code outside all four ranges, for example 100000.
     */
    public int getCodeKind(int code) {
        int ret = -1;
        if (code >= 600000 && code <= 609999) {
            ret = 0;
        } else if (code >= 900000 && code <= 900999) {
            ret = 0;
        } else if (code >= 1 && code <= 9999) {
            ret = 1;
        } else if (code >= 200001 && code <= 309999) {
            ret = 1;
        }

        return ret;
    }

    public boolean hasStock() {
        boolean ret = true;

        // Looks up the custom store by the value held in currentCode.
        StockQuote stock = CustomStockStore.getInstance().get(
                currentCode);
        if (stock == null) {
            ret = false;
        }
        return ret;
    }
}
