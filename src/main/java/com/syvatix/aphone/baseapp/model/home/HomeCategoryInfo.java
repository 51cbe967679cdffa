/*
 * Parses a JSON array of home page category blocks, each with an id, a name, a visit source and a
 * product list. valueOfParm builds one HomeCategoryInfo per element and fills each product list
 * through valueOfPeriodItem. ProductInfo is a non-static inner class, so products are created
 * through the instance running the parse.
 */
package com.syvatix.aphone.baseapp.model.home;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页精选品牌分类
 */
public class HomeCategoryInfo {

    /**
     * 分类Id
     */
    public long categoryId;

    /**
     * 分类名称
     */
    public String categoryName;

    /**
     * 来源
     */
    public int visitSource;

    /**
     * 商品列表
     */
    public List<ProductInfo> productList;

    /**
     * productList starts empty, and valueOfParm replaces it with the parsed list.
     */
    public HomeCategoryInfo() {
        productList = new ArrayList<ProductInfo>();
    }

    /**
     * parmJsonArray must not be null, since length() is called on it directly. Each element must
     * also carry a productList array, because getJSONArray throws JSONException when it is missing
     * and the whole parse stops.
     */
    public List<HomeCategoryInfo> valueOfParm(JSONArray parmJsonArray)
            throws JSONException {

        List<HomeCategoryInfo> categoryList = new ArrayList<HomeCategoryInfo>();

        for (int i = 0; i < parmJsonArray.length(); i++) {
            JSONObject jsonObject = parmJsonArray.getJSONObject(i);

            HomeCategoryInfo _info = new HomeCategoryInfo();

            _info.categoryId = jsonObject.optLong("categoryId");
            _info.categoryName = jsonObject.optString("categoryName");
            _info.visitSource = jsonObject.optInt("visitSource");
            _info.productList = this.valueOfPeriodItem(jsonObject
                    .getJSONArray("productList"));

            categoryList.add(_info);
        }

        return categoryList;
    }

    /**
     * Returns a new list, empty when the array is null.
     */
    private List<ProductInfo> valueOfPeriodItem(JSONArray parmJsonArray)
            throws JSONException {
        List<ProductInfo> productItem = new ArrayList<HomeCategoryInfo.ProductInfo>();
        if (parmJsonArray != null) {
            for (int i = 0; i < parmJsonArray.length(); i++) {
                JSONObject jsonObject = parmJsonArray.getJSONObject(i);

                ProductInfo _info = new ProductInfo();

                _info.id = jsonObject.optLong("id");
                // "!s" is appended to every image URL, so a missing upyunUrl becomes "!s".
                _info.upyunUrl = jsonObject.optString("upyunUrl") + "!s";
                _info.name = jsonObject.optString("name");
                // A missing price reads as NaN, not 0.
                _info.price = jsonObject.optDouble("price");

                productItem.add(_info);
            }
        }

        return productItem;
    }

    public class ProductInfo {
        public long id;
        public String upyunUrl;
        public String name;
        public double price;
    }

}
