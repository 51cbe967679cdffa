/*
 * Fills a PersonalBaseInfo in place from one JSON object and returns the same instance, so a call
 * can be chained right after construction.
 */
package com.syvatix.aphone.baseapp.model.personal;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalBaseInfo {
	public String id;
	public String realName;
	public String signature;
	public String upyunPhotoUrl;

	public double balance;
	public int pbCollectCount;
	public int productCollectCount;
	public int visitCount;
	/**
	 * The -1 default only lasts until valueOf runs, which writes optLong's 0 when sellerId is
	 * absent.
	 */
	public long sellerId = -1;
	public boolean isAgent;

	public PersonalBaseInfo valueOf(JSONObject parmJsonObject) throws JSONException {
		this.id = parmJsonObject.optString("id");
		this.realName = parmJsonObject.optString("realName");
		this.signature = parmJsonObject.optString("signature");
		this.upyunPhotoUrl = parmJsonObject.optString("upyunPhotoUrl");

		// A missing balance becomes NaN, while missing counts become 0 and a missing isAgent
		// becomes false.
		this.balance = parmJsonObject.optDouble("balance");
		this.pbCollectCount = parmJsonObject.optInt("pbCollectCount");
		this.productCollectCount = parmJsonObject.optInt("productCollectCount");
		this.visitCount = parmJsonObject.optInt("visitCount");

		this.sellerId = parmJsonObject.optLong("sellerId");
		this.isAgent = parmJsonObject.optBoolean("isAgent");
		return this;
	}

}
