/*
 * Fills an OrderInfo from one order JSON object, returns it, and derives display text for the
 * delivery mode. Keys read with get calls are required and throw JSONException when missing: id,
 * orderNumber, remark, each time and reason field, deliveryMode and productList, plus status
 * unless payStatus is 2. Keys read with opt calls fall back to 0, NaN, false or an empty string.
 * The product list is parsed by OrderInfo_Product.valueOfParam, whose result replaces listProduct.
 */
package com.syvatix.aphone.baseapp.model.buyer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {

    /**
     * ID
     */
    public long id;
    /**
     * 商品数量
     */
    public int orderProductCount;
    /**
     * 买家寄语
     */
    public String remark;
    /**
     * 订单金额
     */
    public double orderProductAmount;
    /**
     * 商品优惠金额
     */
    public double preferentialAmount;
    /**
     * 订单总金额
     */
    public double totalAmount;

    /**
     * 订单编号
     */
    public String orderNumber;
    /**
     * 订单状态
     */
    public int status;
    /**
     * 付款状态
     */
    public int payStatus;
    /**
     * 订单日期
     */
    public String createTime;
    /**
     * 付款日期
     */
    public String paymentTime;

    /**
     * 买家id
     */
    public long buyerId;

    /**
     * 买家名称
     */
    public String buyerRealName;

    /**
     * 买家手机
     */
    public String buyerMobile;
    /**
     * 买家头像
     */
    public String buyerUpyunPhotoUrl;

    /**
     * 卖家id
     */
    public long sellerId;

    /**
     * 卖家名称
     */
    public String sellerReaName;
    /**
     * 卖家手机
     */
    public String sellerMobile;
    /**
     * 卖家头像
     */
    public String sellerUpyunPhotoUrl;
    /**
     * 配送方式
     */
    public int deliveryMode;

    /**
     * 配送方式字符
     */
    public String deliveryModeName;
    /**
     * 配送信息
     */
    public String deliveryInfo;


    /**
     * 快递费用
     */
    public double freightAmount;

    /**
     * 物流公司Id
     */
    public String logisticsId;

    /**
     * 物流公司名称
     */
    public String logisticsCompany;
    /**
     * 物流编号
     */
    public String logisticsNumber;
    /**
     * 物流路由信息
     */
    public String logisticsRoutes;

    /**
     * 订单商品信息
     */
    public List<OrderInfo_Product> listProduct = new ArrayList<OrderInfo_Product>();

    /**
     * 联系人
     */
    public String contactName;
    /**
     * 联系人电话
     */
    public String contactMobile;
    /**
     * 联系人地址
     */
    public String contactAddress;


    /**
     * 发货时间
     */
    public String deliveryTime;
    /**
     * 收货时间
     */
    public String receiveTime;
    /**
     * 取消时间
     */
    public String cancelTime;
    /**
     * 申请退货时间
     */
    public String applyRefundTime;
    /**
     * 退货原因
     */
    public String refundReason;
    /**
     * 退货时间
     */
    public String refundTime;
    /**
     * 申请返修时间
     */
    public String applyReturnTime;
    /**
     * 返修原因
     */
    public String returnReason;
    /**
     * 评论时间
     */
    public String evaluateTime;


    /**
     * Read with an explicit default of false when canClose is absent.
     */
    public boolean canClose;

    /**
     * Order matters in two places. payStatus is read before status, because a payStatus of 2 sets
     * status to 99 without reading the status key, so a missing status then does not throw.
     * freightAmount is read before deliveryInfo is built from it. The seller name field is filled
     * from the key sellerRealName.
     */
    public OrderInfo valueOfParam(JSONObject json, int size) throws JSONException {
        //ID
        id = json.getLong("id");
        //订单编号
        orderNumber = json.getString("orderNumber");
        //订单金额
        orderProductAmount = json.optDouble("orderProductAmount");
        //运费
        freightAmount = json.optDouble("freightAmount");
        //优惠金额
        preferentialAmount = json.optDouble("preferentialAmount");
        //实际付款金额
        totalAmount = json.optDouble("totalAmount");
        //商品数量
        orderProductCount = json.optInt("orderProductCount");
        //买家寄语
        remark = json.getString("remark");
        //是否能关闭交易
        canClose=json.optBoolean("canClose",false);
        //支付状态
        payStatus = json.optInt("payStatus");
        //订单状态，支付状态为2时记为99
        status = payStatus == 2 ? 99 : json.getInt("status");

        //订单日期
        createTime = json.getString("createTime");
        //付款日期
        paymentTime = json.getString("paymentTime");
        //发货时间
        deliveryTime = json.getString("deliveryTime");
        //收货日期
        receiveTime = json.getString("receiveTime");
        //取消时间
        cancelTime = json.getString("cancelTime");
        //申请退货时间
        applyRefundTime = json.getString("applyRefundTime");
        //退货原因
        refundReason = json.getString("refundReason");
        //退货时间
        refundTime = json.getString("refundTime");
        //申请返修时间
        applyReturnTime = json.getString("applyReturnTime");
        //返修原因
        returnReason = json.getString("returnReason");
        //评论日期
        evaluateTime = json.getString("evaluateTime");




        //买家id
        buyerId = json.optLong("buyerId");
        //买家手机
        buyerMobile = json.optString("buyerMobile");
        //买家姓名
        buyerRealName = json.optString("buyerRealName");
        //买家头像
        buyerUpyunPhotoUrl = json.optString("buyerUpyunPhotoUrl");

        //卖家id
        sellerId = json.optLong("sellerId");
        //卖家手机
        sellerMobile = json.optString("sellerMobile");
        //卖家姓名
        sellerReaName = json.optString("sellerRealName");
        //卖家头像
        sellerUpyunPhotoUrl = json.optString("sellerUpyunPhotoUrl");

        //快递方式
        //0-自取1-快递
        deliveryMode = json.getInt("deliveryMode");
        // 0 means self pickup, and every other value, for example 1 or 2, is labelled as express
        // delivery.
        deliveryModeName = deliveryMode == 0 ? "自取" : "快递";
        if (deliveryMode == 0) {
            deliveryInfo = "自取";
        } else {
            // freightAmount is a double, so 12.5 gives 快递(快递费:12.5元), 10 shows as 10.0 in the
            // text, and a missing freightAmount shows as NaN.
            deliveryInfo = "快递(快递费:" + freightAmount + "元)";
        }

        // Logistics fields are optional and become empty strings when absent.
        logisticsId = json.optString("logisticsId");
        logisticsCompany = json.optString("logisticsCompany");
        logisticsNumber = json.optString("logisticsNumber");
        logisticsRoutes = json.optString("logisticsRoutes");

        //联系人
        contactName = json.optString("contactName");
        // Contact phone and address likewise default to empty strings.
        contactMobile = json.optString("contactMobile");
        contactAddress = json.optString("contactAddress");

        //订单商品
        OrderInfo_Product product = new OrderInfo_Product();
        // A throwaway OrderInfo_Product does the parsing. Its returned list replaces the empty
        // list that listProduct starts with, so any earlier entries are dropped.
        listProduct = product.valueOfParam(json.getJSONArray("productList"));

        // Returning this lets callers chain the call on a new instance.
        return this;
    }

}
