/*
 * Sends a throwable, with its stack trace, to Android's error log.
 */
package com.syvatix.aphone.baseapp.common;

/**
 * 异常日志
 */
public class Log {

	public static void write(Throwable ex) {
		android.util.Log.e("baseapp", String.valueOf(ex.getMessage()), ex);
	}
}
