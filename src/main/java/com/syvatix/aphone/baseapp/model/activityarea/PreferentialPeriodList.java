package com.syvatix.aphone.baseapp.model.activityarea;

/**
 * Row holder for one activity. The end time stays display text and is not parsed.
 */
public class PreferentialPeriodList {

    /*活动标识*/
    public String id;

    /*活动名称*/
    public String name;

    /*活动图片地址*/
    public String upyunUrl;

    /*活动介绍*/
    public String desc;

    /*活动结束时间*/
    public String restTimeDesc;
}
