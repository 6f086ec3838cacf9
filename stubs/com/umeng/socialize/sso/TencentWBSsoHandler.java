// Stand-in for the Umeng Tencent Weibo sign-on handler.
package com.umeng.socialize.sso;

/** Sign-in handler for the TENCENT platform. */
public class TencentWBSsoHandler extends UMSsoHandler {
}
