/*
 * Picks a width label from the screen width: up to 480 gives w480, 481 to 720 gives w720 and
 * anything wider gives w1080.
 */
package com.syvatix.aphone.baseapp.util;

public class ImageHelper {

	/**
	 * 又拍云缩略图版本名，按屏宽取
	 */
	public static String getYPyunScale(int displayWidth) {
		if (displayWidth <= 480) {
			return "w480";
		}
		return displayWidth <= 720 ? "w720" : "w1080";
	}
}
