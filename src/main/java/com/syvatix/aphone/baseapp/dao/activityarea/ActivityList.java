/*
 * Wraps the activity-area HTTP endpoints. Each public method builds a list of name-value query
 * parameters, fetches the response text with HttpUtil.getString and parses it with JsonParser. The
 * inherited bagMap then fills a fresh MessageBag, and only when isOk is set is the payload mapped
 * into model objects on item or list. Every method catches any exception, logs it, and returns the
 * bag with isOk false and a fixed failure message instead of throwing, so callers only check isOk.
 * The methods share no state apart from the lazily created singleton.
 */
package com.syvatix.aphone.baseapp.dao.activityarea;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityIndexInfo;
import com.syvatix.aphone.baseapp.model.activityarea.CarveOutInfo;
import com.syvatix.aphone.baseapp.model.activityarea.CouponInfo;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryInfo;
import com.syvatix.aphone.baseapp.model.activityarea.RebateProductInfo;
import com.syvatix.aphone.baseapp.model.circlemarket.ListProductInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 活动版块
 */
public class ActivityList extends BaseAPI{
	private static ActivityList _instance = null;
	/**
	 * Creates the single shared instance on the first call; every later call returns that same
	 * object.
	 */
	public static ActivityList getInstance(){
		if(_instance == null){
			_instance = new ActivityList();
		}
		return _instance;
	}
	/* 
	 * 获取更多活动版块数据
	 */
	public MessageBag getIndexMoreActivity(int pageSize,int displayWidth) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// The page is fixed at "0", so this call only asks for the first page. pageSize goes
			// through Long.toString, which for an int such as 20 gives the same text "20".
			params.add(new BasicNameValuePair("page","0"));	
			params.add(new BasicNameValuePair("pageSize",Long.toString(pageSize)));
			// Unlike the list methods, this one uses parseJson and hands dataJson whole to the
			// model. displayWidth is passed to the model only and is not sent to the server.
			jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/index/more/activity", params));
			bagMap(msgBag, jsonBag);
			    
 			// The model is built only after bagMap reports success; a failed response leaves item
 			// null and keeps whatever message bagMap set.
 			if (msgBag.isOk) {
				msgBag.item = new ActivityIndexInfo().valueOfParam(jsonBag.dataJson,displayWidth);
	        }      		
		}catch(Exception ex){		
			// Any failure from the network call, parsing or model building ends here and turns the
			// outcome into isOk false with the generic message.
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/*
	 * 获取抽奖任务列表
	 */
	public MessageBag getActivityLotteryList(int page,int firstPageSize,int displayWidth) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page",Long.toString(page)));	
			params.add(new BasicNameValuePair("pageSize",Long.toString(firstPageSize)));
			// List endpoints are parsed with parseWholeJson, and the records are read from the
			// "data" array inside dataJson. If that key is missing the getter throws and the catch
			// block reports failure.
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/lottery/list", params));
			bagMap(msgBag, jsonBag);
			    
 			if (msgBag.isOk) {
 				// The records go on list, not item.
 				msgBag.list = new LotteryInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/*
	 * 获取carveout任务列表
	 */
	public MessageBag getActivityCarveOutList(int page,int firstPageSize) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page",Long.toString(page)));	
			params.add(new BasicNameValuePair("pageSize",Long.toString(firstPageSize)));
			// The request has the same shape as the lottery list, with the records mapped by
			// CarveOutInfo instead.
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/carveout/list", params));
			bagMap(msgBag, jsonBag);
			    
 			if (msgBag.isOk) {
 				msgBag.list = new CarveOutInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/*
	 * 获取抽奖记录
	 */
	public MessageBag getActivityLotteryMineList(int page,int firstPageSize,int displayWidth) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page",Long.toString(page)));	
			params.add(new BasicNameValuePair("pageSize",Long.toString(firstPageSize)));
			// The mine/list endpoint is mapped by the same LotteryInfo mapper as the public
			// lottery list, so a change to that mapper affects both calls.
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/lottery/mine/list", params));
			bagMap(msgBag, jsonBag);
			    
 			if (msgBag.isOk) {
 				msgBag.list = new LotteryInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	/*
	 * 获取carveout记录
	 */
	public MessageBag getActivityCarveOutMineList(int page,int firstPageSize) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page",Long.toString(page)));	
			params.add(new BasicNameValuePair("pageSize",Long.toString(firstPageSize)));
			// This shares CarveOutInfo with getActivityCarveOutList, so both endpoints are read
			// with one mapping.
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/carveout/mine/list", params));
			bagMap(msgBag, jsonBag);
			    
 			if (msgBag.isOk) {
 				msgBag.list = new CarveOutInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/**
	 * 获取优惠券列表
	 * @param page
	 * @param firstPageSize
	 * @param tab
	 * @return
	 */
	public MessageBag getActivityCouponList(int page, int firstPageSize,int tab) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page",Integer.toString(page)));	
			params.add(new BasicNameValuePair("pageSize",Integer.toString(firstPageSize)));
			// tab is always sent, even when it is zero, unlike the optional filters in the two
			// methods below.
			params.add(new BasicNameValuePair("tab",Integer.toString(tab)));
			
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/coupon/mine/list", params));
			bagMap(msgBag, jsonBag);
			    
 			if (msgBag.isOk) {
 				msgBag.list = new CouponInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/**
	 * 根据优惠券配置ID查询商品列表
	 * @param sellerId
	 * @param page
	 * @param pageSize
	 * @param couponConfigId
	 * @param key
	 * @param sort 排序方式，为-1时不传
	 * @param displayWidth
	 * @return
	 */
	public MessageBag getCouponProductList(long sellerId, int page, int pageSize, String couponConfigId, String key, int sort,int displayWidth){
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Optional filters are left out rather than sent as defaults: sellerId 0, an empty key
			// and sort -1 each drop their parameter. For example, sellerId=0, key="", sort=-1
			// sends only page, pageSize and couponConfigId.
			if(sellerId!=0){
				params.add(new BasicNameValuePair("sellerId",Long.toString(sellerId))); //店铺ID，为0时不传
			}
			params.add(new BasicNameValuePair("page",Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize",Integer.toString(pageSize)));
			params.add(new BasicNameValuePair("couponConfigId",couponConfigId));//优惠券配置ID
			if(!StrUtil.isEmpty(key)){
				params.add(new BasicNameValuePair("key",key));
			}
			if(sort!=-1){
				params.add(new BasicNameValuePair("sort",Integer.toString(sort)));
			}
			
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/search/new/coupon/product/list", params));
			bagMap(msgBag,jsonBag);
			if(msgBag.isOk){
				// Products are mapped by ListProductInfo, which also receives displayWidth; the
				// width never goes into the request.
				msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"),displayWidth);
			}
		}
		catch(Exception ex){
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	
	/**
	 * 获取返利列表
	 * @param page
	 * @param firstPageSize
	 * @param type 查询类型，为0时不传
	 * @return
	 */
	public MessageBag getRebateProductList(int page,int firstPageSize,int type) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page",Integer.toString(page)));	
			params.add(new BasicNameValuePair("pageSize",Integer.toString(firstPageSize)));
			// type 0 means no filter, so the parameter is dropped. type=0 sends only page and
			// pageSize, while type=2 also adds type=2.
			if(type!=0){
				params.add(new BasicNameValuePair("type",Integer.toString(type)));	
			}
			
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/user/rebate/order/list", params));
			bagMap(msgBag, jsonBag);
			    
 			if (msgBag.isOk) {
 				msgBag.list = new RebateProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
	        }      		
		}catch(Exception ex){		
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
}
