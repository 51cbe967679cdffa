/*
 * Wraps the special-offer period endpoints as blocking calls that each return a MessageBag instead
 * of throwing. Every method builds a list of name/value parameters, fetches the response string
 * through HttpUtil.getString, parses it with JsonParser, and passes the JsonBag to the inherited
 * bagMap before reading any data. Model objects are built from dataJson only when isOk is still
 * true after bagMap, going into item for single results or list for paged ones. Any exception
 * along the way is logged and turned into isOk=false with a fixed message, so callers check isOk
 * rather than catch.
 */
package com.syvatix.aphone.baseapp.dao.activityarea;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityShare;
import com.syvatix.aphone.baseapp.model.activityarea.PeriodProductList;
import com.syvatix.aphone.baseapp.model.activityarea.PreferentialPeriodDetail;
import com.syvatix.aphone.baseapp.model.activityarea.PreferentialPeriodList;
import com.syvatix.aphone.baseapp.model.common.AdvertInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SpecialOfferse extends BaseAPI {
	/**
	 * Stays null until the first getInstance call creates the shared object.
	 */
	private static SpecialOfferse _instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SpecialOfferse getInstance() {
		if (_instance == null)
			_instance = new SpecialOfferse();
		return _instance;
	}

	/**
	 * 查询特惠期刊详情头部信息
	 * 
	 * @param marketActivityPeriodId
	 *            期刊Id
	 * @return
	 */
	public MessageBag<PreferentialPeriodDetail> getPrefentPerodDetail(
			String marketActivityPeriodId) {
		MessageBag<PreferentialPeriodDetail> msgBag = new MessageBag<PreferentialPeriodDetail>();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("marketActivityPeriodId",
					marketActivityPeriodId));

			// The detail fields sit directly on dataJson from parseJson, unlike the list methods,
			// which read a nested "data" array.
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/activity/preferential/period/detail", params));
			// bagMap must run first, because the isOk check below decides whether dataJson is read
			// at all.
			bagMap(msgBag, jsonBag);

			if (msgBag.isOk) {
				PreferentialPeriodDetail preferentialPeriodDetail = new PreferentialPeriodDetail();
				preferentialPeriodDetail.desc = jsonBag.dataJson
						.optString("desc");
				// restTime falls back to 0 when the key is missing, and the optString fields fall
				// back to an empty string, so a sparse response still yields an item.
				preferentialPeriodDetail.restTime = jsonBag.dataJson
						.optLong("restTime", 0);
				preferentialPeriodDetail.upyunUrl = jsonBag.dataJson
						.optString("upyunUrl");
				preferentialPeriodDetail.advertList = new AdvertInfo()
						.valueOfAdvert(jsonBag.dataJson.optJSONArray("advert"));
				msgBag.item = preferentialPeriodDetail;
			}
		} catch (Exception ex) {
			// Any failure, including a network error or malformed JSON, ends here, and the caller
			// sees only isOk=false and this message.
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取特惠专场详情失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 查询特惠期刊列表
	 * 
	 * @param classType
	 *            品类
	 * @return
	 */
	public MessageBag<PreferentialPeriodList> getPrefentPerodList(
			int classType, int page, int pageSize) {
		MessageBag<PreferentialPeriodList> msgBag = new MessageBag<PreferentialPeriodList>();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));
			params.add(new BasicNameValuePair("classType", Integer
					.toString(classType)));
			// The list endpoints go through parseWholeJson, and the page items are read from the
			// "data" array inside dataJson.
			JsonBag jsonBag = JsonParser
					.parseWholeJson(HttpUtil
							.getString(
									"/v2_0/activity/preferential/period/classtype/list",
									params));
			bagMap(msgBag, jsonBag);

			if (msgBag.isOk) {
				List<PreferentialPeriodList> preferentialPeriodList = new ArrayList<PreferentialPeriodList>();
				// optJSONArray returns null when "data" is missing or is not an array, and the
				// length call then throws. The catch block then reports the whole call as failed
				// rather than returning an empty list.
				if (jsonBag.dataJson.optJSONArray("data").length() != 0) {
					for (int i = 0; i < jsonBag.dataJson.optJSONArray("data")
							.length(); i++) {
						JSONObject josn = jsonBag.dataJson.optJSONArray("data")
								.getJSONObject(i);

						PreferentialPeriodList preferentialPeriod = new PreferentialPeriodList();
						preferentialPeriod.desc = josn.optString("desc");
						// id is kept as a string here and is what getPreferPeriodList and
						// getPrefentPerodDetail take as marketActivityPeriodId.
						preferentialPeriod.id = josn.optString("id");
						preferentialPeriod.name = josn.optString("name");
						preferentialPeriod.restTimeDesc = josn
								.optString("restTimeDesc");
						preferentialPeriod.upyunUrl = josn
								.optString("upyunUrl");
						preferentialPeriodList.add(preferentialPeriod);
					}
				}
				// An empty "data" array still gives isOk with an empty list rather than a null
				// one.
				msgBag.list = preferentialPeriodList;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取特惠专场列表失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 查询特惠期刊商品列表
	 * 
	 * @param marketActivityPeriodId
	 *            期刊Id
	 * @return
	 */
	public MessageBag<PeriodProductList> getPreferPeriodList(int sort,
			String marketActivityPeriodId, int page, int pageSize) {
		MessageBag<PeriodProductList> msgBag = new MessageBag<PeriodProductList>();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));
			params.add(new BasicNameValuePair("sort", Integer.toString(sort)));
			params.add(new BasicNameValuePair("marketActivityPeriodId",
					marketActivityPeriodId));
			JsonBag jsonBag = JsonParser
					.parseWholeJson(HttpUtil
							.getString(
									"/v2_0/activity/preferential/period/product/list",
									params));
			bagMap(msgBag, jsonBag);

			if (msgBag.isOk) {

				// getJSONArray throws when "data" is absent, so a response without it is reported
				// through the catch as a failed product list.
				msgBag.list = new PeriodProductList().valueOfParam(
						jsonBag.dataJson.getJSONArray("data"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取特惠专场商品列表失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 特惠列表分享
	 * @param type
	 * @return
	 */
    public MessageBag specialShare(int type) {
        MessageBag msgBag = new MessageBag<ActivityShare>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("type", Integer.toString(type)));
            // Uses the same endpoint as the periodId overload, but sends only type.
            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/market/share/period", params));
            bagMap(msgBag, jsonBag);

            if (msgBag.isOk) {
                // The share fields are mapped from dataJson as one object into item, not list.
                msgBag.item = new ActivityShare().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取特惠列表分享信息失败";
        }
        return msgBag;
    }

    /**
     * 特惠详情分享
     * @param type
     * @return
     */
    public MessageBag specialShare(String periodId,int type) {
        MessageBag msgBag = new MessageBag<ActivityShare>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("periodId", periodId));
            params.add(new BasicNameValuePair("type", Integer.toString(type)));
            // Same endpoint as the list-share overload, with periodId added ahead of type to ask
            // for one period's share data.
            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/market/share/period", params));
            bagMap(msgBag, jsonBag);

            if (msgBag.isOk) {
                msgBag.item = new ActivityShare().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取特惠详情分享信息失败";
        }
        return msgBag;
    }
}
