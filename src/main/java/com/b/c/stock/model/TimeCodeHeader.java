/*
 * Reads a 13-byte header, an int time and then a 9-byte GBK code, into a QuoteSnapshot and derives
 * its date from the time.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class TimeCodeHeader {
    public int  time = 0;
    public String code = "";
    public int date = -1;

    public static int recordSize(){
        return (4+9);
    }

    public static int parse(QuoteSnapshot header, byte[] data) {
        if (data == null) return -1;
        int offset = 0;

        header.time   = ByteUtil.readInt(data, offset); offset += 4;
        header.code   = ByteUtil.readString(data, offset, 9);


        // Integer division drops time's last six digits before the floor runs; for example, time
        // 1234567890 gives date 1234.
        header.date   = (int) Math.floor(header.time / 1000000);

        return 0;
    }
}
