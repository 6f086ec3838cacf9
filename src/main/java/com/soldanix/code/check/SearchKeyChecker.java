package com.soldanix.code.check;

/**
 * Tells which kind of stock search a key is: a code (digits), a pinyin abbreviation (latin
 * letters) or a name (holds Chinese characters).
 */
public class SearchKeyChecker {

	public static boolean isCodeKey(String key) {
		if (key == null || key.length() == 0) {
			return false;
		}
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	public static boolean isPinyinKey(String key) {
		if (key == null || key.length() == 0) {
			return false;
		}
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A name may mix Chinese characters with letters and digits, as in "万科A".
	 */
	public static boolean isNameKey(String key) {
		if (key == null) {
			return false;
		}
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			if (c >= 0x4E00 && c <= 0x9FA5) {
				return true;
			}
		}
		return false;
	}
}
