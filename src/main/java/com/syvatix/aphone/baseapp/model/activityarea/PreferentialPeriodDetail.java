package com.syvatix.aphone.baseapp.model.activityarea;

import com.syvatix.aphone.baseapp.model.common.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

public class PreferentialPeriodDetail {

    /*活动图片地址*/
    public String upyunUrl = "";

    /*活动介绍*/
    public String desc;

    /*活动时间剩余毫秒*/
    public long restTime;

    /**
     * Starts empty rather than null, so it can be iterated before any adverts are set.
     */
    public List<AdvertInfo> advertList = new ArrayList<AdvertInfo>();

}
