package com.soldanix.common.graphics;

/** Width and height in pixels of a measured piece of text (height is the font's line height). */
public class TextMetrics {

	public int width;
	public int height;
}
