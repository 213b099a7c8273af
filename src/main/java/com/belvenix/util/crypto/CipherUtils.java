/*
 * Wraps StringCipher for string encryption and decryption with one fixed key written into both
 * methods, and builds a new cipher on each call. Failures are printed and swallowed: decrypt then
 * returns an empty string and encrypt returns null.
 */
package com.belvenix.util.crypto;

import com.belvenix.util.crypto.cipher.StringCipher;
import com.orhanobut.logger.Logger;

public class CipherUtils {
	/**
	 * 解密
	 */
	public static String decrypt(String text) {
		StringCipher cipher = new StringCipher("YOUR_CIPHER_KEY");
		String strDecrypt = "";

		try {
			//Dencrypt
			strDecrypt = cipher.decrypt(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strDecrypt;
	}

	/**
	 * 加密
	 */
	public static String encrypt(String text) {
		StringCipher cipher = new StringCipher("YOUR_CIPHER_KEY");
		String strEncrypt = null;
		try {
			//Encrypt
			strEncrypt = cipher.encrypt(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result, null on failure, is written to the debug log before it is returned.
		Logger.d((Object) strEncrypt);
		return strEncrypt;
	}
}
