package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtils;

public class QuoteSnapshot {
    public int   time = 0;
    public String code = "";
    public float price = 0;
    public int   date = -1;

    public static int recordSize(){
        return (4+9+4);
    }

    public static int parse(QuoteSnapshot header, byte[] data) {
        if (data == null) return -1;
        int offset = 0;

        header.time   = ByteUtils.readInt(data, offset); offset += 4;
        header.code   = ByteUtils.readString(data, offset, 9); offset += 9;
        header.price = ByteUtils.readFloat(data, offset); offset += 4;

        header.date   = (int) Math.floor(header.time / 1000000);

        return 0;
    }
}
