/*
 * A flash-sale product. valueOfParm ignores the receiver's fields and turns a JSON array into a
 * new list of products, one for each element.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecKillProduct {

    /*秒杀标识*/
    public String mapId;

    /*产品标识*/
    public long productId;

    /*图片链接*/
    public String upyunUrl;

    /*产品名称*/
    public String name;

    /*价格*/
    public double price;

    /*秒杀价格*/
    public double realPrice;

    /*总数量*/
    public double totalQuantity;

    /*剩余数量*/
    public double restQuantity;

    public int visitSource;

    public String sharingAmount;

    /*
     * 解析参数JsonArray对象,转为SecKillProduct对象
     */
    public List<SecKillProduct> valueOfParm(JSONArray parmJsonArray) throws JSONException {

        List<SecKillProduct> products = new ArrayList<SecKillProduct>();
        // A null array yields an empty list rather than an exception.
        if (parmJsonArray == null) return products;
        for (int i = 0; i < parmJsonArray.length(); i++) {
            // Throws JSONException on a non-object element, and everything built so far is
            // dropped.
            JSONObject _object = parmJsonArray.getJSONObject(i);
            SecKillProduct _product = new SecKillProduct();
            _product.mapId = _object.optString("mapId");
            // A missing productId gives 0. Missing price, realPrice and quantity values give NaN.
            _product.productId = _object.optLong("productId");
            // The literal suffix !s is appended even when upyunUrl is missing. Such a product ends
            // up with just "!s".
            _product.upyunUrl = _object.optString("upyunUrl") + "!s";
            _product.name = _object.optString("name");
            _product.price = _object.optDouble("price");
            _product.realPrice = _object.optDouble("realPrice");
            _product.totalQuantity = _object.optDouble("totalQuantity");
            _product.restQuantity = _object.optDouble("restQuantity");
            _product.visitSource = _object.optInt("visitSource");
            _product.sharingAmount = _object.optString("sharingAmount");
            products.add(_product);
        }
        return products;
    }
}
