/*
 * Builds a fresh result from a collect-status JSON object by reading collectCount, isCollect and
 * message; a null object returns an instance that keeps the defaults of empty strings and false.
 */
package com.syvatix.aphone.baseapp.model.brand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新品牌收藏状态的json数据结构
 */
public class CollectResultInfo {

    public String collectCount = "";
    /**
     * 收藏状态   true为收藏了，false为未收藏
     */
    public boolean isCollect = false;

    public String message = "";


    public CollectResultInfo valueOfParam(JSONObject json) throws JSONException {
        CollectResultInfo shopTopInfo = new CollectResultInfo();
        if (json != null) {
            shopTopInfo.collectCount = json.optString("collectCount");
            shopTopInfo.isCollect = json.optBoolean("isCollect");
            shopTopInfo.message = json.optString("message");
        }
        return shopTopInfo;
    }


}
