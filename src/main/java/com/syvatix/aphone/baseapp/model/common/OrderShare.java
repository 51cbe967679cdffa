/*
 * Share content for an order, filled from a JSON object whose key names differ from the field
 * names.
 */
package com.syvatix.aphone.baseapp.model.common;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderShare {
	/**
	 * 标题
	 */
	public String   topic;
	
	/**
	 * 描述
	 */
	public String   content;
	
	/**
	 * 图片链接
	 */
	public String   imgUrl;
	
	/**
	 * 地址链接
	 */
	public String   url;
	
	
	/**
	 * topic and content start empty, while imgUrl and url stay null until valueOfParam runs.
	 */
	public OrderShare(){
		this.topic   = "";
		this.content = "";
	}
	
	
	public OrderShare valueOfParam(JSONObject paramJSONObject) throws JSONException{
		
		this.topic   = paramJSONObject.optString("customTopic");
		this.content = paramJSONObject.optString("content");
		// The suffix is always appended, so a missing upyunUrl yields just "!ss".
		this.imgUrl  = paramJSONObject.optString("upyunUrl")+"!ss";
		this.url     = paramJSONObject.optString("shareUrl");
		
		return this;
	}
	
}
