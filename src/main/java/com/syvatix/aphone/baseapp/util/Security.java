/*
 * Hashes the UTF-8 bytes with MD5 and writes each of the 16 bytes as two lowercase hex digits,
 * giving 32 characters. %02x prints a negative byte such as -1 as ff.
 */
package com.syvatix.aphone.baseapp.util;

import java.security.MessageDigest;

public class Security {

	/**
	 * 十六进制 MD5
	 */
	public static String GetMD5Code(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Turns the checked exceptions from the digest and charset lookups into an unchecked
			// one.
			throw new IllegalStateException(e);
		}
	}
}
