/*
 * Wraps the server's order endpoints for buyers and sellers. Each call sends a list of name/value
 * pairs through HttpUtil.getString, parses the reply with JsonParser and lets bagMap copy the
 * status into a new MessageBag. The payload is read into item, list or a subclass field only when
 * isOk is true afterwards. Any exception is logged and becomes isOk false with a fixed message,
 * including a network error or a required JSON key that is absent. The buyer and seller list calls
 * share getOrderList, which appends the paging pairs, and one instance is shared through
 * getInstance.
 */
package com.syvatix.aphone.baseapp.dao.buyer;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.buyer.ConfirmOrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.CreateOrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.ListOrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.OrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.OrderStatisticsInfo;
import com.syvatix.aphone.baseapp.model.buyer.msgEntity.CalcFreightBag;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 订单
 */
public class Order extends BaseAPI {

	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static Order _instance = null;

	public static Order getInstance() {
		if (_instance == null) {
			_instance = new Order();
		}
		return _instance;
	}

	/**
	 * 立即购买：取确认订单信息
	 */
	public MessageBag create(long productId, int dynamicId, String psqcId, int count) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			params.add(new BasicNameValuePair("dynamicId", Integer.toString(dynamicId)));
			params.add(new BasicNameValuePair("psqcId", psqcId));
			params.add(new BasicNameValuePair("quantity", Integer.toString(count)));
			// The whole dataJson payload is parsed by CreateOrderInfo, and only after bagMap has
			// left isOk true.
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/order/confirm", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new CreateOrderInfo().valueOfParam(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 订单提交，item为订单Id
	 */
	public MessageBag confirm(ConfirmOrderInfo info, String psqcId, String couponId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(info.productId)));
			params.add(new BasicNameValuePair("psqcId", psqcId));
			params.add(new BasicNameValuePair("quantity", Integer.toString(info.quantity)));
			params.add(new BasicNameValuePair("deliveryMode", Integer.toString(info.deliveryMode)));
			// info.buyerConsigneeInfo must be set. Reading its id on null throws inside the try,
			// so the call fails with the submit message before any request is sent.
			params.add(new BasicNameValuePair("receivingId", Long.toString(info.buyerConsigneeInfo.id)));
			params.add(new BasicNameValuePair("sellerId", Long.toString(info.sellerId)));
			params.add(new BasicNameValuePair("remark", info.remark));
			params.add(new BasicNameValuePair("freightLine", info.freightLine));
			params.add(new BasicNameValuePair("couponId", couponId));
			// parseWholeJson is used here, and the new order id is read from dataJson under the
			// key data. getString turns a missing id into a failure rather than an empty item.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/order/add", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = jsonBag.dataJson.getString("data");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "提交订单失败";
		}
		return msgBag;
	}

	/**
	 * 运费计算
	 */
	public MessageBag calcFreight(long productId, int count, long receivingId) {
		// A CalcFreightBag is built so the freight values can travel on the result, and callers
		// must cast the returned MessageBag to read them.
		CalcFreightBag msgBag = new CalcFreightBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			params.add(new BasicNameValuePair("quantity", Integer.toString(count)));
			params.add(new BasicNameValuePair("receivingId", Long.toString(receivingId)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/order/transportation/expenses", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// freightAmount is required and its absence fails the call, while a missing
				// logisticsRoutes becomes an empty string through optString.
				msgBag.freightAmount = jsonBag.dataJson.getDouble("freightAmount");
				msgBag.logisticsRoutes = jsonBag.dataJson.optString("logisticsRoutes");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取运费失败";
		}
		return msgBag;
	}

	/**
	 * 我的订单各状态数量
	 */
	public MessageBag getStatistics() {
		MessageBag msgBag = new MessageBag();
		try {
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/custom/mine/corner/statistics", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				JSONObject json = jsonBag.dataJson;
				OrderStatisticsInfo info = new OrderStatisticsInfo();
				// optLong turns any absent counter into 0, so a partial reply still succeeds with
				// zeros in those fields.
				info.waitPayCount = json.optLong("waitPayCount");
				info.waitDeliveryCount = json.optLong("waitDeliveryCount");
				info.waitReceivingCount = json.optLong("waitReceivingCount");
				info.commentReceivingCount = json.optLong("commentReceivingCount");
				info.returnReceivingCount = json.optLong("returnReceivingCount");
				info.refundReceivingCount = json.optLong("refundReceivingCount");
				msgBag.item = info;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 买家订单列表，orderKind：-1全部 1待付款 2待发货 3待收货 4待点评 20退换货
	 */
	public MessageBag getBuyerOrderList(int orderKind, int page, int pageSize) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderKind", Integer.toString(orderKind)));
		// orderKind goes first, and getOrderList then appends page and pageSize to this same list.
		return getOrderList("/v2_0/order/buyer/list", params, page, pageSize);
	}

	/**
	 * 卖家订单列表
	 */
	public MessageBag getSellerOrderList(int page, int pageSize) {
		return getOrderList("/v2_0/order/seller/list", new ArrayList<BasicNameValuePair>(), page, pageSize);
	}

	/**
	 * 买家、卖家订单列表共用：params 之后加上分页参数
	 */
	private MessageBag getOrderList(String path, List<BasicNameValuePair> params, int page, int pageSize) {
		MessageBag msgBag = new MessageBag();
		try {
			// The caller's list is modified in place, so each call must pass a fresh list.
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(path, params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.list = new ListOrderInfo().valueOfParam(jsonBag.dataJson.optJSONArray("data"));
				// A short page marks the end. With pageSize 20, a page of 12 rows sets isNoMore
				// true, but a full page of 20 leaves it false even if nothing follows.
				msgBag.isNoMore = msgBag.list.size() < pageSize;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取订单失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 订单详情，item 为 OrderInfo；卖家端与买家端路径不同
	 */
	public MessageBag getOrderDetail(long orderId, boolean isSeller, int displayWidth) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
			// isSeller picks the seller path, and otherwise the buyer path under new is used.
			// displayWidth is not sent and only shapes the parsing.
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					isSeller ? "/v2_0/order/detailinfo" : "/v2_0/order/new/detailinfo", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new OrderInfo().valueOfParam(jsonBag.dataJson, displayWidth);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取订单详情失败, 请稍后再试!";
		}
		return msgBag;
	}
}
