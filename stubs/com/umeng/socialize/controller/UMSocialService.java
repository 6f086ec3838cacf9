// Stand-in for the Umeng social share service: holds its config, shares nothing.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/** A share service: c = its config. */
public interface UMSocialService {

	SocializeConfig c();
}
