/*
 * Plain holder for one column's label, value range, kind, alignment and width.
 */
package com.b.c.stock.model;

public class ColumnInfo {
	public String label;
	public float maxValue;
	public float minValue;
	public byte kind;
	public byte align;
	public int width;
};
