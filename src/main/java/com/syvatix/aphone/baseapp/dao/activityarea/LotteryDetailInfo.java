/*
 * Wraps the lottery, share and coupon-invite endpoints with the same request pattern as the other
 * activity DAOs. Each method builds its parameters, calls HttpUtil.getString, parses with
 * JsonParser and lets bagMap fill a MessageBag, reading the payload only when isOk is true. Most
 * methods put one object on item; couponCodeExchange puts nothing there and instead copies the
 * server's error text on failure. Exceptions are caught, logged and turned into isOk false with a
 * generic message. The only shared state is the lazily created singleton.
 */
package com.syvatix.aphone.baseapp.dao.activityarea;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.activityarea.CouponInviteiInfo;
import com.syvatix.aphone.baseapp.model.activityarea.InviteShare;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryShare;
import com.syvatix.aphone.baseapp.model.activityarea.MineDetailinfo;
import com.syvatix.aphone.baseapp.model.activityarea.ShareCarveoutInfo;
import com.syvatix.aphone.baseapp.model.activityarea.SharePaintInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 抽奖活动版
 */
public class LotteryDetailInfo extends BaseAPI{
	private static LotteryDetailInfo _instance = null;
	/**
	 * Creates the single shared instance on first use; every later call returns the same object.
	 */
	public static LotteryDetailInfo getInstance(){
		if(_instance == null){
			_instance = new LotteryDetailInfo();
		}
		return _instance;
	}
	
	/* 
	 * 获取抽奖详情
	 * 
	 */
	public MessageBag getLotteryDetailInfo(String alId) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("alId",alId));		
			jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/activity/lottery/detailinfo", params));
			bagMap(msgBag, jsonBag);
 			
 			
 			if (msgBag.isOk) {
				// Fully qualified because the simple name LotteryDetailInfo in this file refers to
				// this DAO class, and the model class has the same simple name.
				msgBag.item = new com.syvatix.aphone.baseapp.model.activityarea.LotteryDetailInfo().valueOfParam(jsonBag.dataJson);
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/* 
	 * 获取任务状态（抽奖详情）
	 * 
	 */
	public MessageBag getLotteryInfo(String alId) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("alId",alId));		
			// This takes the same alId as getLotteryDetailInfo but calls a different endpoint,
			// mapped by MineDetailinfo instead of the detail model.
			jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/activity/lottery/mine/detailinfo", params));
			bagMap(msgBag, jsonBag);
 			
 			
 			if (msgBag.isOk) {
				msgBag.item = new MineDetailinfo().valueOfParam(jsonBag.dataJson);
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/* 
	 * 获取抽奖分享信息
	 * 
	 */
	public MessageBag shareLotteryInfo(String alId,String source) {
		MessageBag msgBag = new MessageBag();	
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("alId",alId));
			params.add(new BasicNameValuePair("source",source));			
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/activity/lottery/share", params));
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				LotteryShare lotteryShare=new LotteryShare();
				// canAccede and tips use strict getters, so a response missing either ends in the
				// catch block as a failure. shareUrl uses optString, which tolerates its absence.
				lotteryShare.canAccede=jsonBag.dataJson.getBoolean("canAccede");
				lotteryShare.tips=jsonBag.dataJson.getString("tips");
				lotteryShare.shareUrl=jsonBag.dataJson.optString("shareUrl");
				msgBag.item=lotteryShare;
			}
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/* 
	 * carveout分享信息
	 * 
	 */
	public MessageBag shareCarveoutInfo(String acoId){
		MessageBag msgBag = new MessageBag();
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("acoId",acoId));
			
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/dynamic/sociality/aco/share", params));
			bagMap(msgBag,jsonBag);
			if(msgBag.isOk){
				// These share endpoints map their payload through the model's valueOf rather than
				// valueOfParam.
				msgBag.item = new ShareCarveoutInfo().valueOf(jsonBag.dataJson);				
			}
		}
		catch(Exception ex){
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/* 
	 * 新版画图分享信息
	 * 
	 */
	public MessageBag sharePaintInfo(String actId){
		MessageBag msgBag = new MessageBag();
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("actId",actId));
			
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/dynamic/sociality/new/share/paint", params));
			bagMap(msgBag,jsonBag);
			if(msgBag.isOk){
				msgBag.item = new SharePaintInfo().valueOf(jsonBag.dataJson);				
			}
		}
		catch(Exception ex){
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/* 
	 * 参与抽奖活动
	 * 
	 */
	public MessageBag LotteryacCede(String alId) {
		MessageBag msgBag = new MessageBag();	
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();	
			params.add(new BasicNameValuePair("alId",alId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/activity/lottery/accede", params));
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				// This builds the same LotteryShare type as shareLotteryInfo but fills only
				// canAccede and tips, so shareUrl stays unset on this result.
				LotteryShare lotteryShare=new LotteryShare();
				lotteryShare.canAccede=jsonBag.dataJson.getBoolean("canAccede");
				lotteryShare.tips=jsonBag.dataJson.getString("tips");
				msgBag.item=lotteryShare;
			}
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/**
	 * “优惠券”邀请奖励TAB页信息
	 * @return
	 */
	public MessageBag couponInviteiInfo() {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();		
			// No parameters are added; the empty list is still passed to HttpUtil.getString.
			jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/activity/coupon/invite/info", params));
			bagMap(msgBag, jsonBag);
 			
 			
 			if (msgBag.isOk) {
				msgBag.item = new CouponInviteiInfo().valueOf(jsonBag.dataJson);
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/**
	 * “优惠券”邀请分享信息
	 * @return
	 */
	public MessageBag couponInviteiShare(String couponCodeId) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();		
			params.add(new BasicNameValuePair("couponCodeId",couponCodeId));//优惠券编号
			jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/activity/coupon/invite/share", params));
			bagMap(msgBag, jsonBag);
 			
 			
 			if (msgBag.isOk) {
 				InviteShare inviteShare=new InviteShare();
 				// Every field is read with optString, so a missing field does not turn a
 				// successful response into a failure.
 				inviteShare.description=jsonBag.dataJson.optString("description");
 				inviteShare.name=jsonBag.dataJson.optString("name");
 				inviteShare.shareUrl=jsonBag.dataJson.optString("shareUrl");
 				inviteShare.upyunPhotoUrl=jsonBag.dataJson.optString("upyunPhotoUrl");
				msgBag.item = inviteShare;
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 抵用券编号兑换奖励
	 * @param code
	 * @return
	 */
	public MessageBag couponCodeExchange(String code) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();		
			params.add(new BasicNameValuePair("code",code));//兑换码
			// Nothing is mapped on success; the caller learns the outcome only from the isOk and
			// message that bagMap set.
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/coupon/code/exchange", params));
			bagMap(msgBag, jsonBag);
			if(!msgBag.isOk){
				// For a rejected code, the server's "error" field is copied onto msgBag.error.
				// optString keeps an absent field from throwing.
				msgBag.error=jsonBag.dataJson.optString("error");
			}
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
}
