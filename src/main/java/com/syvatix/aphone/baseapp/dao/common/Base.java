/*
 * Client calls for app-level data: version check, startup loading, cloud storage info, customer
 * service contact and tips. Each one sends form parameters through HttpUtil.getString, parses the
 * reply with JsonParser and lets bagMap fill the status of a result bag. Every public method
 * catches any exception, logs it, and returns the bag with isOk false and a fixed message instead
 * of throwing. startupLoad is the one path that touches the local database: it reads the stored
 * region version to send with the request and, when the reply asks for it, rewrites the region
 * table inside a transaction. Several replies also feed static holders such as SoftUpdateInfo,
 * UpYun and UserInfo.
 */
package com.syvatix.aphone.baseapp.dao.common;

import android.database.Cursor;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.UpYun;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.SoftUpdateInfo;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.util.JsonParser;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基础API
 */
public class Base extends BaseAPI {
	/**
	 * 版本检测
	 */
	public MessageBag versionCheck(int sequence, int type) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sequence", Integer
					.toString(sequence)));
			params.add(new BasicNameValuePair("type", Integer
					.toString(type)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/client/version/check", params));
			bagMap(msgBag, jsonBag);
			// Update details are parsed only once bagMap has marked the reply ok, and they go to
			// SoftUpdateInfo rather than into the returned bag.
			if (msgBag.isOk) {
				SoftUpdateInfo.valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			// Network, parse and missing-key errors all end here, so callers only need to check
			// isOk and message.
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "版本检测失败";
		}
		return msgBag;
	}

	/**
	 * 应用启动加载
	 */
	public ServicePhoneBag startupLoad(int appSequence) {
		ServicePhoneBag msgBag = new ServicePhoneBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("appSequence", Integer
					.toString(appSequence)));
			params.add(new BasicNameValuePair("appType", "0"));
			// The region version stored locally is sent with the request, and the reply's
			// regionList carries an update flag that cache acts on. If reading that version
			// throws, the catch below fails the call before any request is made.
			params.add(new BasicNameValuePair("regionVersion", Float
					.toString(this.getCurrentVersion())));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/client/startup/load", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// App新版本相关数据
				SoftUpdateInfo.valueOf(jsonBag.dataJson
						.getJSONObject("appVersionInfo"));
				// Each get* call here throws when its key is missing, which sends the whole call
				// to the catch. Steps already done, such as the SoftUpdateInfo and UpYun updates
				// or a region write that cache has committed, stay in place.
				UpYun.valueOf(jsonBag.dataJson.getJSONArray("upyunStorageList"));
				// 处理区域更新
				cache(jsonBag.dataJson.getJSONObject("regionList"));

				// 服务客服电话
				JSONObject serviceJson = jsonBag.dataJson
						.getJSONObject("serviceAboutInfo");
				msgBag.servicePhone = serviceJson.getString("servicePhone");
				msgBag.serviceTime = serviceJson.getString("serviceTime");
				msgBag.serviceUserId = serviceJson
						.getLong("customServiceUserId");
				msgBag.servicePhotoUrl = serviceJson
						.getString("customServicePhotoUrl");
				// 为IM数据赋值
				UserInfo.setCustomServiceUserId(msgBag.serviceUserId);
				// The customer service id and photo URL are copied into UserInfo as well as
				// returned in the bag.
				UserInfo.setCustomServicePhotoUrl(msgBag.servicePhotoUrl);
				// 获取启动图
				JSONObject bootScreenInfoJson = jsonBag.dataJson
						.optJSONObject("bootScreenInfo");
				// bootScreenInfo is optional: optJSONObject gives null when it is absent, leaving
				// item unset, and optString gives an empty string when the URL key is missing.
				if (bootScreenInfoJson != null) {
					msgBag.item = bootScreenInfoJson.optString("bootScreenUrl");
				}
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "版本检测失败";
		}
		return msgBag;
	}
	
	/**
	 * 获取又拍云信息
	 */
	public MessageBag getUpyun() {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(
					"https@/v2_0/client/upyun/storage/list", params));
			bagMap(msgBag, jsonBag);
			
			// Unlike the other calls, this reads the storage list without checking isOk, from the
			// "data" array of the parseWholeJson result; if that array is missing, getJSONArray
			// throws and the bag is marked failed.
			UpYun.valueOf(jsonBag.dataJson.getJSONArray("data"));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/**
	 * 获取客服电话
	 */
	public ServicePhoneBag getServicPhone() {
		ServicePhoneBag msgBag = new ServicePhoneBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/client/service/about/phone", params));
			bagMap(msgBag, jsonBag);

			if (msgBag.isOk) {
				// These are the same fields startupLoad reads from serviceAboutInfo, but here they
				// are read directly from dataJson; any missing key throws and marks the bag
				// failed.
				msgBag.servicePhone = jsonBag.dataJson.getString("servicePhone");
				msgBag.serviceTime = jsonBag.dataJson.getString("serviceTime");
				msgBag.serviceUserId = jsonBag.dataJson.getLong("customServiceUserId");
				msgBag.servicePhotoUrl = jsonBag.dataJson.getString("customServicePhotoUrl");

				// 为IM数据赋值
				UserInfo.setCustomServiceUserId(msgBag.serviceUserId);
				UserInfo.setCustomServicePhotoUrl(msgBag.servicePhotoUrl);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/**
	 * 获取提示语
	 * 
	 * @param type 类型
	 */
	public MessageBag getTips(int type) {
		// Passes an empty order id, which the two-argument overload checks with StrUtil.isEmpty
		// before adding the customOrderId parameter.
		return this.getTips(type, "");
	}
	
	/**
	 * 获取提示语
	 * 
	 * @param type
	 *            类型
	 * @param customOrderId
	 *            订单ID
	 */
	public MessageBag getTips(int type, String customOrderId) {
		ServicePhoneBag msgBag = new ServicePhoneBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("type", Integer.toString(type)));
			if (!StrUtil.isEmpty(customOrderId))
				params.add(new BasicNameValuePair("customOrderId", customOrderId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/custom/get/tips", params));
			bagMap(msgBag, jsonBag);

			if (msgBag.isOk) {
				// The tip text is returned as a string in item.
				msgBag.item = jsonBag.dataJson.getString("tips");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取提示语失败";
		}
		return msgBag;
	}
	
	// 处理数据
	private void cache(JSONObject jsonBag) throws Exception {
		try {
			// getBoolean throws if "update" is absent, so a regionList without that flag fails the
			// startup load; when the flag is false, nothing is written.
			boolean isNeedUpdate = jsonBag.getBoolean("update");
			if (isNeedUpdate) {
				try {
					String sql;
					// Every write below runs between beginTransaction and endTransaction.
					// setTransactionSuccessful is reached only after the last row is written, so
					// an exception ends the transaction without that mark.
					APPProxy.db.beginTransaction();

					// 更新版本
					sql = "update regionVersion set version="
							+ Double.toString(jsonBag.getDouble("version"));
					APPProxy.dbHelper.execSQL(sql);
					sql = "update regionVersion set version="
							+ Double.toString(jsonBag.getDouble("version"));
					APPProxy.dbHelper.execSQL(sql);

					// 循环处理
					JSONArray ar = jsonBag.getJSONArray("list");
					for (int j = 0; j < ar.length(); j++) {
						JSONObject item = ar.getJSONObject(j);
						// Deleting by id first means the insert that follows replaces any stored
						// row with the same id.
						sql = "delete from region where id=" + item.getLong("id");
						APPProxy.dbHelper.execSQL(sql);
						// 文本值中的双引号需转义
						sql = "insert into region(id,name,parentId,anArea,haveNode) values("
								+ item.getLong("id")
								+ ","
								+ "\""
								+ item.getString("name").replace("\"", "\"\"")
								+ "\","
								+ item.getLong("parentId")
								+ ","
								+ "\""
								+ item.optString("anArea").replace("\"", "\"\"")
								+ "\","
								+ (item.getBoolean("haveNode") ? 1 : 0) + ")";
						sql += "; ";
						// Text values are wrapped in double quotes with inner quotes doubled, so a
						// name Ab"c is written as "Ab""c". haveNode true is stored as 1 and false
						// as 0, and a missing anArea becomes an empty string through optString.
						APPProxy.dbHelper.execSQL(sql);
					}
					APPProxy.db.setTransactionSuccessful();
				} catch (Exception ex) {
					throw ex;
				} finally {
					APPProxy.db.endTransaction();
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	// 获取当前版本
	private float getCurrentVersion() throws Exception {
		float resultValue = 0;
		try {
			String sql = "select version from regionVersion";
			Cursor cursor = APPProxy.dbHelper.rawQuery(sql, null);
			try {
				// Every row is read and the last row's value is kept; an empty table leaves the
				// result at 0, so the request then sends "0.0".
				while (cursor.moveToNext()) {
					resultValue = cursor.getFloat(0);
				}
			} catch (Exception e) {
				throw e;
			} finally {
				// The cursor is closed in finally whether the loop finishes or throws.
				cursor.close();
			}
		} catch (Exception ex) {
			throw ex;
		}
		return resultValue;
	}
}
