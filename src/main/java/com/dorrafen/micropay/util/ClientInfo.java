package com.dorrafen.micropay.util;

import android.content.Context;
import android.os.Build;

/**
 * The device description the gateway gets with the bound-card query.
 */
public class ClientInfo {

	public static String get(Context context) {
		return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + context.getPackageName();
	}
}
