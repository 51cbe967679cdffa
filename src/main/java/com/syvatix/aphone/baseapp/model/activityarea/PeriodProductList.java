/*
 * A product in a timed activity. valueOfParam is an instance method, but it leaves the receiver
 * untouched and returns a fresh list of new objects, one for each array element.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodProductList {

    /*产品标识*/
    public long productId;

    /**
     * Filled from the marketActivityProductId key, not from a key named mapId.
     */
    public String mapId;

    /*商品图片*/
    public String upyunUrl;

    /*商品名称*/
    public String name;

    /*商品价格*/
    public Double price;

    /*商品打折文案*/
    public String discountDesc;

    /*商品数量*/
    public Double quantity;

    /*商品特价活动价格*/
    public Double realPrice;

    public int visitSource;

    public String sharingAmount;

    /*
     * 解析参数JsonArray对象,转为PeriodProductList对象
     */
    public List<PeriodProductList> valueOfParam(JSONArray jsonArray) throws JSONException {
        // The receiver's fields are never written, so any instance works as the caller, e.g. new
        // PeriodProductList().valueOfParam(arr).
        List<PeriodProductList> products = new ArrayList<PeriodProductList>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // The cast throws ClassCastException, not JSONException, when an element is not an
            // object.
            JSONObject josnItem = (JSONObject) jsonArray.get(i);
            PeriodProductList product = new PeriodProductList();
            product.discountDesc = josnItem.optString("discountDesc");
            product.name = josnItem.optString("name");
            // price, quantity and realPrice are boxed Doubles that hold NaN, not null, when the
            // key is missing.
            product.price = josnItem.optDouble("price");
            product.mapId = josnItem.optString("marketActivityProductId");
            // A missing productId becomes -1, while the other numbers fall back to NaN or 0.
            product.productId = josnItem.optLong("productId", -1);
            product.quantity = josnItem.optDouble("quantity");
            product.realPrice = josnItem.optDouble("realPrice");
            product.upyunUrl = josnItem.optString("upyunUrl");
            product.visitSource = josnItem.optInt("visitSource");
            product.sharingAmount = josnItem.optString("sharingAmount");
            products.add(product);
        }
        return products;
    }
}
