/*
 * Static input checks. All of them return false for null, except isNull, which returns true.
 */
package com.syvatix.aphone.baseapp.util;

/**
 * 输入校验
 */
public class Validater {

	public static boolean isMobileNumber(String s) {
		// matches needs the whole string to fit the pattern: exactly 11 digits beginning with 1.
		return s != null && s.matches("1\\d{10}");
	}

	public static boolean isNull(String s) {
		// Input made only of whitespace counts as null.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 6-12 位字母和数字
	 */
	public static boolean isNumbersAndLetters(String s) {
		// Letters alone or digits alone also pass, e.g. 123456.
		return s != null && s.matches("[0-9A-Za-z]{6,12}");
	}

	public static boolean isValidLength(String s, int min, int max) {
		// Both bounds are inclusive, and length is counted in UTF-16 chars.
		return s != null && s.length() >= min && s.length() <= max;
	}

	public static boolean isValidLength(String s, int max) {
		return s != null && s.length() <= max;
	}

	public static boolean isZipCode(String s) {
		return s != null && s.matches("\\d{6}");
	}
}
