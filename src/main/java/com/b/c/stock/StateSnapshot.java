/*
 * A plain mutable copy of StateHolder's six settings, filled by its copyTo.
 */
package com.b.c.stock;

public class StateSnapshot {
	public boolean enabled;
	public int flags;
	public int mode;
	public int offset;
	public int period;
	public int scale;
}
