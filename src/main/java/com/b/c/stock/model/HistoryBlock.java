/*
 * Decodes a count-prefixed run of fixed-size StockSnapshot records from a byte buffer into a
 * reusable HistoryBlock. It returns the offset just past the last record, or -1 when the input is
 * rejected.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class HistoryBlock {
    public int count = 0;
    public StockSnapshot[] entries;
    public int headerLength = 5;

    public static int parse(HistoryBlock rsp, byte[] data, int start) {
        if (rsp == null || data.length == 0) return -1;

        // At least four bytes must remain at start to hold the count.
        if (start < 0 || start > data.length - 4) return -1;

        int offset = start;
        rsp.count = ByteUtil.readInt(data, offset); offset += 4;
        if (rsp.count <= 0) {
            return -1;
        }
        // The product is widened to long so that a huge count cannot overflow int and slip past
        // the size check.
        if ((long) rsp.count * StockSnapshot.getRecordSize() > data.length - offset) {
            return -1;
        }

        // When the count matches the previous parse, the existing entries are kept and overwritten
        // in place.
        if (rsp.entries == null || rsp.entries.length != rsp.count) {
            rsp.entries = new StockSnapshot[rsp.count];
            for (int i = 0; i < rsp.count; i++) {
                rsp.entries[i] = new StockSnapshot();
            }
        }

        for (int i = 0; i < rsp.count; i++) {
            StockSnapshot.parse(rsp.entries[i], data, offset);
            offset += StockSnapshot.getRecordSize();
        }
        return offset;
    }
}
