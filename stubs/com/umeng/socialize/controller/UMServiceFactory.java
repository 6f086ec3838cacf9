// Stand-in for the Umeng social service factory.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/** Makes a share service. */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		final SocializeConfig config = new SocializeConfig();
		return new UMSocialService() {
			@Override
			public SocializeConfig getConfig() {
				return config;
			}
		};
	}
}
