/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as unwrapped Base64 text. Each call rebuilds the key from the MD5 of SEED.
 */
package com.syvatix.aphone.baseapp.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码用的 AES 加解密
 */
public class AESEncryptor {

	private static final String SEED = "com.syvatix.aphone.baseapp.passwordFile";

	private static Cipher cipher(int mode) throws Exception {
		// MD5 yields 16 bytes, so the cipher runs as AES-128.
		byte[] key = MessageDigest.getInstance("MD5").digest(SEED.getBytes("UTF-8"));
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"));
		return c;
	}

	public static String encrypt(String clear) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(clear.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String encrypted) throws Exception {
		// Null or empty input returns an empty string instead of reaching Base64 decoding and the
		// padding checks.
		if (StrUtil.isEmpty(encrypted)) {
			return "";
		}
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}
}
