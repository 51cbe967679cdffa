/*
 * A coupon record parsed from JSON. The instance valueOfParam fills one coupon in place, and the
 * static overload walks an array and builds a new CouponInfo for each element.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfo {
    /*id*/
    public String id;
    /*优惠券标题*/
    public String name;
    /*优惠券来源*/
    public String sourceDesc;
    /*优惠券范围*/
    public String rangeDesc;
    /*优惠券使用条件*/
    public String strategyCondition;
    /*优惠券面额*/
    public double strategyAmount;
    /*优惠券有效期*/
    public String validitPeriod;
    /*优惠券平台限制*/
    public String platformLimit;
    /*优惠券配置id*/
    public String couponConfigId;
    /*是否显示布局*/
    public boolean isShow = false;

    /**
     * Copies nine keys straight into fields. Missing string keys become empty strings, and a
     * missing strategyAmount becomes NaN because optDouble without a default returns NaN. isShow
     * is not read from JSON.
     */
    public CouponInfo valueOfParam(JSONObject lotteryJsonItem) throws JSONException {
        this.id = lotteryJsonItem.optString("id");
        this.name = lotteryJsonItem.optString("name");
        this.sourceDesc = lotteryJsonItem.optString("sourceDesc");
        this.rangeDesc = lotteryJsonItem.optString("rangeDesc");
        this.strategyCondition = lotteryJsonItem.optString("strategyCondition");
        this.strategyAmount = lotteryJsonItem.optDouble("strategyAmount");
        this.validitPeriod = lotteryJsonItem.optString("validitPeriod");
        this.platformLimit = lotteryJsonItem.optString("platformLimit");
        this.couponConfigId = lotteryJsonItem.optString("couponConfigId");
        return this;
    }

    /**
     * Returns one coupon per element in array order, and an empty array gives an empty list.
     * getJSONObject throws JSONException on a non-object element, so one bad element fails the
     * whole call and no partial list is returned.
     */
    public static List<CouponInfo> valueOfParam(JSONArray parmJsonArray) throws JSONException {
        List<CouponInfo> ms = new ArrayList<CouponInfo>();
        JSONObject _object;
        for (int i = 0; i < parmJsonArray.length(); i++) {
            _object = parmJsonArray.getJSONObject(i);
            ms.add(new CouponInfo().valueOfParam(_object));
        }
        return ms;
    }
}
