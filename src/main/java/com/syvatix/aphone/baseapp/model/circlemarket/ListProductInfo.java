/*
 * Builds product list entries from JSON. The single-object valueOfParam fills this instance and
 * returns it. The array overload runs it on a new instance for each element and returns them in
 * array order. Core fields use get lookups and throw JSONException when missing; the rest use opt
 * lookups and fall back to empty strings or zero.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 *
 */
public class ListProductInfo {

    public long productId;
    public double price;
    public double groupsPrice;
    public String name;
    public String unitName;
    public String lastEditTime;
    public String upyunUrl;
    public int delivery_mode;
    public String provenance;
    public String sellerRealName;
    public long sellerId;
    public String sellerUpyunPhotoUrl;
    public String statTab;
    public int visitSource;
    public String sharingAmount;
    public String rulesContent;

    /**
     * These four keep their initial values unless a marketActivityProductInfo object is present.
     */
    public String mapId = "";
    public String priceDescription = "";
    public int type = 0;
    public String discountDesc = "";



    public ListProductInfo valueOfParam(JSONObject paramJSONObject) throws JSONException {
        // productId, name, price, groupsPrice and upyunUrl are required; a missing one aborts the
        // parse with JSONException, after earlier fields have already been written.
        this.productId = paramJSONObject.getLong("productId");
        this.name = paramJSONObject.getString("name");
        this.price = paramJSONObject.getDouble("price");
        this.groupsPrice = paramJSONObject.getDouble("groupsPrice");
        this.unitName = paramJSONObject.optString("unitName");
        this.provenance = paramJSONObject.optString("provenance");
        this.delivery_mode = paramJSONObject.optInt("deliveryMode");
        this.lastEditTime = paramJSONObject.optString("lastEditTime");
        this.upyunUrl = paramJSONObject.getString("upyunUrl") + "!s";
        this.statTab = paramJSONObject.optString("statTab");
        this.rulesContent = paramJSONObject.optString("rulesContent");
        this.visitSource = paramJSONObject.optInt("visitSource");
        this.sharingAmount = paramJSONObject.optString("sharingAmount");


        JSONObject sellerInfoJSONObject = paramJSONObject.optJSONObject("sellerInfo");
        // sellerInfo is optional, but once present all three of its keys are required. Without it,
        // sellerId stays 0 and the two strings stay null.
        if (sellerInfoJSONObject != null) {
            this.sellerId = sellerInfoJSONObject.getLong("sellerId");
            this.sellerRealName = sellerInfoJSONObject.getString("sellerRealName");
            this.sellerUpyunPhotoUrl = sellerInfoJSONObject.getString("sellerUpyunPhotoUrl");
        }

        JSONObject marketActivityProductInfo = paramJSONObject.optJSONObject("marketActivityProductInfo");
        if (marketActivityProductInfo!=null){
            this.mapId = marketActivityProductInfo.optString("mapId");
            this.priceDescription = marketActivityProductInfo.optString("priceDescription");
            // optInt gives 0 for a missing type, the same as the field's initial value.
            this.type = marketActivityProductInfo.optInt("type");
            this.discountDesc = marketActivityProductInfo.optString("discountDesc");
        }
        return this;
    }

    public List<ListProductInfo> valueOfParam(JSONArray paramJSONObject,int display_width) throws JSONException {
        List<ListProductInfo> arrFriend = new ArrayList<ListProductInfo>();

        // An element that is not a JSON object makes the cast throw ClassCastException, so one bad
        // element fails the whole list and nothing is returned.
        for (int i = 0; i < paramJSONObject.length(); i++) {
            JSONObject jsonItem = (JSONObject) paramJSONObject.get(i);
            arrFriend.add(new ListProductInfo().valueOfParam(jsonItem));
        }

        return arrFriend;
    }
}
