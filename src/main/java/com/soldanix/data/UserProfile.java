/*
 * Stores the current user's profile in user preferences, one key per field with guest defaults,
 * plus the username and password AES-encrypted. A separate "users" preferences file holds one
 * encrypted UserAccount string per server uid, written by saveUser and read by loadUser.
 * fetchUserInfo requests profile data by uid, and its listener calls parseUserInfo. parseUserInfo
 * updates the preference fields and merges them into the per-uid record while keeping the
 * credentials already stored there.
 */
package com.soldanix.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.AesCipher;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

public class UserProfile {

	/**
	 * This uid marks the guest: saveUser never writes a record for it, and hasDefaultUid tests for
	 * it.
	 */
	public static final int DEFAULT_SERVER_UID = 259656;
	public static final int DEFAULT_SERVER_AID = 126096;
	public static final String DEFAULT_NICK_NAME = "模拟炒股游客";
	public static final String DEFAULT_PASSWORD = "1234567";
	public static final String USERS_PREFS_NAME = "users";

	private Context context;
	private SharedPrefs prefs;

	
	public interface UserInfoCallback {
		void onUserInfo(UserAccount user);
	}
	
	public UserProfile(Context context) {
		this.context = context;
		prefs = SharedPrefs.getInstance();
	}

	public String getNickName() {
		return prefs.getUserPrefs().getString("NickName", DEFAULT_NICK_NAME);
	}

	public void setNickName(String nickName) {
		prefs.putUserData("NickName", nickName);
	}

	public String getPhotoUrl() {
		return prefs.getUserPrefs().getString("PhotoUrl", "");
	}

	public void setPhotoUrl(String photoUrl) {
		prefs.putUserData("PhotoUrl", photoUrl);
	}

	public String getMobile() {
		return prefs.getUserPrefs().getString("Mobile", "");
	}

	public void setMobile(String mobile) {
		prefs.putUserData("Mobile", mobile);
	}

	public String getEmail() {
		return prefs.getUserPrefs().getString("Email", "");
	}

	public void setEmail(String email) {
		prefs.putUserData("Email", email);
	}

	public String getCard() {
		return prefs.getUserPrefs().getString("Card", "");
	}

	public void setCard(String card) {
		prefs.putUserData("Card", card);
	}

	public String getSign() {
		return prefs.getUserPrefs().getString("Sign", "");
	}

	public void setSign(String sign) {
		prefs.putUserData("Sign", sign);
	}

	public int getServerUid() {
		return prefs.getUserPrefs().getInt("mServerUID", DEFAULT_SERVER_UID);
	}

	public void setServerUid(int uid) {
		prefs.putUserData("mServerUID", uid);
	}

	public int getServerAid() {
		return prefs.getUserPrefs().getInt("mServerAID", DEFAULT_SERVER_AID);
	}

	public void setServerAid(int aid) {
		prefs.putUserData("mServerAID", aid);
	}

	public boolean isMaster() {
		return prefs.getUserPrefs().getBoolean("isMaster", false);
	}

	public void setMaster(boolean isMaster) {
		prefs.putUserData("isMaster", isMaster);
	}

	public boolean hasDefaultUid() {
		return getServerUid() == DEFAULT_SERVER_UID;
	}

	/**
	 * Clears all user preferences, then saves guest credentials. The uid now falls back to the
	 * default, so no per-uid record is written.
	 */
	public void reset() {
		prefs.clearUserData();
		saveCredentials(DEFAULT_NICK_NAME, DEFAULT_PASSWORD);
	}

