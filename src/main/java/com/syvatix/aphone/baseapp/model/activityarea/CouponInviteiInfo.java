/*
 * An invite QR code with its tip text and the list of successful invites, all read from one JSON
 * object by valueOf.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInviteiInfo {

    /*二维码id*/
    public String id;

    /*二维码code*/
    public String code;

    /*提示文字*/
    public String tips;

    /*二维码图片地址*/
    public String qrcodeUrl;

    /*邀请成功列表*/
    public List<InviteSuccessList> inviteSuccessList;

    /**
     * Resets inviteSuccessList before reading. The list is therefore empty rather than null when
     * the key is absent, and entries from an earlier call never carry over.
     */
    public CouponInviteiInfo valueOf(JSONObject parmJsonObject) throws JSONException {
        this.inviteSuccessList = new ArrayList<InviteSuccessList>();
        this.id = parmJsonObject.optString("id");
        this.code = parmJsonObject.optString("code");
        this.qrcodeUrl = parmJsonObject.optString("qrcodeUrl");
        this.tips = parmJsonObject.optString("tips");
        // Returns early with the four string fields set and an empty list.
        if (parmJsonObject.optJSONArray("inviteSuccessList") == null
                || parmJsonObject.optJSONArray("inviteSuccessList").length() == 0) return this;
        // Looks the array up by key on each pass. A non-object element makes getJSONObject throw,
        // which leaves the list partly filled.
        for (int i = 0; i < parmJsonObject.optJSONArray("inviteSuccessList").length(); i++) {

            JSONObject json = parmJsonObject.optJSONArray("inviteSuccessList").getJSONObject(i);
            InviteSuccessList inviteSuccess = new InviteSuccessList();
            inviteSuccess.createTime = json.optString("createTime");
            inviteSuccess.realName = json.optString("realName");
            inviteSuccess.upyunUrl = json.optString("upyunUrl");
            inviteSuccess.id = json.optString("id");
            this.inviteSuccessList.add(inviteSuccess);
        }

        return this;
    }
}
