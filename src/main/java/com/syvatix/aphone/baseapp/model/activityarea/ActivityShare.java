/*
 * Share content for an activity, filled from JSON by valueOfParam.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShare {

    /*分享活动主题 */
    public String topic = "";

    /*分享活动内容 */
    public String content = "";

    /*分享重定向图片 */
    public String imgUrl;

    /*分享重定向地址 */
    public String url;

    /**
     * Maps name to topic, upyunPhotoUrl to imgUrl and shareUrl to url, with absent keys giving
     * empty strings. content is not read and keeps its earlier value.
     */
    public ActivityShare valueOfParam(JSONObject parmJsonObject) throws JSONException {
        this.topic = parmJsonObject.optString("name");
        this.imgUrl = parmJsonObject.optString("upyunPhotoUrl");
        this.url = parmJsonObject.optString("shareUrl");
        return this;
    }
}
