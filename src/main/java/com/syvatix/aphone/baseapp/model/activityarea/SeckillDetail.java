/*
 * One flash-sale session with its timing, status and adverts. valueOfParm builds a list of new
 * sessions from a JSON array and marks the first one as selected.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import com.syvatix.aphone.baseapp.model.common.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeckillDetail {

    /*标题的id*/
    public String SeckillId;

    /*开始时间*/
    public String startTime;

    /*状态*/
    public int status;

    /*剩余时间*/
    public Long restTime;

    /*持续时间*/
    public Long durationTime;

    /*预热 文字介绍*/
    public String predictionDesc;

    /*图片地址*/
    public String upyunUrl;

    /*标记秒杀选中状态*/
    public boolean isSelected = false;
    
    /*广告*/
    public List<AdvertInfo> advertList = new ArrayList<AdvertInfo>();

    /**
     * 解析参数JsonArray对象,转为SeckillDetail对象
     */
    public List<SeckillDetail> valueOfParm(JSONArray parmJsonArray) throws JSONException {

        // The receiver's fields are not used, and a null array gives an empty list.
        List<SeckillDetail> seckills = new ArrayList<SeckillDetail>();
        if (parmJsonArray == null) return seckills;
        for (int i = 0; i < parmJsonArray.length(); i++) {
            JSONObject _object = parmJsonArray.getJSONObject(i);
            SeckillDetail _seckill = new SeckillDetail();
            _seckill.SeckillId = _object.optString("marketActivitySeckillId");
            _seckill.startTime = _object.optString("startTime");
            // restTime and durationTime are boxed Longs that get 0, not null, when the key is
            // missing.
            _seckill.restTime = _object.optLong("restTime");
            _seckill.upyunUrl = _object.optString("upyunUrl");
            _seckill.predictionDesc = _object.optString("predictionDesc");
            _seckill.status = _object.optInt("status");
            _seckill.durationTime = _object.optLong("durationTime");
            // Only index 0 is selected, so three sessions come out as true, false, false. An empty
            // array selects nothing.
            _seckill.isSelected = (i == 0);  //第一个选中
            // optJSONArray passes null when advert is absent or not an array. The result replaces
            // the default empty list.
            _seckill.advertList = new AdvertInfo().valueOfAdvert(_object.optJSONArray("advert"));
            seckills.add(_seckill);
        }
        return seckills;
    }
}
