/*
 * Builds a fresh brand header record from a JSON object. When the object is null, the returned
 * instance keeps the Java defaults of 0, null strings and false.
 */
package com.syvatix.aphone.baseapp.model.brand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顶部信息的json数据结构
 */
public class ShopTopInfo {

    /**
     * 商城Id
     */
    public long pbId;
    /**
     * 品牌名称
     */
    public String pbName;
    /**
     * 品牌图片
     */
    public String pbUpyunPhotoUrl;
    /**
     * 收藏数
     */
    public String collectCount;
    /**
     * 收藏状态   true为收藏了，false为未收藏
     */
    public boolean isCollect;


    public ShopTopInfo valueOfParam(JSONObject json) throws JSONException {
        ShopTopInfo shopTopInfo = new ShopTopInfo();
        if (json != null) {
            shopTopInfo.pbId = json.optLong("pbId");
            shopTopInfo.pbName = json.optString("pbName");
            shopTopInfo.pbUpyunPhotoUrl = json.optString("pbUpyunPhotoUrl");
            shopTopInfo.collectCount = json.optString("collectCount");
            // The flag is read from the key collect here, whereas CollectResultInfo reads
            // isCollect for its collect status.
            shopTopInfo.isCollect = json.optBoolean("collect");
        }
        return shopTopInfo;
    }


}
