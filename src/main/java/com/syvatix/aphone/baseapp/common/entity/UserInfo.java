/*
 * Keeps the current user's profile in static fields that mirror keys in the private
 * SharedPreferences file "sp_userInfo". Each persisted setter commits its key synchronously and
 * then updates the field. Getters call reload() on the first read while sourceEx is -1; it pulls
 * every persisted key into memory and sets sourceEx to 0. valueOfLogin and valueOf copy server
 * JSON into the fields through those setters, and clear() writes blank values back the same way.
 * Certification status, certification info, button authority and template live only in memory, and
 * reload() does not restore them.
 */
package com.syvatix.aphone.baseapp.common.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.model.seller.Freight_TemplateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	/**
	 * 0为重新加载过文件，-1代表没有
	 */
	public static int sourceEx = -1;
	
	private static String TOKEN = "";
	private static long userId;
	private static String birthday;
	private static String mobile = "00000000000";
	private static String realName = "";
	private static String location = "";
	private static String school = "";
	private static double balance = 0.0;
	private static long validScore = 0;
	private static String previewAvatar;
	private static String avatar;
	private static String signature;
	private static boolean sex;
	private static String email = "";
	private static int certStatus = -1;
	private static String certInfo = "";
	private static boolean seller = false;
	private static boolean buttonAuthority = false;
	
	/**
	 * Only in memory; nothing in this class reads, writes or persists it.
	 */
	public static Freight_TemplateInfo template;

	/**
	 * 客服基础信息
	 */
	private static long customServiceUserId;
	private static String customServicePhotoUrl = "";
	
	
	/**
	 * Opened when the class is first initialised, so APPProxy.ctx must already be set by then;
	 * every setter and reload() share this one instance.
	 */
	private static SharedPreferences sp = APPProxy.ctx.getSharedPreferences(
			"sp_userInfo", Context.MODE_PRIVATE);
	/**
	 * Both are persisted under their own names as keys and restored by reload().
	 */
	private static int noud = 0;
	private static int noun = 0;
	/**
	 * Reads all persisted keys at once, so values that setters committed before the first read
	 * survive. A missing key falls back to the default given here, and some of these differ from
	 * the field initialisers: mobile becomes "" and sex becomes true.
	 */
	private static void reload() {
		TOKEN = sp.getString("TOKEN", "");
		userId = sp.getLong("userId", 0);
		birthday = sp.getString("birthday", "");
		mobile = sp.getString("mobile", "");
		realName = sp.getString("realName", "");
		location = sp.getString("location", "");
		previewAvatar = sp.getString("previewAvatar", "");
		avatar = sp.getString("avatar", "");
		signature = sp.getString("signature", "");
		sex = sp.getBoolean("sex", true);
		school =  sp.getString("school", "");
		balance = sp.getFloat("balance", 0.0f);
		// Balance is stored as a float, so it is rounded back to two decimals: a stored 19.99f is
		// about 19.9899998, times 100 gives 1998.99998, Math.round gives 1999, and dividing by 100
		// gives 19.99.
		balance = ((double)Math.round(balance * 100)) / 100;
		validScore = sp.getLong("validScore", 0);
		noun = sp.getInt("noun", 0);
		noud = sp.getInt("noud", 0);
		email = sp.getString("email", "");
		seller = sp.getBoolean("seller", false);
		customServiceUserId = sp.getLong("customServiceUserId", 0L);
		customServicePhotoUrl = sp.getString("customServicePhotoUrl", "");
		// Marks the cache as loaded so later getters skip reload(); setting sourceEx back to -1
		// makes the next getter reread everything.
		sourceEx = 0;
	}

	/**
	 * Writes blank values through the setters, so each one is also committed to storage, and
	 * mobile goes back to its eleven-zero initial value. noud, the customer-service fields,
	 * certification fields and button authority keep their values.
	 */
	public static void clear() {

		UserInfo.setTOKEN("");
		UserInfo.setUserID(0);
		UserInfo.setBirthday("");

		UserInfo.setMobile("00000000000");
		UserInfo.setRealName("");
		UserInfo.setLocation("");
		UserInfo.setAvatar("");
		UserInfo.setPreviewAvatar("");
		UserInfo.setSignature("");
		UserInfo.setSex(false);
		UserInfo.setSchool("");
		UserInfo.setEmail("");
		UserInfo.setBalance(0.0);
		UserInfo.setValidScore(0L);
		UserInfo.setNoun(0);
		UserInfo.setSeller(false);
	}

	/**
	 * Required keys are read with get*, which throws JSONException when a key is absent or has the
	 * wrong type. Because each setter commits immediately, fields set before the failing key stay
	 * saved. school and seller fall back to "" and false, and the one upyunPhotoUrl value fills
	 * both avatar and preview avatar.
	 */
	public static void valueOfLogin(JSONObject jsonData, boolean isUserRefresh) throws JSONException {
		UserInfo.setTOKEN(jsonData.getString("token"));
		UserInfo.setUserID(jsonData.getLong("id"));
		UserInfo.setRealName(jsonData.getString("realName"));
		UserInfo.setSignature(jsonData.getString("signature"));
		UserInfo.setAvatar(jsonData.getString("upyunPhotoUrl"));
		UserInfo.setPreviewAvatar(jsonData.getString("upyunPhotoUrl"));
		UserInfo.setBalance(jsonData.getDouble("balance"));
		UserInfo.setValidScore(jsonData.getLong("validScore"));
		UserInfo.setSchool(jsonData.optString("school", ""));
		UserInfo.setSeller(jsonData.optBoolean("seller", false));
	}

	/**
	 * Refreshes the profile but leaves token, balance and score untouched. The last three fields
	 * use opt* and so default to 0, "" and false when absent, and they are kept only in memory.
	 */
	public static void valueOf(JSONObject jsonData) throws JSONException {
		UserInfo.setUserID(jsonData.getLong("id"));
		UserInfo.setRealName(jsonData.getString("realName"));
		UserInfo.setSex(jsonData.getBoolean("sex"));
		UserInfo.setBirthday(jsonData.getString("birthday"));
		UserInfo.setSignature(jsonData.getString("signature"));
		UserInfo.setLocation(jsonData.getString("location"));
		UserInfo.setAvatar(jsonData.getString("upyunPhotoUrl"));
		UserInfo.setPreviewAvatar(jsonData.getString("upyunPhotoUrl"));
		UserInfo.setSchool(jsonData.optString("school", ""));
		UserInfo.setEmail(jsonData.optString("email", ""));
		UserInfo.setCertStatus(jsonData.optInt("certStatus"));
		UserInfo.setCertInfo(jsonData.optString("certInfo"));
		UserInfo.setButtonAuthority(jsonData.optBoolean("buttonAuthority"));

	}

	/**
	 * 保存到本地
	 * 
	 * @param _TOKEN
	 */
	public static void setTOKEN(String _TOKEN) {
		// commit() writes synchronously before the field changes, so a later reload() reads this
		// same value back.
		sp.edit().putString("TOKEN", _TOKEN).commit();
		TOKEN = _TOKEN;
	}

	/**
	 * 从本地中取
	 * 
	 * @return TOKEN
	 */
	public static String getTOKEN() {
		if (sourceEx == -1) {
			reload();
		}
		return TOKEN;
	}

	public static void setUserID(long _userId) {
		sp.edit().putLong("userId", _userId).commit();
		userId = _userId;
	}

	public static long getUserID() {
		if (sourceEx == -1) {
			reload();
		}
		return userId;
	}

	public static void setBirthday(String _birthday) {
		sp.edit().putString("birthday", _birthday).commit();
		birthday = _birthday;
	}

	public static String getBirthday() {
		if (sourceEx == -1) {
			reload();
		}
		return birthday;
	}
	public static void setMobile(String _mobile) {
		sp.edit().putString("mobile", _mobile).commit();
		mobile = _mobile;
	}

	public static String getMobile() {
		if (sourceEx == -1) {
			reload();
		}
		return mobile;
	}

	public static void setLocation(String _location) {
		sp.edit().putString("location", _location).commit();
		location = _location;
	}

	public static String getLocation() {
		if (sourceEx == -1) {
			reload();
		}
		return location;
	}

	public static void setRealName(String _realName) {
		sp.edit().putString("realName", _realName).commit();
		realName = _realName;
	}

	public static String getRealName() {
		if (sourceEx == -1) {
			reload();
		}
		return realName;
	}

	public static void setPreviewAvatar(String _previewAvatar) {
		sp.edit().putString("previewAvatar", _previewAvatar).commit();
		previewAvatar = _previewAvatar;
	}

	public static String getPreviewAvatar() {
		if (sourceEx == -1) {
			reload();
		}
		return previewAvatar;
	}

	public static void setAvatar(String _avatar) {
		sp.edit().putString("avatar", _avatar).commit();
		avatar = _avatar;
	}

	public static String getAvatar() {
		if (sourceEx == -1) {
			reload();
		}
		return avatar;
	}
	
	public static void setSignature(String _signature) {
		sp.edit().putString("signature", _signature).commit();
		signature = _signature;
	}

	public static String getSignature() {
		if (sourceEx == -1) {
			reload();
		}
		return signature;
	}
	
	public static String getSchool() {
		if (sourceEx == -1) {
			reload();
		}
		return school;
	}
	
	public static void setSchool(String _school) {
		sp.edit().putString("school", _school).commit();
		school= _school;
	}

	public static void setBalance(double _balance) {
		// SharedPreferences has no double type, so the value goes through its decimal string into
		// a float. Precision drops to float range, and reload() trims it back to two decimals.
		sp.edit().putFloat("balance", Float.parseFloat(String.valueOf(_balance))).commit();
		balance = _balance;
	}

	public static double getBalance() {
		if (sourceEx == -1) {
			reload();
		}
		return balance;
	}
	public static void setValidScore(long _validScore) {
		sp.edit().putLong("validScore", _validScore).commit();
		validScore = _validScore;
	}

	/**
	 * The stored long score is widened to double on return.
	 */
	public static double getValidScore() {
		if (sourceEx == -1) {
			reload();
		}
		return validScore;
	}

	public static void setSex(boolean _sex) {
		sp.edit().putBoolean("sex", _sex).commit();
		sex = _sex;
	}

	public static boolean getSex() {
		if (sourceEx == -1) {
			reload();
		}
		return sex;
	}

	public static String getCustomServicePhotoUrl() {
		if (sourceEx == -1) {
			// Reads only its own key and does not call reload(), so sourceEx stays -1. This read
			// repeats on every call until another getter loads everything.
			customServicePhotoUrl = sp.getString("customServicePhotoUrl", "");
		}
		return customServicePhotoUrl;
	}
	
	public static void setCustomServicePhotoUrl(String _customServicePhotoUrl) {
		sp.edit().putString("customServicePhotoUrl", _customServicePhotoUrl).commit();
		customServicePhotoUrl = _customServicePhotoUrl;
	}
	
	public static long getCustomServiceUserId() {
		if (sourceEx == -1) {
			// Same single-key read as the photo URL, defaulting to 0.
			customServiceUserId = sp.getLong("customServiceUserId", 0L);
		}
		return customServiceUserId;
	}
	
	public static void setCustomServiceUserId(long _customServiceUserId) {
		sp.edit().putLong("customServiceUserId", _customServiceUserId).commit();
		customServiceUserId = _customServiceUserId;
	}

	public static void setNoud(int _noud) {
		sp.edit().putInt("noud", _noud).commit();
		noud = _noud;
	}

	public static int getNoud() {
		if (sourceEx == -1) {
			reload();
		}
		return noud;
	}
	
	public static void setNoun(int _noun) {
		sp.edit().putInt("noun", _noun).commit();
		noun = _noun;
	}

	public static int getNoun() {
		if (sourceEx == -1) {
			reload();
		}
		return noun;
	}
	
	public static int getCertStatus() {
		// Not lazily loaded: returns -1 until valueOf or setCertStatus runs in this process.
		return certStatus;
	}

	public static void setCertStatus(int certStatus) {
		UserInfo.certStatus = certStatus;
	}

	public static String getCertInfo() {
		// Kept in memory only; empty until valueOf or the setter assigns it.
		return certInfo;
	}

	public static void setCertInfo(String certInfo) {
		UserInfo.certInfo = certInfo;
	}
	
	public static void setSeller(boolean _seller) {
		sp.edit().putBoolean("seller", _seller).commit();
		seller = _seller;
	}
	
	public static boolean getSeller() {
		if(sourceEx == -1) {
			reload();
		}
		return seller;
	}

	public static String getEmail() {
		if (sourceEx == -1) {
			reload();
		}
		return email;
	}
	public static void setEmail(String _email) {
		sp.edit().putString("email", _email).commit();
		email = _email;
	}

	public static boolean getButtonAuthority() {
		// Kept in memory only; false until valueOf or the setter assigns it.
		return buttonAuthority;
	}

	public static void setButtonAuthority(boolean buttonAuthority) {
		UserInfo.buttonAuthority = buttonAuthority;
	}
}
