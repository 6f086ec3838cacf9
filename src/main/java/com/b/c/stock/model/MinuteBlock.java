/*
 * Holds a fixed table of MINUTE_COUNT Vector3 entries, all allocated up front, and fills them in
 * place from consecutive fixed-size records in a byte buffer. totalSize is the byte span that
 * parseEntries needs.
 */
package com.b.c.stock.model;

public class MinuteBlock {
    public static int MINUTE_COUNT = 242;
    public Vector3[] entries;

    public MinuteBlock()
    {
        entries = new Vector3[MINUTE_COUNT];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new Vector3();
        }
    }

    public static int totalSize() {
        return Vector3.sizeInBytes()*MINUTE_COUNT;
    }

    public byte[] getBytes() {
        return null;
    }

    public static int parseEntries(MinuteBlock table, byte[] data, int start) {
        // The whole table must fit from start. On success it returns the offset after the last
        // entry.
        if (table == null || start + totalSize() > data.length) return -1;

        int offset = start;
        for (int i = 0; i < MINUTE_COUNT; i++) {
            Vector3.readFrom(table.entries[i], data, offset);
            offset += Vector3.sizeInBytes();
        }

        return offset;
    }
}
