/*
 * Keeps six display settings behind one lock, so each getter, setter and reset is atomic. The
 * constructor calls reset, so a new holder starts at mode 0, period 1, offset 0, scale 1, flags 0
 * and enabled.
 */
package com.b.c.stock;

public class StateHolder {
	private boolean enabled;
	private int flags;
	private int mode;
	private int offset;
	private int period;
	private int scale;

	public StateHolder() {
		this.reset();
	}

	public synchronized void reset() {
		this.mode = 0;
		this.period = 1;
		this.offset = 0;
		this.enabled = true;
		this.scale = 1;
		this.flags = 0;
	}

	public synchronized void setMode(int value) {
		this.mode = value;
	}

	public synchronized int getMode() {
		return this.mode;
	}

	public synchronized void setPeriod(int value) {
		this.period = value;
	}

	public synchronized int getPeriod() {
		return this.period;
	}

	public synchronized void setOffset(int value) {
		this.offset = value;
	}

	public synchronized int getOffset() {
		return this.offset;
	}

	public synchronized void setEnabled(boolean value) {
		this.enabled = value;
	}

	public synchronized boolean isEnabled() {
		return this.enabled;
	}

	public synchronized void setScale(int value) {
		this.scale = value;
	}

	public synchronized int getScale() {
		return this.scale;
	}

	public synchronized void setFlags(int value) {
		this.flags = value;
	}

	public synchronized int getFlags() {
		return this.flags;
	}

	/**
	 * Fills a caller-owned StateSnapshot in one locked step, so a concurrent setter cannot leave
	 * the copy mixing old and new values.
	 */
	public synchronized void copyTo(StateSnapshot dst) {
		dst.enabled = this.enabled;
		dst.period = this.period;
		dst.scale = this.scale;
		dst.flags = this.flags;
		dst.offset = this.offset;
		dst.mode = this.mode;
	}
}
