/*
 * Search filter data: categories plus a full brand list and a hot brand list, all rebuilt from one
 * JSON object by valueOfParam. Brand entries take only id, name and upyunUrl. Category parsing is
 * handed to Category.valueOfParam together with the addCategory flag.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import com.syvatix.aphone.baseapp.model.circlemarket.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNavigationInfo {

    /**
     * Replaced with the result of Category.valueOfParam when the category array has entries.
     * Otherwise it stays the empty list set at the start of parsing.
     */
    public List<Category> categoryList;

    /*品牌列表*/
    public List<BrandList> brandList;

    /*热门品牌列表*/
    public List<BrandList> hotBrandList;
    /*
     * 解析参数josnObject对象,转为SearchNavigationInfo对象
     */
    public SearchNavigationInfo valueOfParam(JSONObject josnItem,boolean addCategory) throws JSONException {
    	// All three lists are replaced, so none holds entries from an earlier call. Each stays
    	// empty when its key is absent or its array has length zero.
    	categoryList = new ArrayList<Category>();
    	brandList = new  ArrayList<BrandList>();
    	hotBrandList = new  ArrayList<BrandList>();
        // friendPinyinName, which BrandList.compareTo sorts on, is not set here.
        if (josnItem.optJSONArray("brandList") != null && josnItem.optJSONArray("brandList").length() != 0) {
            for (int i = 0; i < josnItem.optJSONArray("brandList").length(); i++) {
                JSONObject josn = josnItem.optJSONArray("brandList").getJSONObject(i);
                BrandList brand = new BrandList();
                brand.id = josn.optString("id");
                brand.name = josn.optString("name");
                brand.upyunUrl = josn.optString("upyunUrl");
                brandList.add(brand);
            }
        }
        if (josnItem.optJSONArray("hotBrandList") != null && josnItem.optJSONArray("hotBrandList").length() != 0) {
            for (int i = 0; i < josnItem.optJSONArray("hotBrandList").length(); i++) {
                JSONObject josn = josnItem.optJSONArray("hotBrandList").getJSONObject(i);

                BrandList brand = new BrandList();
                brand.id = josn.optString("id");
                brand.name = josn.optString("name");
                brand.upyunUrl = josn.optString("upyunUrl");
                hotBrandList.add(brand);

            }
        }
        // addCategory is passed through unchanged, and its effect lies in Category.valueOfParam.
        if (josnItem.optJSONArray("category") != null && josnItem.optJSONArray("category").length() != 0) {
            Category category = new Category();
            categoryList = category.valueOfParam(josnItem.optJSONArray("category"), addCategory);
        }
        return this;
    }
}
