// Stand-in for the Umeng share platform list.
package com.umeng.socialize.bean;

/** Share platforms. */
public enum SHARE_MEDIA {
	TENCENT
}
