/*
 * Holds one user's profile and credentials and converts them to and from the <|>-joined string
 * kept in the encrypted per-uid store. toString writes eleven fields in a fixed order, and parse
 * decrypts its input and reads the same eleven positions back, so both orders must change
 * together.
 */
package com.soldanix.model;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.AesCipher;
import com.soldanix.simulatetrade.util.Utils;

import java.io.Serializable;

/**
 * 用户账号
 * 
 */
public class UserAccount implements Serializable {
    public boolean valid = false; // 是否有效
	public String nickName = ""; // 昵称
	public String photoUrl = ""; // 头像url
	public String mobile = ""; // 手机号码
	public String email = ""; // 邮箱
	public String card = ""; // 证件号码
	public String sign = ""; // 个性签名
	public String username = ""; // 用户名
	public String password = ""; // 密码
	public int serverUid = 0; // 服务器用户id
	public int serverAid = 0; // 对应用户的帐号ID
	public int level = 0; // 用户等级
	public boolean isMaster = false; // 是否是交易高手
	
	/**
	 * 转成string格式
	 */
	@Override
	public String toString() {
		// valid and level are not written, so a parsed account has them at their defaults. A value
		// containing <|> would shift every later field when parsed.
		String ret = "";
		ret += serverUid + "<|>";
		ret += nickName + "<|>";
		ret += mobile + "<|>";
		ret += email + "<|>";
		ret += card + "<|>";
		ret += photoUrl + "<|>";
		ret += sign + "<|>";
		ret += (isMaster ? "1" : "0") + "<|>";
		ret += serverAid + "<|>";
		ret += username + "<|>";
		ret += password;
		return ret;
	}

    /**
     * 解析string格式数据
     * @param userInfo
     * @return
     */
    public static UserAccount parse(String userInfo) {
        UserAccount user = new UserAccount();
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                AesCipher encoder = new AesCipher();
                // If decryption throws, the input is split as given, so a plain string in this
                // format still parses.
                userInfo = encoder.decrypt(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parts are read in toString's order, and a short string stops at the first missing
            // index with earlier fields kept. Example: "42<|>Ann" gives uid 42 and nickname Ann,
            // with the rest left at defaults. split also drops trailing empty parts, so an empty
            // password simply stays empty.
            String[] userSet = userInfo.split("<\\|>");
            try {
                user.serverUid = Utils.parseInt(userSet[0]);
                user.nickName = userSet[1];
                user.mobile = userSet[2];
                user.email = userSet[3];
                user.card = userSet[4];
                user.photoUrl = userSet[5];
                user.sign = userSet[6];
                user.isMaster = userSet[7].equals("1");
                user.serverAid = Utils.parseInt(userSet[8]);
                user.username = userSet[9];
                user.password = userSet[10];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }
}
