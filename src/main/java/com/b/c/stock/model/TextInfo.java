/*
 * Plain holder for an id, a title, a note and a level byte.
 */
package com.b.c.stock.model;

public class TextInfo {
	public int id;
	public String title;
	public String note;
	public byte level;
};
