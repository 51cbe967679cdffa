/*
 * Wraps the checkout and payment HTTP endpoints behind one lazily created shared instance. Each
 * method sends its query pairs with HttpUtil.getString and lets the inherited bagMap fill a fresh
 * bag from the parsed reply. Results are read only when isOk is set, and any exception is logged
 * and turns the bag into a failure with a fixed message. The shown code enforces no call order,
 * but the inputs link up: cart ids feed settlementList and transportationExpenses, while product
 * order ids feed the payment info, balance payment and the four native channel methods. Methods
 * parsed with parseWholeJson read results under "data", while those parsed with parseJson read
 * fields directly off dataJson. payOrderPaymentCheck is the only method that writes shared state,
 * the UserInfo balance.
 */
package com.syvatix.aphone.baseapp.dao.shoppingcart;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.account.msgEntity.AlipayApplyBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.RechargeCheckBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.UnionRechargeApplyBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.WxzfRechargeApplyBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.YjfRechargeApplyBag;
import com.syvatix.aphone.baseapp.model.shoppingcart.Pay_BaseInfo;
import com.syvatix.aphone.baseapp.model.shoppingcart.Settlement_BaseInfo;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 结算
 */
public class Settlement extends BaseAPI {
    /**
     * Shared instance. It is assigned only by getInstance, on the first call, and reused by every
     * later call.
     */
    private static Settlement _instance = null;

    public static Settlement getInstance() {
        if (_instance == null)
            _instance = new Settlement();
        return _instance;
    }

