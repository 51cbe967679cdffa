/*
 * Collects stateless helpers used across the app: showing and hiding the soft keyboard, cleaning
 * phone numbers, turning org.json objects and arrays into Map and List structures, and formatting
 * HTML-coloured messages. It also formats numbers and date strings, looks up a short URL over
 * blocking HTTP, loads and releases bitmaps, and splits a count of seconds into day, hour, minute
 * and second parts. The static helpers share no state. The JSON list parsers each hand per-element
 * conversion to parseJsonToMap. Upkeyboard is the only instance method that does work, so callers
 * need a GeneralUtil instance to use it.
 */
package com.syvatix.aphone.baseapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvatix.aphone.baseapp.common.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用方法工具
 */
public class GeneralUtil {

	// 微博提供的用于获取短网址的API
	private static final String WEIBO_SHORT_URL_API = "https://api.weibo.com/2/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long=";

	public void Upgrade() {

	}

	/**
	 * 延时开启虚拟键盘
	 *
	 * @param edittext
	 */
	public void Upkeyboard(final EditText edittext) {
		// The delay runs on a new java.util.Timer background thread, so showSoftInput is called
		// from that thread after 998 ms rather than from the caller's thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) edittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edittext, 0);
			}
		}, 998);
	}

	/**
	 * Only an Activity context has a window to hide the keyboard from; for any other Context the
	 * call does nothing.
	 */
	public static void closeBoard(Context mcontext) {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard of the activity's window; a hidden keyboard stays hidden.
		if (imm.isActive() && mcontext instanceof Activity) {
			imm.hideSoftInputFromWindow(((Activity) mcontext).getWindow()
					.getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 去除没用的00-12345678-90(11)
	public static String cleanMobile(String mobile) {
		// Strips dashes, spaces and parentheses, then keeps the last 11 characters. For example,
		// "00-12345678-90(11)" becomes "00123456789011" (14 characters) and then "23456789011",
		// while shorter results are returned unchanged.
		String temp = mobile.replace("-", "").replace(" ", "")
				.replace("(", "").replace(")", "");
		if (temp.length() > 11) {
			temp = temp.substring(temp.length() - 11);
		}
		return temp;
	}

	/**
	 * <li>解析出错时返回null
	 *
	 * @param jsonObject
	 * @return
	 */
	public static Map<String, Object> parseJsonToMap(JSONObject jsonObject) {
		try {
			// Copies each top-level key with its raw value, so nested JSONObject or JSONArray
			// values stay as org.json objects rather than being converted. Null is returned only
			// when a JSONException is thrown.
			Iterator<String> keyIter = jsonObject.keys();

			Map<String, Object> map = new HashMap<String, Object>();
			while (keyIter.hasNext()) {
				String key = keyIter.next();
				Object value = jsonObject.get(key);
				map.put(key, value);
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <li>解析"data"数组
	 *
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, Object>> parseJsonToList(JSONObject jsonObject)
			throws Exception {
		try {
			// A missing "data" key or a non-object element throws, and the exception is logged and
			// rethrown. Each element goes through parseJsonToMap, so an element that map
			// conversion fails on is added as null.
			JSONArray jsonArray = jsonObject.getJSONArray("data");

			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int idx = 0; idx < jsonArray.length(); idx++) {
				JSONObject jsonObject_temp = jsonArray.getJSONObject(idx);

				Map<String, Object> map = parseJsonToMap(jsonObject_temp);
				list.add(map);
			}
			return list;
		} catch (Exception e) {
			Log.write(e);
			throw e;

		}
	}
	/**
	 * <li>解析JSON数组
	 *
	 * @param array
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, Object>> parseJsonArrayToList(JSONArray array)
			throws Exception {
		// A failure is rewrapped in a plain Exception that carries only the message, so the
		// original exception type and stack trace are not passed on.
		try {
			List<Map<String, Object>> _list = new ArrayList<Map<String, Object>>();
			for (int idx = 0; idx < array.length(); idx++) {
				JSONObject jsonObject_temp = array.getJSONObject(idx);

				Map<String, Object> map = parseJsonToMap(jsonObject_temp);
				_list.add(map);
			}
			return _list;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * <li>解析指定名称的数组
	 *
	 * @param jsonObject
	 * @param objectName
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, Object>> parseJsonToList(JSONObject jsonObject, String objectName)
			throws Exception {
		try {
			// Works like the "data" variant but reads any key, and it rethrows without logging.
			JSONArray jsonArray = jsonObject.getJSONArray(objectName);

			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int idx = 0; idx < jsonArray.length(); idx++) {
				JSONObject jsonObject_temp = jsonArray.getJSONObject(idx);

				Map<String, Object> map = parseJsonToMap(jsonObject_temp);
				list.add(map);
			}
			return list;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 改变字符串{0}为指定的参数(例子：color为#86B60E)
	 *
	 * @param toFomart
	 * @param color
	 * @param ints
	 * @return
	 */
	public static Spanned colorFormat(String toFomart, String color,
			int... ints) {
		// Each int is placed in a font tag as text before MessageFormat substitutes it, so {0}
		// takes the first int and {1} the second. Because the numbers are inserted as strings,
		// they get no locale grouping: 1234 stays 1234. For example, "Total {0}" with 3 and
		// "#86B60E" becomes "Total <font color='#86B60E'>3</font>" before Html.fromHtml.
		Object[] array = new Object[ints.length];
		int i = 0;
		for (int mum : ints) {
			array[i] = "<font color='" + color + "'>" + mum + "</font>";
			i++;
		}
		String fomart = MessageFormat.format(toFomart, array);
		return Html.fromHtml(fomart);
	}

	/**
	 * 改变字符串{0}为指定的参数
	 *
	 * @param toFomart
	 * @param ints
	 * @return
	 */
	public static Spanned colorFormat(String toFomart, int... ints) {
		return colorFormat(toFomart, "#86B60E", ints);
	}

	/**
	 * 改变字符串{0}为指定的参数(例子：color为#86B60E)
	 *
	 * @param toFomart
	 * @param color
	 * @param strs
	 * @return
	 */
	public static Spanned colorFormat(String toFomart, String color,
			String... strs) {
		// Works like the int version, but each string is placed inside the font tag exactly as
		// given.
		Object[] array = new Object[strs.length];
		int i = 0;
		for (String str : strs) {
			array[i] = "<font color='" + color + "'>" + str + "</font>";
			i++;
		}
		String fomart = MessageFormat.format(toFomart, array);
		return Html.fromHtml(fomart);
	}

	/**
	 * 到Long
	 *
	 * @param obj
	 * @return
	 */
	public static long toLong(Object obj) {
		// Parses the object's toString(), so a Long, an Integer or a numeric String works, but a
		// Double prints as "1.0" and throws NumberFormatException.
		return Long.valueOf(obj.toString());
	}

	/**
	 * 回收图片
	 *
	 * @param bm
	 */
	public static void BitmapGC(Bitmap bm) {
		if (null != bm) {
			try {
				// recycle releases the bitmap's pixel memory, so the bitmap must not be drawn
				// afterwards. Any exception here is swallowed.
				bm.recycle();
				System.gc();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 过滤字符串后面的多余的.0
	 *
	 * @param num
	 * @return
	 */
	public static String doubleDeal(double num) {
		// num % 1 == 0 detects whole values, which print without a fraction: 5.0 gives "5", and
		// 5.25 gives "5.25".
		if (num % 1 == 0) {
			return String.valueOf((long) num);
		} else {
			return String.valueOf(num);
		}
	}

	/**
	 * 字符串保留2位小数
	 *
	 * @param num
	 * @return
	 */
	public static String doubleRound(double num) {

		// The # pattern rounds to two places and drops trailing zeros, using DecimalFormat's
		// default HALF_EVEN rounding and the default locale's separator: 3.456 gives "3.46", 3.10
		// gives "3.1", and 3.0 gives "3".
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(num);

	}

	/**
	 * 根据字符串返回日期和时分 String time 输入的时间字符串 return 日期和时分
	 */
	public static String getDateAndTime(String time) {
		Calendar cal = Calendar.getInstance();

		// If parsing fails, the calendar keeps the current time, so the present moment is
		// formatted instead. Month and day are unpadded and hour and minute are padded, so month
		// 3, day 7, 9:05 renders as 3月7日  09:05.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			cal.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (Integer.toString((cal.get(Calendar.MONTH) + 1))
				+ "月"
				+ Integer.toString(cal.get(Calendar.DATE))
				+ "日  "
				+ (Integer.toString(cal.get(Calendar.HOUR_OF_DAY)).length() == 1 ? "0"
						+ Integer.toString(cal.get(Calendar.HOUR_OF_DAY))
						: Integer.toString(cal.get(Calendar.HOUR_OF_DAY)))
				+ ":" + (Integer.toString(cal.get(Calendar.MINUTE)).length() == 1 ? "0"
					+ Integer.toString(cal.get(Calendar.MINUTE))
					: Integer.toString(cal.get(Calendar.MINUTE))));

	}

	/**
	 * 根据字符串返回日期 String time 输入的时间字符串 return 日期
	 */
	public static String getDate(String time) {
		Calendar cal = Calendar.getInstance();

		// Uses the same parsing and the same fallback to the current time, but shows only year,
		// month and day, all unpadded.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			cal.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (Integer.toString(cal.get(Calendar.YEAR))
				+ "年"
				+ Integer.toString((cal.get(Calendar.MONTH) + 1))
				+ "月" + Integer.toString(cal.get(Calendar.DATE)) + "日");

	}

	/**
	 * String date1 字符串时间1 String date2 字符串时间2 前者早于或等于后者 return true。 前者晚
	 * false.
	 */
	public static boolean compareDate(String date1, String date2) {
		Date d1 = null;
		Date d2 = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
		try {
			d1 = sdf.parse(date1);
			d2 = sdf.parse(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Compares epoch milliseconds, and equal dates also give true. parse reads only a leading
		// match, so any trailing time text is ignored.
		if (d1.getTime() < d2.getTime() || d1.getTime() == d2.getTime()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 使用新浪的短网址API服务来获取短连接
	 *
	 * @param longUrl
	 * @return 短网址
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String getShortUrl(String longUrl) throws IOException,
			JSONException {

		StringBuffer sb = new StringBuffer();
		// The long URL is UTF-8 percent-encoded and appended to the query. The request blocks the
		// calling thread, so Android's main thread must not call this.
		URL getUrl = new URL(WEIBO_SHORT_URL_API
				+ URLEncoder.encode(longUrl, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) getUrl
				.openConnection();
		connection.connect();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		reader.close();

		connection.disconnect();

		String short_url = "";

		// Expects a JSON object holding a "urls" array, and takes url_short only when that array
		// has exactly one element; otherwise short_url keeps its initial value. A missing "urls"
		// or "url_short" key throws JSONException.
		JSONArray array = new JSONObject(sb.toString()).getJSONArray("urls");
		if (array != null && array.length() == 1) {
			JSONObject value = new JSONObject(array.get(0).toString());
			if (value != null)
				short_url = value.getString("url_short");
		}
		return short_url;
	}

	public static BigDecimal getDoubleToBigDecimal(Double db) {
		if (db == null) {// 如果传进来的是一个null，则返回一个0
			return BigDecimal.ZERO;
		}
		// Going through Double.toString gives the shortest decimal form rather than the exact
		// binary expansion that new BigDecimal(double) would produce. For example, 2.0 becomes
		// "2.0", is trimmed to "2", and ends as BigDecimal 2 with scale 0.
		BigDecimal bd = new BigDecimal(Double.toString(db));// 类型的转换
		String str = bd.toString();// 把这个类型的这个数，变成字符串存起来
		String trimString = trimStringTailZero(str);// 去除小数末尾无用的零
		return new BigDecimal(trimString);// 再转换成BigDecimal类型
	}

	public static String trimStringTailZero(String str) {
		// Recursively drops one trailing zero at a time while a decimal point is present, then
		// drops a dangling point: "12.300" becomes "12.30" and then "12.3", and "5.00" becomes
		// "5.0", "5." and then "5". A string with no point, such as "100", is returned unchanged.
		if (str.indexOf(".") != -1 && str.charAt(str.length() - 1) == '0') {// 有小数点且末尾是零则去除尾数零
			str = trimStringTailZero(str.substring(0, str.length() - 1));// 递归
		} else if (str.charAt(str.length() - 1) == '.') {// 如果末尾不是零，并且末尾是.则去除.
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 根据图片的文件路径得到图片对象，没有则，返回null
	 *
	 * return 图片对象
	 */
	public static Bitmap getBitmapFormSrc(String src) {
		Bitmap bit = null;
		try {
			// src is resolved as a classpath resource relative to GeneralUtil's package unless it
			// starts with "/". Any exception is swallowed, and the result stays null.
			bit = BitmapFactory.decodeStream(GeneralUtil.class
					.getResourceAsStream(src));
		} catch (Exception e) {

		}
		return bit;

	}

	/**
	 *
	 * 根据秒数得到 剩下的天时分秒
	 *
	 * @param t 时间差 单位秒
	 *
	 * @return long[] 返回值为：{天, 时, 分, 秒}
	 */
	public static long[] getDiff(long t) {
		long nd = 24 * 60 * 60;// 一天的秒数

		long nh = 60 * 60;// 一小时的秒数

		long nm = 60;// 一分钟的秒数

		long ns = 1;// 一秒钟的秒数

		// Splits t seconds using integer division and remainders: 90061 gives {1, 1, 1, 1}, that
		// is 86400 + 3600 + 60 + 1. Days are not capped, and a negative t gives negative parts,
		// because Java remainders keep the dividend's sign.
		long day = t / nd;// 计算差多少天

		long hour = t % nd / nh;// 计算差多少小时

		long min = t % nd % nh / nm;// 计算差多少分钟

		long sec = t % nd % nh % nm / ns;// 计算差多少秒

		long[] _diff = new long[4];
		_diff[0] = day;
		_diff[1] = hour;
		_diff[2] = min;
		_diff[3] = sec;

		return _diff;

	}

	public static void clearArrayList(ArrayList arrayList) {
		// A null list is skipped instead of throwing.
		if (arrayList != null) {
			arrayList.clear();
		}
	}
}
