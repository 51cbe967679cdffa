/*
 * Maps numeric order kinds and statuses to Chinese display labels, and picks which timestamp of an
 * order to show. Kind codes label order lists, and unknown kinds fall back to the all-orders
 * label. Status codes choose both the time label and the matching time field, and unknown statuses
 * fall back to the creation time. The same seven status codes, plus 99, decide whether an order
 * opens its details page.
 */
package com.syvatix.aphone.baseapp.util;

import com.syvatix.aphone.baseapp.model.buyer.ListOrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.OrderInfo;

public class OrderUtil {
	/**
	 * 根据类别得到订单标题
	 * @param kind
	 * @return
	 */
	public static String getOrderTitleByKind(int kind){
		String str = "";
		// Case 7 appears out of numeric order but acts like the other cases. For example, 3 gives
		// the awaiting-receipt label, while 8 or -1 fall to the all-orders label.
		switch (kind) {
		case 0:
			str = "最近未处理订单";
			break;
		case 1:
			str = "待付款订单";
			break;
		case 2:
			str = "待发货订单";
			break;
		case 3:
			str = "待收货订单";
			break;
		case 4:
			str = "待评论订单";
			break;
		case 7:
			str = "历史成功订单";
			break;
		case 5:
			str = "待退款订单";
			break;
		case 6:
			str = "待退货订单";
			break;
		case 20:
			str = "售后订单";
			break;
		default:
			str = "全部订单";
			break;
		}
		return str;
	}
	
	/**
	 * 根据状态得到订单标题名，
	 * @param status
	 * @return
	 */
	public static String getOrderTimeTitleByStatus(int status){
		String str = "";
		// Status codes are not contiguous: only 0–4, 11 and 13 have their own labels, and any
		// other value, 12 included, reuses the order-time label of status 0.
		switch (status) {
		case 0:// 下单时间
			str = "下单时间";
			break;
		case 1:// 付款时间
			str = "付款时间";
			break;
		case 2:// 发货时间
			str = "发货时间";
			break;
		case 3:// 收货时间
			str = "收货时间";
			break;
		case 4://  评论时间
			str = "评论时间";
			break;
		case 11:// 申请退款时间
			str = "申请退款时间";
			break;
		case 13:// 申请退货时间
			str = "申请退货时间";
			break;
		default:// 下单时间
			str = "下单时间";
			break;
		}
		return str;
	}
	
	public static String getOrderTimeInfoByInfo(ListOrderInfo info){
		String str = "";
		// Uses the same status-to-label mapping as getOrderTimeTitleByStatus and appends the
		// matching ListOrderInfo field after a full-width colon. A null field is printed as the
		// text null by string concatenation.
		switch (info.status) {
		case 0:// 下单时间
			str = "下单时间："+info.createTime;
			break;
		case 1:// 付款时间
			str = "付款时间："+info.paymentTime;
			break;
		case 2:// 发货时间
			str = "发货时间："+info.deliveryTime;
			break;
		case 3:// 收货时间
			str = "收货时间："+info.receiveTime;
			break;
		case 4://  评论时间
			str = "评论时间："+info.evaluateTime;
			break;
		case 11:// 申请退款时间
			str = "申请退款时间："+info.applyRefundTime;
			break;
		case 13:// 申请退货时间
			str = "申请退货时间："+info.applyReturnTime;
			break;
		default:// 下单时间
			str = "下单时间："+info.createTime;
			break;
		}
		return str;
	}

   public static String getOrderTimeByInfo(OrderInfo info){
	   String str = "";
	   // Makes the same status-based choice as getOrderTimeInfoByInfo but on OrderInfo. It returns
	   // the bare field with no label, passing through whatever the field holds, null included.
	   switch (info.status) {
		case 0:// 下单时间
			str = info.createTime;
			break;
		case 1:// 付款时间
			str = info.paymentTime;
			break;
		case 2:// 发货时间
			str = info.deliveryTime;
			break;
		case 3:// 收货时间
			str = info.receiveTime;
			break;
		case 4://  评论时间
			str = info.evaluateTime;
			break;
		case 11:// 申请退款时间
			str = info.applyRefundTime;
			break;
		case 13:// 申请退货时间
			str = info.applyReturnTime;
			break;
		default:// 下单时间
			str = info.createTime;
			break;
		}
	   return str;
   }
	
	/**
	 * 判断是否进入到订单详情页面
	 * @param status
	 * @return
	 */
	public static boolean isGoToOrderDetais(int status){
		boolean isTo = false;
		// True for 0–4, 11, 13 and 99, which are the codes that have time labels plus 99. Any
		// other status, 12 for example, returns false.
		switch (status) {
		case 0:// 下单时间
			isTo = true;
			break;
		case 1:// 付款时间
			isTo = true;
			break;
		case 2:// 发货时间
			isTo = true;
			break;
		case 3:// 收货时间
			isTo = true;
			break;
		case 4://  评论时间
			isTo = true;
			break;
		case 11:// 申请退款时间
			isTo = true;
			break;
		case 13:// 申请退货时间
			isTo = true;
			break;
		case 99:
			isTo = true;
			break;
		default:
			isTo = false;
			break;
		}
		return isTo;
	}
}
