/*
 * Keeps the latest update info in static fields, so there is one global copy, overwritten by each
 * valueOf call and read through the static getters.
 */
package com.syvatix.aphone.baseapp.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版本信息，status 0 为无需更新
 */
public class SoftUpdateInfo {

	private static int status = 0;
	private static String description = "";
	private static int sequence = 0;
	private static String download = "";

	/**
	 * A missing status throws JSONException before any field changes, so the old values stay; the
	 * other keys fall back to an empty string or 0 through the opt methods.
	 */
	public static void valueOf(JSONObject json) throws JSONException {
		status = json.getInt("status");
		description = json.optString("description");
		sequence = json.optInt("sequence");
		download = json.optString("download");
	}

	public static int getStatus() {
		return status;
	}

	public static String getDescription() {
		return description;
	}

	public static int getSequence() {
		return sequence;
	}

	public static String getDownload() {
		return download;
	}
}
