// Stand-in for the Umeng social share service: holds its config, shares nothing.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/** A share service. */
public interface UMSocialService {

	SocializeConfig getConfig();
}
