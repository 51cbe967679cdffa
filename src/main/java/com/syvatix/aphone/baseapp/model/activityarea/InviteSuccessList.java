/*
 * One successful invite, filled field by field by CouponInviteiInfo.valueOf.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

public class InviteSuccessList {
    public String id;

    public String createTime;

    public String realName;

    public String upyunUrl;
}
