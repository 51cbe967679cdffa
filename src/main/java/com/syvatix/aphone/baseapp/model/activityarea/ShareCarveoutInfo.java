/*
 * Share data read from JSON into the fields inherited from OrderShare.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import com.syvatix.aphone.baseapp.model.common.OrderShare;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCarveoutInfo extends OrderShare {

    /**
     * Returns null for null input instead of this. description, imgUrl and showUrl fill content,
     * imgUrl and url, and topic keeps its prior value.
     */
    public ShareCarveoutInfo valueOf(JSONObject parmJsonObject) throws JSONException {
        if (parmJsonObject == null) return null;
        this.content = parmJsonObject.optString("description");
        this.imgUrl = parmJsonObject.optString("imgUrl");
        this.url = parmJsonObject.optString("showUrl");
        return this;
    }
}
