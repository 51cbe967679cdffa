/*
 * Turns a JSON array of product objects into a list of BrandProductInfo, one new instance per
 * element, in array order. The reads use org.json opt getters, so a missing key gives 0, an empty
 * string, or NaN for the two prices instead of an error. The four activity fields are overwritten
 * only when the element has a marketActivityProductInfo object. Otherwise they keep their declared
 * defaults of empty string and 0.
 */
package com.syvatix.aphone.baseapp.model.brand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 */
public class BrandProductInfo {

    /**
     * 商品id
     */
    public long productId;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品图片
     */
    public String upyunUrl;
    /**
     * 统计值
     */
    public String statTab;

    /**
     * Kept as the raw string from the sharingAmount key and not parsed as a number.
     */
    public String sharingAmount;
    /**
     * 销售价格
     */
    public double price;
    /**
     * 结算价格
     */
    public double groupsPrice;

    /**
     * 商品进入来源
     */
    public int visitSource;

    /**
     * 活动id
     */
    public String mapId = "";
    /**
     * 活动价格描述
     */
    public String priceDescription = "";
    /**
     * 活动类型
     */
    public int type = 0;
    /**
     * 折扣描述
     */
    public String discountDesc = "";

    /**
     * Ignores the receiver's own fields, so it can be called on any instance. An empty array
     * yields an empty list.
     */
    public List<BrandProductInfo> valueOfParam(JSONArray jsonArray) throws JSONException {
        List<BrandProductInfo> list = new ArrayList<BrandProductInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Throws ClassCastException if an array element is not a JSON object.
            JSONObject sub_json = (JSONObject) jsonArray.get(i);
            BrandProductInfo productInfo = new BrandProductInfo();
            productInfo.productId = sub_json.optLong("productId");
            productInfo.name = sub_json.optString("name");
            // The !s suffix is appended unconditionally, so a missing upyunUrl becomes just "!s".
            productInfo.upyunUrl = sub_json.optString("upyunUrl") + "!s";
            productInfo.statTab = sub_json.optString("statTab");
            productInfo.price = sub_json.optDouble("price");
            productInfo.groupsPrice = sub_json.optDouble("groupsPrice");
            productInfo.visitSource=sub_json.optInt("visitSource");
            productInfo.sharingAmount=sub_json.optString("sharingAmount");
            JSONObject activity=sub_json.optJSONObject("marketActivityProductInfo");
            if(activity!=null) {
                productInfo.mapId=activity.optString("mapId");
                productInfo.priceDescription=activity.optString("priceDescription");
                productInfo.type=activity.optInt("type");
                productInfo.discountDesc=activity.optString("discountDesc");
            }

            list.add(productInfo);
        }
        return list;
    }


}