	/**
	 * First merges the credentials into the per-uid record, keeping its stored profile fields.
	 * Then it stores both values encrypted in user preferences; if encryption throws, either key
	 * may keep its old value.
	 */
	public void saveCredentials(String username, String password) {
		UserAccount user = new UserAccount();
		user.serverUid = getServerUid();
		user.username = username;
		user.password = password;
		saveUser(user, true);
		try {
			AesCipher aes = new AesCipher();
			prefs.putUserData("username", aes.encrypt(username));
			prefs.putUserData("password", aes.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUsername() {
		// A stored value equal to the guest name is returned without decryption. A failed
		// decryption also falls back to the guest name.
		String username = prefs.getUserPrefs().getString("username", DEFAULT_NICK_NAME);
		if (!username.equals(DEFAULT_NICK_NAME)) {
			try {
				AesCipher aes = new AesCipher();
				username = aes.decrypt(username);
			} catch (Exception e) {
				username = DEFAULT_NICK_NAME;
			}
		}
		return username;
	}

	public String getPassword() {
		// Same scheme as getUsername, with the default password as the plain fallback.
		String password = prefs.getUserPrefs().getString("password", DEFAULT_PASSWORD);
		if (!password.equals(DEFAULT_PASSWORD)) {
			try {
				AesCipher aes = new AesCipher();
				password = aes.decrypt(password);
			} catch (Exception e) {
				password = DEFAULT_PASSWORD;
			}
		}
		return password;
	}

	public void requestUserInfo(int uid, NetworkRequester client) {
		fetchUserInfo(uid, client, null);
	}
	
	public void fetchUserInfo(int uid, NetworkRequester client, UserInfoCallback callback) {
		String url = String.format(ApiUrls.USER_0712_URL, uid, 1);
		// The profile changes only when the listener's onSuccess runs with the reply.
		client.request(url, new UserInfoResponseListener(this, callback));
	}

	public void parseUserInfo(String userInfoString) {
		if (!TextUtils.isEmpty(userInfoString)) { // 解析用户信息
			// Fields are split on the literal <|> marker. Index 2 is the uid and indexes 4 to 11
			// are profile fields; 0, 1 and 3 are ignored. A reply with fewer than 12 parts stops
			// at the first missing index: the setters already run keep their values and saveUser
			// is skipped.
			String[] user = userInfoString.split("<\\|>");
			try {
				setServerUid(Utils.parseInt(user[2]));
				setNickName(user[4]);
				setMobile(user[5]);
				setEmail(user[6]);
				setCard(user[7]);
				setPhotoUrl(user[8]);
				setSign(user[9]);
				setMaster(user[10].equals("1"));
				setServerAid(Utils.parseInt(user[11]));
				// Passing false keeps the credentials already held in the per-uid record.
				saveUser(toUserAccount(), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Built only from the preference fields, so username and password stay empty; valid is set
	 * true.
	 */
	public UserAccount toUserAccount() {
		UserAccount user = new UserAccount();
		user.valid = true;
		user.serverUid = this.getServerUid();
		user.serverAid = this.getServerAid();
		user.nickName = this.getNickName();
		user.mobile = this.getMobile();
		user.email = this.getEmail();
		user.card = this.getCard();
		user.photoUrl = this.getPhotoUrl();
		user.sign = this.getSign();
		user.isMaster = this.isMaster();
		return user;
	}

	public void saveUser(UserAccount user, boolean updateAuth) {
		synchronized (new byte[0]) {
			// Guest records are never written.
			if (user.serverUid != DEFAULT_SERVER_UID) {
				UserAccount oldUser = loadUser(user.serverUid);
				try {
					// With updateAuth, the stored record keeps its profile fields and takes the
					// new username, password and uid. Without it, the incoming profile keeps the
					// stored credentials. Example: saving credentials for uid 42 over a record
					// with nickname Ann keeps Ann.
					if (updateAuth) {
						oldUser.username = user.username;
						oldUser.password = user.password;
						oldUser.serverUid = user.serverUid;
						user = oldUser;
					} else {
						user.username = oldUser.username;
						user.password = oldUser.password;
					}
				} catch (Exception e) {
					e.printStackTrace();
					user = new UserAccount();
				}
				SharedPreferences usersPrefs = context.getSharedPreferences(
						USERS_PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = usersPrefs.edit();
				try {
					AesCipher aes = new AesCipher();
					// The key is the file name followed by the uid, e.g. users42. The value is the
					// encrypted toString form. If encryption throws, commit runs with no change.
					editor.putString(USERS_PREFS_NAME + user.serverUid,
							aes.encrypt(user.toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				editor.commit();
			}
		}
	}

	public UserAccount loadUser(int serverUid) {
		SharedPreferences usersPrefs = context.getSharedPreferences(
				USERS_PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key yields an empty string, which returns a blank account with uid 0 rather
		// than null.
		String userString = usersPrefs.getString(USERS_PREFS_NAME + serverUid,
				"");
		if (TextUtils.isEmpty(userString)) {
			return new UserAccount();
		}
		return UserAccount.parse(userString);
	}

}
