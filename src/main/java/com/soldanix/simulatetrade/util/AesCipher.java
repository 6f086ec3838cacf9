package com.soldanix.simulatetrade.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) of credentials and phone numbers, as upper-case hex text.
 */
public class AesCipher {

	/** The app's key and IV: no key exists elsewhere in the sources, so these are fixed here. */
	private static final String KEY = "soldanixSimTrade";
	private static final String IV = "0102030405060708";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	public AesCipher() {
		keySpec = new SecretKeySpec(KEY.getBytes(UTF_8), "AES");
		ivSpec = new IvParameterSpec(IV.getBytes(UTF_8));
	}

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		return HexCodec.bytesToHex(cipher.doFinal(text.getBytes(UTF_8)));
	}

	public String decrypt(String hex) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		return new String(cipher.doFinal(HexCodec.hexToBytes(hex)), UTF_8);
	}
}
