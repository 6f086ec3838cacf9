package com.soldanix.simulatetrade.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops typed or pasted text that contains emoji (surrogate pairs and the symbol blocks).
 */
public class EmojiInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (isEmoji(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}

	private static boolean isEmoji(char c) {
		return Character.isSurrogate(c)
				|| (c >= 0x2600 && c <= 0x27BF)
				|| (c >= 0x2B00 && c <= 0x2BFF)
				|| c == 0x20E3 || c == 0x3030 || c == 0x303D
				|| (c >= 0xFE00 && c <= 0xFE0F);
	}
}
