// Stand-in for the Umeng social service factory (obfuscated UMServiceFactory).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/** Makes a share service: a = getUMSocialService(descriptor). */
public class a_2 {

	public static UMSocialService a(String descriptor) {
		final SocializeConfig config = new SocializeConfig();
		return new UMSocialService() {
			@Override
			public SocializeConfig c() {
				return config;
			}
		};
	}
}
