/*
 * Converts text with ICU: Han becomes Latin pinyin, tone marks are stripped to ASCII, everything
 * is lowercased and spaces are removed, so 北京 becomes beijing. Null gives an empty string.
 */
package com.syvatix.aphone.baseapp.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(小写，无空格)，其他字符转为小写
 */
public class Pinyin {
	private static Transliterator transliterator;

	public String getSelling(String chinese) {
		if (chinese == null) {
			return "";
		}
		// Built on first use and then shared by all instances.
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(chinese).replace(" ", "");
	}
}
