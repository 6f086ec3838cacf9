// Stand-in for the Umeng analytics config (obfuscated): records nothing, does nothing.
package com.umeng.a;

/** Analytics settings: a = set the channel. */
public class a_2 {

	public static void a(String channel) {
	}
}
