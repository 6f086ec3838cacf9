/*
 * Turns a network reply into profile updates. On success it parses the reply into the profile's
 * stored fields, then, if a callback was given, passes it a UserAccount built from them. Errors
 * are ignored.
 */
package com.soldanix.data;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class UserInfoResponseListener implements NetworkRequester.RequestCallback {
	final UserProfile profile;
	final UserProfile.UserInfoCallback callback;
	
	UserInfoResponseListener(UserProfile profile, UserProfile.UserInfoCallback callback) {
		this.profile = profile;
		this.callback = callback;
	}
	@Override
	public void onSuccess(String response) {
		
		profile.parseUserInfo(response);
		if (callback != null) {
			callback.onUserInfo(profile.toUserAccount());
		}
	}

	@Override
	public void onError(VolleyError error) {

	}
}
