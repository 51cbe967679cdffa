package com.dorrafen.micropay.util;

import android.app.Activity;

/**
 * Result codes YijiPayActivity hands back to the app.
 */
public class ResultCodes {
	public static final int SUCCESS = Activity.RESULT_OK;
	public static final int EXIT = Activity.RESULT_CANCELED;
	public static final int FAILURE = Activity.RESULT_FIRST_USER;
	public static final int PROCESSING = Activity.RESULT_FIRST_USER + 1;
}
