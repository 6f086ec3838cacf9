package com.b.c.stock.model;

/**
 * An index quote payload: a 17-byte QuoteSnapshot, then a 52-byte Pose.
 */
public class PosePair {
	public QuoteSnapshot header;
	public Pose pose;

	public PosePair() {
		header = new QuoteSnapshot();
		pose = new Pose();
	}
}
