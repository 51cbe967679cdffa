/*
 * Fills this object from a create-order JSON response and returns it: guarantee amount, sharing
 * info, total amount, an optional consignee, and an AmountInfo holding order amount lines and
 * coupons. Each call replaces amountInfo with a new AmountInfo before appending to it. consignee
 * is assigned only when the response has one, so an earlier value survives otherwise.
 */
package com.syvatix.aphone.baseapp.model.buyer;

import com.syvatix.aphone.baseapp.model.common.AmountInfo;
import com.syvatix.aphone.baseapp.model.common.OrderAmountListInfo;
import com.syvatix.aphone.baseapp.model.common.OrderCouponInfo;
import com.syvatix.aphone.baseapp.model.user.ConsigneeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderInfo {

    /**
     * 保证金
     */
    public double guaranteeAmount;
    public String sharingInfo;
    public ConsigneeInfo consignee;
    /**
     * 金额信息
     */
    public AmountInfo amountInfo;
    /**
     * 总金额
     */
    public Double amount;

    public CreateOrderInfo valueOfParam(JSONObject json) throws JSONException {
        // getDouble throws JSONException when guaranteeAmount is missing or not numeric, while
        // amount uses optDouble and becomes NaN instead.
        guaranteeAmount = json.getDouble("guaranteeAmount");
        sharingInfo = json.optString("sharingInfo");
        amount = json.optDouble("amount");


        amountInfo = new AmountInfo();
        // Inside this block every field uses get calls, so a consignee object lacking receivingId,
        // name, mobile, region or address throws. The id comes from receivingId.
        if (json.optJSONObject("consignee") != null) {
            consignee = new ConsigneeInfo();
            consignee.id = json.getJSONObject("consignee").getLong("receivingId");
            consignee.name = json.getJSONObject("consignee").getString("name");
            consignee.mobile = json.getJSONObject("consignee").getString("mobile");
            consignee.region = json.getJSONObject("consignee").getString("region");
            consignee.address = json.getJSONObject("consignee").getString("address");
        }
        // Without an amountInfo object the field stays an empty AmountInfo rather than null.
        if (json.optJSONObject("amountInfo") != null) {
            amountInfo.orderAmount = json.optJSONObject("amountInfo").optDouble("orderAmount");
            amountInfo.preferentialAmount = json.optJSONObject("amountInfo").optDouble("preferentialAmount");
            if (json.optJSONObject("amountInfo").optJSONArray("orderAmountList") != null) {
                for (int i = 0; i < json.optJSONObject("amountInfo").optJSONArray("orderAmountList").length(); i++) {
                    // getJSONObject throws if an array element is not an object.
                    JSONObject obj = json.optJSONObject("amountInfo").optJSONArray("orderAmountList").getJSONObject(i);
                    OrderAmountListInfo info = new OrderAmountListInfo();
                    info.keyword = obj.optString("keyword");
                    info.type = obj.optInt("type");
                    info.value = obj.optDouble("value");
                    amountInfo.listInfo.add(info);
                }
            }


            if (json.optJSONObject("amountInfo").optJSONArray("orderCouponList") != null) {
                for (int i = 0; i < json.optJSONObject("amountInfo").optJSONArray("orderCouponList").length(); i++) {
                    JSONObject obj = json.optJSONObject("amountInfo").optJSONArray("orderCouponList").getJSONObject(i);
                    OrderCouponInfo info = new OrderCouponInfo();
                    // couponAmount falls back to 0 when missing, unlike the orderAmount and value
                    // reads, which give NaN.
                    info.couponAmount = obj.optDouble("couponAmount", 0);
                    info.couponDesc = obj.optString("couponDesc");
                    info.overdueTime = obj.optString("overdueTime");
                    info.sourceType = obj.optInt("sourceType");
                    info.couponId = obj.optString("couponId");
                    info.useCoupon = obj.optInt("useCoupon");
                    amountInfo.orderCouponInfo.add(info);
                }

            }


        }


        return this;
    }







}