    /**
     * 结算列表
     *
     * @param shoppingCartIds 多个购物车Id以逗号分隔
     * @return
     */
    public MessageBag settlementList(String shoppingCartIds, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            // The comma-separated id string is passed through unchanged; no splitting or checking
            // happens here.
            params.add(new BasicNameValuePair("shoppingCartIds", shoppingCartIds));

            String httpresponse = HttpUtil.getString("/v2_0/shopping/cart/settlement", params);
            // This method parses with parseJson and hands the whole dataJson to
            // Settlement_BaseInfo without unwrapping a "data" key, unlike transportationExpenses
            // below.
            JsonBag jsonBag = JsonParser.parseJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.item = new Settlement_BaseInfo().valueOfParam(jsonBag.dataJson, displayWidth);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * 运费计算
     *
     * @param shoppingCartIds
     * @param receivingId
     * @return
     */
    public MessageBag transportationExpenses(String shoppingCartIds, long receivingId) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("shoppingCartIds", shoppingCartIds));
            params.add(new BasicNameValuePair("receivingId", Long.toString(receivingId)));
            String httpresponse = HttpUtil.getString("/v2_0/order/batch/transportation/expenses/total", params);

            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // getJSONObject and getDouble throw if "data" or "freightAmount" is missing or not
                // numeric, which ends in the catch as a failed bag. On success, item holds a boxed
                // Double.
                JSONObject jsonObject = jsonBag.dataJson.getJSONObject("data");
                msgBag.item = jsonObject.getDouble("freightAmount");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * 结算提交
     *
     * @param receivingId 收货地址Id
     * @param orderInfo   参数用竖线分隔，格式为：购物车Id|留言|卖家标识,购物车Id2|留言2|卖家标识2
     * @param couponId    可用优惠券
     * @return
     */
    public MessageBag orderBatchConfim(long receivingId, String orderInfo, String couponId) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("receivingId", Long.toString(receivingId)));
            params.add(new BasicNameValuePair("orderInfo", orderInfo));
            // couponId is sent exactly as given, with no emptiness check.
            params.add(new BasicNameValuePair("couponId", couponId));

            String httpresponse = HttpUtil.getString("/v2_0/order/batch/confirm", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // optString does not throw on a missing "data" key, so such a reply still counts
                // as ok and item gets the library's default string.
                msgBag.item = jsonBag.dataJson.optString("data");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;

    }

    /**
     * 订单支付信息
     *
     * @param productOrderIds 商品订单编号 多个则以逗号分隔
     * @return
     */
    public MessageBag orderGoNewPayment(String productOrderIds, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("productOrderIds", productOrderIds));

            String httpresponse = HttpUtil.getString("/v2_0/order/go/new/payment", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // The payment info is built from the "data" object and sized with displayWidth.
                msgBag.item = new Pay_BaseInfo().valueOfParam(jsonBag.dataJson.getJSONObject("data"), displayWidth);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * 支付
     *
     * @param productOrderIds
     * @return
     */
    public MessageBag orderBatchPayment(String productOrderIds) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("productOrderIds", productOrderIds));

            String httpresponse = HttpUtil.getString("/v2_0/order/batch/payment", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // balance is read from the top level of dataJson, not under "data". optDouble
                // yields NaN rather than throwing when the key is missing, so item can hold NaN on
                // an ok reply.
                msgBag.item = jsonBag.dataJson.optDouble("balance");
            }

        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * The four native payment methods post to the same endpoint. They differ only in the fixed
     * channel code they send and in which reply fields they read into their own bag type.
     */
    public AlipayApplyBag payOrderPaymentAliPay(String productOrderIds, double payAmount) {
        AlipayApplyBag msgBag = new AlipayApplyBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("productOrderIds", productOrderIds));
            // The amount goes through GeneralUtil.doubleDeal to be turned into the string sent to
            // the server.
            params.add(new BasicNameValuePair("amount", GeneralUtil.doubleDeal(payAmount)));
            params.add(new BasicNameValuePair("channel", Integer.toString(2)));

            String httpresponse = HttpUtil.getString("/v2_0/pay/order/payment/native", params);
            JsonBag jsonBag = JsonParser.parseJson(httpresponse);
            bagMap(msgBag, jsonBag);


            if (msgBag.isOk) {
                // getString throws when a key is missing. If "out_trade_no" is present but
                // "payinfo" is not, outTradeNo stays set while the catch still marks the bag
                // failed.
                msgBag.outTradeNo = jsonBag.dataJson.getString("out_trade_no");
                msgBag.payInfo = jsonBag.dataJson.getString("payinfo");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    public WxzfRechargeApplyBag payOrderPaymentWXPay(String productOrderIds, double payAmount) {
        WxzfRechargeApplyBag msgBag = new WxzfRechargeApplyBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("productOrderIds", productOrderIds));
            params.add(new BasicNameValuePair("amount", GeneralUtil.doubleDeal(payAmount)));
            params.add(new BasicNameValuePair("channel", Integer.toString(6)));
            // spbillCreateIp is sent as a fixed literal rather than read from the device.
            params.add(new BasicNameValuePair("spbillCreateIp", "127.0.0.1"));
            String httpresponse = HttpUtil.getString("/v2_0/pay/order/payment/native", params);
            JsonBag jsonBag = JsonParser.parseJson(httpresponse);
            bagMap(msgBag, jsonBag);

            if (msgBag.isOk) {
                // The bag's own readPayParams decides which fields are taken from dataJson for
                // this channel.
                msgBag.readPayParams(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    public UnionRechargeApplyBag payOrderPaymentUnionPay(String productOrderIds, double payAmount) {
        UnionRechargeApplyBag msgBag = new UnionRechargeApplyBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("productOrderIds", productOrderIds));
            params.add(new BasicNameValuePair("amount", GeneralUtil.doubleDeal(payAmount)));
            params.add(new BasicNameValuePair("channel", Integer.toString(10)));

            String httpresponse = HttpUtil.getString("/v2_0/pay/order/payment/native", params);
            JsonBag jsonBag = JsonParser.parseJson(httpresponse);
            bagMap(msgBag, jsonBag);

            if (msgBag.isOk) {
                msgBag.orderId = jsonBag.dataJson.getString("orderId");
                // Both orderId and tn are required, because a missing key throws and fails the
                // whole bag.
                msgBag.tn = jsonBag.dataJson.getString("tn");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    public YjfRechargeApplyBag payOrderPaymentYijiPay(String productOrderIds, double payAmount) {
        YjfRechargeApplyBag msgBag = new YjfRechargeApplyBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("productOrderIds", productOrderIds));
            params.add(new BasicNameValuePair("amount", GeneralUtil.doubleDeal(payAmount)));
            params.add(new BasicNameValuePair("channel", Integer.toString(3)));

            String httpresponse = HttpUtil.getString("/v2_0/pay/order/payment/native", params);
            JsonBag jsonBag = JsonParser.parseJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.orderId = jsonBag.dataJson.getString("orderId");
                msgBag.partnerId = jsonBag.dataJson.getString("partnerId");
                msgBag.securityCheckKey = jsonBag.dataJson.getString("securityCheckKey");
                // outBizNo is filled from the "orderNo" key; the field and key names differ.
                msgBag.outBizNo = jsonBag.dataJson.getString("orderNo");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * Unlike the payment calls, the channel here comes from the caller, so it has to match the
     * code used when the payment was started.
     */
    public RechargeCheckBag payOrderPaymentCheck(String orderId, int channel) {
        RechargeCheckBag msgBag = new RechargeCheckBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("orderId", orderId));
            params.add(new BasicNameValuePair("channel", Integer.toString(channel)));

            String httpresponse = HttpUtil.getString("/v2_0/pay/order/payment/check", params);
            JsonBag jsonBag = JsonParser.parseJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // getInt throws if "status" is missing, failing the bag before the balance step
                // runs.
                msgBag.checkStatus = jsonBag.dataJson.getInt("status");
                if (msgBag.checkStatus == 1) {
                    // Status 1 updates the app-wide balance held by UserInfo. If "balance" is then
                    // missing, getDouble throws, so isOk becomes false while checkStatus already
                    // holds 1. Callers should check isOk before trusting checkStatus.
                    UserInfo.setBalance(jsonBag.dataJson.getDouble("balance"));
                }
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }
}
