/*
 * Plain holder for a block's type, position, length, index, count and column descriptions.
 */
package com.b.c.stock.model;

public class BlockInfo {
	public byte type;
	public int offset;
	public int length;
	public int index;
	public int count;
	public ColumnInfo[] columns;
};
