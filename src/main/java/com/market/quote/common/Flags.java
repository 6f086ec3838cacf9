/*
 * A single compile-time boolean constant, which the compiler inlines into callers.
 */
package com.market.quote.common;

public class Flags {
	public static final boolean ENABLED = true;
}
