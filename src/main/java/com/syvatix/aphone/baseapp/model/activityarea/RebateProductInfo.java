/*
 * A rebate record for one sold product. The instance valueOfParam fills itself, and the static one
 * maps a JSON array to a list.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RebateProductInfo {

    public long productId;

    public String productUrl;

    public String productName;

    public String buyerName;

    public double rebateMoney;

    public String rebateScale;

    public int status;

    public String rebateTime;

    public double totalMoney;

    public String createTime;

    /**
     * Reads ten keys. A missing productId or status gives 0, missing totalMoney or rebateMoney
     * gives NaN, and missing strings give empty strings. Returns this so it can be chained.
     */
    public RebateProductInfo valueOfParam(JSONObject josnItem) throws JSONException {
        this.productId = josnItem.optLong("productId");
        this.productUrl = josnItem.optString("productUrl");
        this.productName = josnItem.optString("productName");
        this.buyerName = josnItem.optString("buyerName");
        this.status = josnItem.optInt("status");
        this.totalMoney = josnItem.optDouble("totalMoney");
        this.rebateMoney = josnItem.optDouble("rebateMoney");
        this.rebateScale = josnItem.optString("rebateScale");
        this.createTime = josnItem.optString("createTime");
        this.rebateTime = josnItem.optString("rebateTime");
        return this;
    }
    
    /*
     * 解析参数JsonArray对象,转为RebateProductInfo对象
     */
    public static List<RebateProductInfo> valueOfParam(JSONArray parmJsonArray) throws JSONException {
    	// Builds one new object per element, in order. A non-object element makes getJSONObject
    	// throw, and the whole list is lost.
    	List<RebateProductInfo> ms = new ArrayList<RebateProductInfo>();
        JSONObject _object;
        for (int i = 0; i < parmJsonArray.length(); i++) {
            _object = parmJsonArray.getJSONObject(i);
            ms.add(new RebateProductInfo().valueOfParam(_object));
        }
        return ms;
    }
}
