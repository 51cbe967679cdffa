/*
 * Holds the state of an order being confirmed: ids, quantity, fees, remark, reductions, the
 * product, and the buyer and seller consignee records. The constructor sets both consignee ids to
 * -1. init parses a JSON product string with fastjson. It must run after dynamicId is set, because
 * dynamicId picks which ProductInfo class is parsed.
 */
package com.syvatix.aphone.baseapp.model.buyer;

import com.alibaba.fastjson.JSON;
import com.syvatix.aphone.baseapp.model.circlemarket.ProductInfo;
import com.syvatix.aphone.baseapp.model.common.AmountInfo;
import com.syvatix.aphone.baseapp.model.user.ConsigneeInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderInfo {
    public long id = -1; // 订单id
    public double freightCost = 0d; // 快递费用
    public int deliveryMode; // 配送方式
    public int quantity = 1; // 购买数量

    /**
     * 用户参与金额
     */
    public double amount = 0.0;
    /**
     * 减免之后的费用
     */
    public double cost = 0.0;

    /**
     * 用户填写的消息
     */
    public String remark = "";

    public long dynamicId; // 圈子动态Id
    public int dynamicType; // 圈子动态类型
    public long productId; // 商品Id

    public long sellerId; // 卖家用户Id
    public String sellerName; // 卖家用户名称

    public String freightLine = ""; // 运费线路
    public List<AmountInfo> listReduce = new ArrayList<AmountInfo>();
    public ProductInfo productInfo = new ProductInfo();
    public ConsigneeInfo buyerConsigneeInfo = new ConsigneeInfo();
    public ConsigneeInfo sellerConsigneeInfo = new ConsigneeInfo();

    public String sellerUpyunPhotoUrl;
    public double amountOfGuarantee;//宝贝保证金


    public ConfirmOrderInfo() {
        buyerConsigneeInfo.id = -1;
        sellerConsigneeInfo.id = -1;
    }

    /**
     * 解析dynamicProductInfo参数
     *
     * @param dynamicProductInfo
     */
    public void init(String dynamicProductInfo) {
        // dynamicId defaults to 0, so only an explicit -1 takes this branch; any other value, 0
        // included, parses the circle-dynamic ProductInfo instead.
        if (dynamicId == -1) {
            ProductInfo productInfo = (ProductInfo) JSON.parseObject(dynamicProductInfo, ProductInfo.class);
            this.productInfo = productInfo;
        } else {
            com.syvatix.aphone.baseapp.model.circledynamic.ProductInfo productInfo = (com.syvatix.aphone.baseapp.model.circledynamic.ProductInfo) JSON.parseObject(dynamicProductInfo, com.syvatix.aphone.baseapp.model.circledynamic.ProductInfo.class);
            // The parsed object is passed to Copy on the current productInfo, and the return value
            // replaces the field.
            this.productInfo = this.productInfo.Copy(productInfo);
        }
        // The block-local variables are out of scope here, so this reads the field as just
        // replaced.
        this.productId = productInfo.id;
    }

    public void getConsignee() {

    }
}
