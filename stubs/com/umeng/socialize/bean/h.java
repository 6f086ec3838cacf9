// Stand-in for the Umeng share platform list (obfuscated SHARE_MEDIA).
package com.umeng.socialize.bean;

/** Share platforms. */
public enum h {
	TENCENT
}
