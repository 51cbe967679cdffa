/*
 * Holds one advert and turns a JSON array of adverts into a list of them, one entry per array
 * element. valueOfAdvert ignores the instance it is called on, so callers use a throwaway
 * AdvertInfo to reach it.
 */
package com.syvatix.aphone.baseapp.model.common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告信息实体
 */
public class AdvertInfo {
	/**
	 * 类型
	 */
	public int type;
	
	/**
	 * 广告名称
	 */
	public String name;
	
	/**
	 * 又拍云图片
	 */
	public String upyunUrl;
	
	/**
	 * 链接
	 */
	public String url;
	
	/**
	 * 广告活动id
	 */
	public long adId;
	
	/**
	 * 来源
	 */
	public int visitSource;
	
	/**
	 *解析广告实体数组
	 * @param parmJsonArray
	 * @return
	 * @throws JSONException 
	 */
	public  List<AdvertInfo> valueOfAdvert(JSONArray parmJsonArray) throws JSONException{
		//广告实体数组
		List<AdvertInfo>  listAdvertInfo = new ArrayList<AdvertInfo>();
		
		//数据判断空
		if(parmJsonArray==null)
		   return listAdvertInfo;
		
		//数据转换
		for(int i=0;i<parmJsonArray.length();i++){
			// getJSONObject throws JSONException if an element is not an object, which aborts the
			// whole parse, so no partial list is returned.
			JSONObject jsonObject  = parmJsonArray.getJSONObject(i);
			
			AdvertInfo _advert = new AdvertInfo();
			
			// The opt getters do not throw. A missing key gives 0 for numbers and an empty string
			// for text, so an absent field looks the same as a real zero.
			_advert.type               = jsonObject.optInt("type");
			_advert.name               = jsonObject.optString("name");
			_advert.upyunUrl           = jsonObject.optString("upyunUrl");
			_advert.url                = jsonObject.optString("url");
			_advert.adId               = jsonObject.optLong("adId");
			_advert.visitSource        = jsonObject.optInt("visitSource");
			
			listAdvertInfo.add(_advert);
		}
		
		//返回实体数据
		return listAdvertInfo;
	}
	
}
