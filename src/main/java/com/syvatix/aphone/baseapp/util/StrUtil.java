/*
 * A string counts as empty only when it is null or has length 0. Spaces alone are not empty here,
 * unlike in Validater.isNull.
 */
package com.syvatix.aphone.baseapp.util;

public class StrUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
