/*
 * Holds the client's server endpoint paths as public static final String constants, one per
 * request, grouped by feature area. The class has no methods and no state: callers read a constant
 * and pass it to their own request code, so the string value, not the constant name, decides which
 * endpoint is reached. Most values are relative paths under /v2_0/, some carry a leading https@
 * marker before the path, and the recommend statistics group has no version segment at all. Many
 * features pair an .../ids path with an .../list path under the same prefix. Every field is a
 * compile-time constant, so Java copies each literal into the classes that use it, and a changed
 * value only takes effect in callers that are recompiled.
 */
package com.syvatix.aphone.baseapp.common.constant;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance would carry
 * no state, because every field here is static.
 */
public class ApiPath {

    // 启动加载
    public static final String CLIENT_STARTUP_LOAD                               = "/v2_0/client/startup/load";

   // 用户接口
    public static final String URL_USER_REBATE_ORDER_LIST                        = "/v2_0/user/rebate/order/list";
    
    //账户及钱包模块
    public static final String URL_MORE_ACCOUNT_CASH_OTHER_PAYOUT_IDS           = "/v2_0/account/cash/other/payout/ids";//分享返利 获取现金支出数据
    /**
     * Pairs with the ids path just above it. Both share the prefix /v2_0/account/cash/other/payout
     * and differ only in the last segment, the same ids/list split used by the income, buy, sale,
     * score, withdrawal and recharge groups below.
     */
    public static final String URL_MORE_ACCOUNT_CASH_OTHER_PAYOUT_LIST         = "/v2_0/account/cash/other/payout/list";//分享返利 获取现金支出
    public static final String URL_MORE_ACCOUNT_CASH_OTHER_INCOME_IDS           = "/v2_0/account/cash/other/income/ids";//分享返利 获取现金收入数据
    public static final String URL_MORE_ACCOUNT_CASH_OTHER_INCOME_LIST          = "/v2_0/account/cash/other/income/list";//分享返利 获取现金收入
    /**
     * Buy and sale records follow the same ids/list shape, each half being a separate constant, so
     * a screen needing both halves references two constants, and renaming one path leaves its
     * partner unchanged.
     */
    public static final String URL_MORE_ACCOUNT_BUY_IDS                         = "/v2_0/account/buy/ids";
    public static final String URL_MORE_ACCOUNT_BUY_LIST                        = "/v2_0/account/buy/list";
    public static final String URL_MORE_ACCOUNT_SALE_IDS                        = "/v2_0/account/sale/ids";
    public static final String URL_MORE_ACCOUNT_SALE_LIST                       = "/v2_0/account/sale/list";
    /**
     * The value begins with the literal marker https@ ahead of /v2_0, and that marker is part of
     * what callers receive. Dropping its 6 characters leaves /v2_0/account/basicinfo, and
     * prefixing a host directly to the value would put the marker inside the URL.
     */
    public static final String URL_MORE_ACCOUNT_BASICINFO                       = "https@/v2_0/account/basicinfo";//当前余额,账户流水统计
    public static final String URL_MORE_ACCOUNT_SCORE_IDS                       = "/v2_0/account/score/ids";
    public static final String URL_MORE_ACCOUNT_SCORE_LIST                      = "/v2_0/account/score/list";
    /**
     * This path has no ids or list suffix and ends at /v2_0/account/score, which is also the
     * prefix of the two score paths above, so a startsWith test against this value matches all
     * three.
     */
    public static final String URL_MORE_ACCOUNT_SCORE_INFO                      = "/v2_0/account/score";

    /**
     * Opens the withdrawal group. Every path from here down to the cash open entry lives under
     * /v2_0/account/transfer; the rule info path that follows sits under /v2_0/client/service
     * instead.
     */
    public static final String URL_MORE_ACCOUNT_TRANSFER_BANKNAME_LIST          = "/v2_0/account/transfer/bankname/list";// 获取提现申请银行列表
    /**
     * The value is /v2_0/account/transfer/ids, so searching for the path segment transfer finds
     * this pair, while searching for the word in the constant name does not.
     */
    public static final String URL_MORE_ACCOUNT_WITHDRAWALS_IDS                 = "/v2_0/account/transfer/ids";// 提现记录ids
    public static final String URL_MORE_ACCOUNT_WITHDRAWALS_LIST                = "/v2_0/account/transfer/list";// 提现记录数据
    public static final String URL_MORE_ACCOUNT_TRANSFER_INFO                   = "https@/v2_0/account/transfer/info";//提现申请页
    /**
     * The path contains a new segment (/transfer/new/apply) that the constant name leaves out, as
     * do the open and the two security password entries below.
     */
    public static final String URL_MORE_ACCOUNT_TRANSFER_APPLY                  = "https@/v2_0/account/transfer/new/apply";
    /**
     * Cancel and apply info carry no https@ marker, although the apply path above does. The marker
     * is therefore chosen per constant rather than per group, and each new transfer endpoint needs
     * its prefix set explicitly.
     */
    public static final String URL_MORE_ACCOUNT_TRANSFER_APPLY_CANCLE           = "/v2_0/account/transfer/apply/cancel";
    public static final String URL_MORE_ACCOUNT_TRANSFER_APPLY_INFO             = "/v2_0/account/transfer/apply/info";
    public static final String URL_MORE_ACCOUNT_TRANSFER_OPEN                   = "https@/v2_0/account/transfer/new/open";//开通提现账户
    public static final String URL_MORE_ACCOUNT_TRANSFER_FORGOT_SECURITYPWD     = "https@/v2_0/account/transfer/forgot/new/securitypwd";//找回安全密码
    public static final String URL_MORE_ACCOUNT_CHANGE_SECURITYPWD              = "https@/v2_0/account/transfer/change/new/securitypwd";//修改安全密码
    /**
     * Holds /transfer/change/bank with the https@ marker but, unlike the open and password entries
     * above, without a new segment.
     */
    public static final String URL_MORE_ACCOUNT_CHANGE_BANK        	         = "https@/v2_0/account/transfer/change/bank";//修改提现账户

    /**
     * The three cash entries cover apply, change and open under /transfer/cash and, like the other
     * write paths in this group, all carry the https@ marker.
     */
    public static final String URL_MORE_ACCOUNT_TRANSFER_CASH_APPLY             = "https@/v2_0/account/transfer/cash/apply";
    public static final String URL_MORE_ACCOUNT_TRANSFER_CASH_CHANGE            = "https@/v2_0/account/transfer/cash/change";
    public static final String URL_MORE_ACCOUNT_TRANSFER_CASH_OPEN              = "https@/v2_0/account/transfer/cash/open";
    /**
     * Although the constant is named under account transfer, the value lives at
     * /v2_0/client/service/transfer/info, beside the recharge rule path further down at
     * /v2_0/client/service/recharge/info.
     */
    public static final String URL_MORE_ACCOUNT_TRANSFER_RULE_INFO              = "/v2_0/client/service/transfer/info";//提现服务
    public static final String URL_MORE_ACCOUNT_RECHARGE_IDS                    = "/v2_0/account/recharge/ids";//获取充值记录ids
    public static final String URL_MORE_ACCOUNT_RECHARGE_LIST                   = "/v2_0/account/recharge/list";//获取充值记录
    /**
     * This constant and the next are distinct paths with the same description. One is
     * /v2_0/account/recharge/unionpay and the other /v2_0/recharge/unionpay/request, so swapping
     * them changes the endpoint reached.
     */
    public static final String URL_MORE_ACCOUNT_RECHARGE_UNIONPAY               = "/v2_0/account/recharge/unionpay";//银联充值
    public static final String URL_MORE_RECHARGE_UNIONPAY_REQUEST               = "/v2_0/recharge/unionpay/request";//银联充值
    /**
     * The two unionpay result paths also differ: /account/recharge/check/unionpay against
     * /recharge/unionpay/check, with the check segment in a different position.
     */
    public static final String URL_MORE_ACCOUNT_RECHARGE_CHECK_UNIONPAY         = "/v2_0/account/recharge/check/unionpay";//银联充值结果查询
    public static final String URL_MORE_RECHARGE_UNIONPAY_CHECK                 = "/v2_0/recharge/unionpay/check";//检测支付结果
    /**
     * The tenpay and weixinpay pairs use /v2_0/recharge/<channel>/request and /check. The
     * yijifupay and alipay pairs below use /v2_0/account/recharge/<channel> and
     * /account/recharge/check/<channel>, so the two shapes cannot be built from one template.
     */
    public static final String URL_MORE_ACCOUNT_RECHARGE_TENPAY                 = "/v2_0/recharge/tenpay/request";//威富通充值提交接口
    public static final String URL_MORE_ACCOUNT_CHECK_TENPAY                    = "/v2_0/recharge/tenpay/check";//威富通充值结果查询
    public static final String URL_MORE_ACCOUNT_RECHARGE_WXPAY                  = "/v2_0/recharge/weixinpay/request";//微信充值提交接口
    public static final String URL_MORE_ACCOUNT_CHECK_WXPAY                     = "/v2_0/recharge/weixinpay/check";//微信充值结果查询
    public static final String URL_MORE_ACCOUNT_RECHARGE_YIJIFUPAY              = "/v2_0/account/recharge/yijifupay";//易极付充值提交接口
    public static final String URL_MORE_ACCOUNT_CHECK_YIJIFUPAY                 = "/v2_0/account/recharge/check/yijifupay";//易极付充值结果查询
    public static final String URL_MORE_ACCOUNT_RECHARGE_ALIPAY                 = "/v2_0/account/recharge/alipay";//支付宝充值提交接口
    public static final String URL_MORE_ACCOUNT_CHECK_ALIPAY                    = "/v2_0/account/recharge/check/alipay";//支付宝充值结果查询
    public static final String URL_MORE_ACCOUNT_RECHARGE_RULE_INFO              = "/v2_0/client/service/recharge/info";//充值服务
    /**
     * Seller service paths sit under /v2_0/seller, not under account. This apply path is
     * /seller/apply/add, which is a different endpoint from the later /seller/apply/new/add in the
     * merchant group.
     */
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_APPLY             = "/v2_0/seller/apply/add";//入驻申请
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_CHECK             = "/v2_0/seller/check";//入驻校验
    /**
     * The only path in this stretch under /v2_0/pay; the payment entries at the end of the file
     * share that root.
     */
    public static final String URL_MORE_ACCOUNT_PAY_CHANNEL_LIST                = "/v2_0/pay/channel/list";
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_NORMAL_CHECK      = "/v2_0/seller/normal/check";//查看店铺基本信息校验
    /**
     * Demote apply, info and cancel share the prefix /v2_0/seller/demote/apply, so the info and
     * cancel paths are that prefix plus one segment.
     */
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_DEMOTE_APPLY      = "/v2_0/seller/demote/apply";//卖家降级申请
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_DEMOTE_APPLY_INFO = "/v2_0/seller/demote/apply/info";//查看降级申请
	public static final String URL_MORE_ACCOUNT_SELLERSERVICE_DEMOTE_APPLY_CANCEL = "/v2_0/seller/demote/apply/cancel";//取消降级申请
    /**
     * A single path, /seller/apply/renewals/check, serves both cases named in its comment.
     */
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_APPLY_RENEWALS_CHECK= "/v2_0/seller/apply/renewals/check";//卖家修改或者续费申请
    /**
     * Again and cancel complete the /v2_0/seller/apply family and carry no description of their
     * own.
     */
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_APPLY_AGAIN		= "/v2_0/seller/apply/again";
    public static final String URL_MORE_ACCOUNT_SELLERSERVICE_APPLY_CANCEL		= "/v2_0/seller/apply/cancel";
    // 卖家认证
    public static final String URL_MORE_ACCOUNT_SELLER_CERT_INFO                = "/v2_0/seller/cert/info";
    /**
     * The personal and enterprise certification paths are not symmetric. Personal has add and
     * change/info, while enterprise has add, change and change/info.
     */
    public static final String URL_MORE_ACCOUNT_SELLER_CERT_PERSONAL_ADD        = "/v2_0/seller/cert/personal/add";
    public static final String URL_MORE_ACCOUNT_SELLER_CERT_PERSONAL_CHANGE_INFO = "/v2_0/seller/cert/personal/change/info";
    public static final String URL_MORE_ACCOUNT_SELLER_CERT_ENTERPRISE_ADD      = "/v2_0/seller/cert/enterprise/add";
    public static final String URL_MORE_ACCOUNT_SELLER_CERT_ENTERPRISE_CHANGE   = "/v2_0/seller/cert/enterprise/change";
    public static final String URL_MORE_ACCOUNT_SELLER_CERT_ENTERPRISE_CHANGE_INFO = "/v2_0/seller/cert/enterprise/change/info";
    // 商品收藏相关
    public static final String URL_TRANSACTION_PRODUCT_COLLECT_IDS           = "/v2_0/product/collect/ids";// 商品收藏数据
    public static final String URL_TRANSACTION_PRODUCT_COLLECT_LIST          = "/v2_0/product/collect/list";// 商品收藏列表
    public static final String URL_TRANSACTION_PRODUCT_COLLECT_REMOVE        = "/v2_0/product/collect/remove";// 取消收藏
     // 兑换券相关
    public static final String URL_COUPON_CODE_EXCHANGE                      = "/v2_0/activity/coupon/code/exchange";// 兑换码兑换商品
    public static final String URL_COUPON_MINE_LIST                          = "/v2_0/operation/coupon/mine/list";
    /**
     * This is the product report endpoint. Dynamic and user reports are defined later, at
     * /v2_0/dynamic/report/add and /v2_0/user/report/add.
     */
    public static final String URL_HOME_PRODUCT_REPORT_PRODUCT_ADD           = "/v2_0/report/product/add";// 商品举报
    
    // 商品管理
    public static final String URL_TRANSACTION_PRODUCT_ADD                          = "/v2_0/product/add";//发布
    public static final String URL_TRANSACTION_PRODUCT_UTIL_LIST                    = "/v2_0/product/unit/list";
    /**
     * The product strategy list is separate from the freight strategy list, which lives at
     * /v2_0/freight/template/preferential/strategy/list.
     */
    public static final String URL_PRODUCT_STRATEGYLIST                             = "/v2_0/product/preferential/strategy/list";
    public static final String URL_PRODUCT_CATEGORY_LIST                            = "/v2_0/product/category/list";//分类接口
    /**
     * Carries the same description as the line above but is a different endpoint, scoped under
     * /v2_0/shop instead of /v2_0/product.
     */
    public static final String URL_SHOP_PRODUCT_CATEGORY_LIST                       = "/v2_0/shop/product/category/list";//分类接口
    public static final String URL_TRANSACTION_PRODUCT_DETAILINFO                   = "/v2_0/product/detailinfo";
    /**
     * Change info, change time and the two status paths all sit under /v2_0/product/change. Sale
     * and stop differ only in the final segment of /change/status.
     */
    public static final String URL_TRANSACTION_PRODUCT_CHANGE_INFO                   = "/v2_0/product/change/info";//修改变更
    public static final String URL_TRANSACTION_PRODUCT_CHANGE_TIME                  = "/v2_0/product/change/time";//更新时间
    public static final String URL_TRANSACTION_PRODUCT_CHANGE_STATUS_SALE            = "/v2_0/product/change/status/sale";//上架
    public static final String URL_TRANSACTION_PRODUCT_CHANGE_STATUS_STOP            = "/v2_0/product/change/status/stop";//下架
    public static final String URL_TRANSACTION_PRODUCT_REMOVE                       = "/v2_0/product/remove";//删除
    public static final String URL_TRANSACTION_PRODUCT_LIST                         = "/v2_0/product/list";//发布列表
    /**
     * The product buy pair repeats the ids/list split under /v2_0/product/buy.
     */
    public static final String URL_TRANSACTION_PRODUCT_BUY_IDS                      = "/v2_0/product/buy/ids";
    public static final String URL_TRANSACTION_PRODUCT_BUY_LIST                     = "/v2_0/product/buy/list";
    /**
     * /v2_0/product/ids and the list path above share the prefix /v2_0/product, but the two carry
     * different descriptions, so the shared prefix alone does not make them a pair.
     */
    public static final String URL_TRANSACTION_PRODUCT_IDS                          = "/v2_0/product/ids";//最新动态单品以及单品列表


	 // 订单购物状态
	public static final String URL_TRANSACTION_ORDER_ADD                 = "/v2_0/order/add";//订单提交
    public static final String URL_TRANSACTION_ORDER_DOPAY               = "/v2_0/order/payment";//订单确认支付
    public static final String URL_TRANSACTION_ORDER_GOPAY               = "/v2_0/order/go/payment";//订单跳转支付
    public static final String URL_TRANSACTION_ORDER_CANCEL              = "/v2_0/order/cancel";//取消申请
    public static final String URL_TRANSACTION_ORDER_CLOSE               = "/v2_0/order/close";//买家取消订单，关闭订单
    public static final String URL_TRANSACTION_ORDER_CHANGE_AMOUNT       = "/v2_0/order/change/amount";//修改订单金额
    public static final String URL_TRANSACTION_ORDER_DETAILINFO          = "/v2_0/order/detailinfo";// 卖家端详情
    /**
     * Differs from the detail path on the line above only by the new segment, so the two values
     * are easy to swap by mistake.
     */
    public static final String URL_TRANSACTION_ORDER_NEW_DETAILINFO      = "/v2_0/order/new/detailinfo";// 买家端详情
    public static final String URL_TRANSACTION_ORDER_RECEIPT             = "/v2_0/order/receipt";//买家 确认收货
    /**
     * Refund apply, apply cancel, confirm and cancel share /v2_0/order/refund. The apply/cancel
     * path and the plain cancel path are two different endpoints: one is nested under apply and
     * the other sits beside it.
     */
    public static final String URL_TRANSACTION_ORDER_REFUND_APPLY        = "/v2_0/order/refund/apply";//买家 申请退款
    public static final String URL_TRANSACTION_ORDER_REFUND_APPLY_CANCEL = "/v2_0/order/refund/apply/cancel";//卖家 申请拒绝退款
    public static final String URL_TRANSACTION_ORDER_REFUND_CONFIRM      = "/v2_0/order/refund/confirm";//卖家 申请同意退款
    public static final String URL_TRANSACTION_ORDER_REFUND_CANCEL       = "/v2_0/order/refund/cancel";//申请撤销退款
    /**
     * The return paths match the refund layout one to one (apply, apply/cancel, confirm, cancel),
     * with return in place of refund.
     */
    public static final String URL_TRANSACTION_ORDER_RETURN_APPLY        = "/v2_0/order/return/apply";//买家 申请退货
    public static final String URL_TRANSACTION_ORDER_RETURN_APPLY_CANCEL = "/v2_0/order/return/apply/cancel";//卖家 申请申请卖家拒绝退货
    public static final String URL_TRANSACTION_ORDER_RETURN_CONFIRM      = "/v2_0/order/return/confirm";//卖家 申请申请卖家同意退货
    public static final String URL_TRANSACTION_ORDER_RETURN_CANCEL       = "/v2_0/order/return/cancel";//申请撤销退货
    /**
     * The four remind paths differ only in their last segment: pay, delivery, receiving and
     * comment.
     */
    public static final String URL_TRANSACTION_ORDER_REMIND_PAY          = "/v2_0/order/remind/pay";//买家 提醒待付款
    public static final String URL_TRANSACTION_ORDER_REMIND_DELIVERY     = "/v2_0/order/remind/delivery";//买家 提醒待发货
    public static final String URL_TRANSACTION_ORDER_REMIND_RECEIVING    = "/v2_0/order/remind/receiving";//买家 提醒待收货
    public static final String URL_TRANSACTION_ORDER_REMIND_COMMENT      = "/v2_0/order/remind/comment";//买家 提醒待评价
    /**
     * Batch payment is /order/batch/payment. The batch freight paths and the batch confirm path
     * further down also start with /v2_0/order/batch.
     */
    public static final String URL_ORDER_BATCH_PAYMENT                   = "/v2_0/order/batch/payment";//买家 批量付款
    /**
     * Buyer and seller each have three ids/list pairs: a plain one, a deal one and a success one.
     * The deal pair's constants use the name PENDDING while their path segment is deal.
     */
    public static final String URL_TRANSACTION_ORDER_BUYER_IDS           = "/v2_0/order/buyer/ids";
    public static final String URL_TRANSACTION_ORDER_BUYER_LIST          = "/v2_0/order/buyer/list";
    public static final String URL_TRANSACTION_ORDER_BUYER_PENDDING_IDS  = "/v2_0/order/buyer/deal/ids";//购物订单数量
    public static final String URL_TRANSACTION_ORDER_BUYER_PENDDING_LIST = "/v2_0/order/buyer/deal/list";//购物订单列表
    public static final String URL_TRANSACTION_ORDER_BUYER_SUCCESS_IDS  = "/v2_0/order/buyer/success/ids";//购物历史订单数量
    public static final String URL_TRANSACTION_ORDER_BUYER_SUCCESS_LIST = "/v2_0/order/buyer/success/list";//购物历史订单列表
    /**
     * The seller side mirrors the buyer side exactly, with seller in place of buyer in every path.
     */
    public static final String URL_TRANSACTION_ORDER_SELLER_IDS         = "/v2_0/order/seller/ids";
    public static final String URL_TRANSACTION_ORDER_SELLER_LIST        = "/v2_0/order/seller/list";
    public static final String URL_TRANSACTION_ORDER_SELLER_PENDDING_IDS =  "/v2_0/order/seller/deal/ids";//销售订单
    public static final String URL_TRANSACTION_ORDER_SELLER_PENDDING_LIST = "/v2_0/order/seller/deal/list";//销售订单列表
    public static final String URL_TRANSACTION_ORDER_SELLER_SUCCESS_IDS = "/v2_0/order/seller/success/ids";//销售历史订单数量
    public static final String URL_TRANSACTION_ORDER_SELLER_SUCCESS_LIST = "/v2_0/order/seller/success/list";//销售历史订单列表
    
    /**
     * Changes freight for a single order. The batch variants below add /batch, and the submit step
     * adds a final /total.
     */
    public static final String URL_TRANSACTION_ORDER_TRANSPORTATION_EXPENSES   = "/v2_0/order/transportation/expenses";//运费修改
    public static final String URL_ORDER_BATCH_TRANSPORTATION_EXPENSES_TOTAL = "/v2_0/order/batch/transportation/expenses/total";//批量运费修改提交
    public static final String URL_ORDER_BATCH_TRANSPORTATION_EXPENSES = "/v2_0/order/batch/transportation/expenses";//批量运费修改	
	
    public static final String URL_TRANSACTION_CONSIGNEE_ADD = "/v2_0//consignee/add";//添加联系地址
    public static final String URL_TRANSACTION_CONSIGNEE_LIST = "/v2_0//consignee/list";//获取联系地址列表
    public static final String URL_TRANSACTION_CONSIGNEE_REMOVE = "/v2_0/consignee/remove";//删除
    public static final String URL_TRANSACTION_CONSIGNEE_CHNAGE_INFO = "/v2_0/consignee/change/info";//修改
    public static final String URL_TRANSACTION_CONSIGNEE_CHANGE_DEFAULT = "/v2_0/consignee/change/default";//修改默认地址
	// 售货服务
    public static final String URL_TRANSACTION_STATISTICS_SELLER          = "/v2_0/seller/service/detail";// 售货服务
    public static final String URL_TRANSACTION_CLIENT_SERVICE_SELLER_INFO = "/v2_0/client/service/seller/info";// 充值店铺提现及支付渠道信息
    // 订单操作
    public static final String URL_TRANSACTION_ORDER_PRODUCT_CHANGE_AMOUNT = "/v2_0/order/product/change/amount";// 修改订单价格
    public static final String URL_TRANSACTION_ORDER_PRODUCT_COMMENT_ADD   = "/v2_0/order/product/comment/add";// 订单评价
    // 售货统计
    public static final String URL_TRANSACTION_STATISTICS_ORDER_BUYER  = "/v2_0/product/buyer";// 购物订单,买家
    public static final String URL_TRANSACTION_STATISTICS_ORDER_SELLER = "/v2_0/product/seller";// 销售订单,卖家
    
    // 物流查询
    public static final String URL_LOGISTICS_QUERY_INFO                             =   "/v2_0/order/logistics/query/info";// 物流查询
    
    // 用户模块
    public static final String URL_USER_CENTER_BASIC_INFO                           =   "/v2_0/user/center/basic/info";//get 用户中心代码接口
    /**
     * QR fetch and regenerate are separate paths, /user/qrcode and /user/generate/qrcode.
     */
    public static final String URL_MORE_USER_QRCODE                                 =   "/v2_0/user/qrcode";//二维码
    public static final String URL_MORE_USER_GENERATE_QRCODE                        =   "/v2_0/user/generate/qrcode";//重新生产二维码

    // 0通用相关        
    public static final String URL_BASE_SERVICE_PHONE                               =   "/v2_0/client/service/about/phone";// 获取客服联系方式
    /**
     * The only path in the file naming a platform: logs are uploaded to /v2_0/upload/android/log.
     */
    public static final String URL_BASE_EXCEPTION_UPLOAD                            =   "/v2_0/upload/android/log";// 上传错误信息
    /**
     * The only entry among the general service paths that carries the https@ marker, as the
     * account write and login paths do.
     */
    public static final String URL_BASE_UPYUN                                       =   "https@/v2_0/client/upyun/storage/list";// 获取又拍配置信息
    /**
     * The name mentions a version check, but the value is /v2_0/client/school/list. The region and
     * version paths below are the ones that end in check.
     */
    public static final String URL_BASE_SCHOOL_VERSION_CHECK                        =   "/v2_0/client/school/list";//获取幼儿园master
    /**
     * Holds exactly the same string as URL_BASE_NOTICE_NEWS_COUNT further down. Equal String
     * literals are interned, so the two constants are the same object and == between them is true.
     */
    public static final String URL_NOTICE_NEWS_COUNT                                =   "/v2_0/notice/news/count";// 获取消息数量
    public static final String URL_BASE_REGION_VERSION_CHECK                        =   "/v2_0/client/region/version/check";// 获取区域信息表master
    public static final String URL_BASE_VERSIN_CHECK                                =   "/v2_0/client/version/check";//#判断本地表是否需要更新
    /**
     * Notice ids, list and the list/new variant share /v2_0/notice. The list/new path extends the
     * list path by one segment.
     */
    public static final String URL_NOTICE_IDS                                       =   "/v2_0/notice/ids";// 公告消息 公告ids,
    public static final String URL_NOTICE_LIST                                      =   "/v2_0/notice/list";// 公告消息 公告列表
    public static final String URL_NOTICE_LIST_NEW                                  =   "/v2_0/notice/list/new";// 公告消息 公告新列表
    /**
     * Counting by type uses /notice/type/news/count, while removing by type uses
     * /notice/noticetype/remove; the type segment is written differently in the two paths.
     */
    public static final String URL_BASE_NOTICE_TYPE_NEWS_COUNT                      =   "/v2_0/notice/type/news/count";// 按类型获取消息数量
    public static final String URL_NOTICE_CLEAR                                     =   "/v2_0/notice/clear";// 清空消息
    public static final String URL_NOTICE_REMOVE                                    =   "/v2_0/notice/remove";// 删除消息
    public static final String URL_NOTICE_REMOVE_BYTYPE                             =   "/v2_0/notice/noticetype/remove";// 按类型删除消息
    /**
     * The freight template group has ids, list, preferential strategy list, change default,
     * detailinfo, change info, remove and add, all under /v2_0/freight/template.
     */
    public static final String URL_FREIGHT_TEMPLATE_IDS                            =   "/v2_0/freight/template/ids";// 运费模板ids,
    public static final String URL_FREIGHT_TEMPLATE_LIST                           =   "/v2_0/freight/template/list";// 运费模板列表
    public static final String URL_FREIGHT_TEMPLATE_PREFERENTIAL_STRATEGY_LIST    =   "/v2_0/freight/template/preferential/strategy/list";// 运费优惠列表
    public static final String URL_FREIGHT_TEMPLATE_CHANGE_DEFAULT                 =   "/v2_0/freight/template/change/default";// 修改默认模板
    public static final String URL_FREIGHT_TEMPLATE_DETAILINFO                     =   "/v2_0/freight/template/detailinfo";// 运费模板详情
    public static final String URL_FREIGHT_TEMPLATE_CHANGE_INFO                     =   "/v2_0/freight/template/change/info";// 修改模板
    public static final String URL_FREIGHT_TEMPLATE_REMOVE                          =   "/v2_0/freight/template/remove";// 删除模板
    public static final String URL_FREIGHT_TEMPLATE_ADD                              =   "/v2_0/freight/template/add";// 新增模板
	/**
	 * The tips path lives under /v2_0/custom although it is grouped here. A separate market tips
	 * path exists at /v2_0/custom/market/get/tips.
	 */
	public static final String URL_BASE_GET_TIPS                                    =  "/v2_0/custom/get/tips";//获取秘书提示
	/**
	 * Blacklist paths live under /v2_0/circle/shield/user, and the path that takes a user off the
	 * list ends in recover.
	 */
	public static final String URL_BLACKLIST_ADD                                    =   "/v2_0/circle/shield/user/add";//添加到黑名单
	public static final String URL_BLACKLIST_IDS                                    =   "/v2_0/circle/shield/user/ids";//黑名单id列表
	public static final String URL_BLACKLIST_LIST                                    =   "/v2_0/circle/shield/user/list";//黑名单列表
	public static final String URL_BLACKLIST_RECOVER                                    =   "/v2_0/circle/shield/user/recover";//把黑名单用户移出黑名单
	
	// 1好友接口
    public static final String URL_CIRCLE_LIST                                      =   "/v2_0/circle/list";// 好友圈列表

	/**
	 * Circle add and remove sit directly under /v2_0/circle. The rename path is defined further
	 * down, at /v2_0/circle/change/name.
	 */
	public static final String URL_CIRCLE_ADD                                       =   "/v2_0/circle/add";// 注册好友圈
	public static final String URL_CIRCLE_REMOVE                                    =   "/v2_0/circle/remove";// 删除好友圈
	/**
	 * The other-dynamics paths and the comment paths follow the ids/list shape:
	 * /dynamic/other/list with /other/ids, and /dynamic/comment/list with /comment/ids.
	 */
	public static final String URL_CIRCLE_DYNAMIC_OTHER_LIST                        =   "/v2_0/dynamic/other/list";// 动态
	public static final String URL_CIRCLE_DYNAMIC_OTHER_IDS                         =   "/v2_0/dynamic/other/ids";// 动态数量
	public static final String URL_CIRCLE_DYNAMIC_COMMENT_ADD                       =   "/v2_0/dynamic/comment/add";// 动态评论
	public static final String URL_CIRCLE_DYNAMIC_COMMENT_LIST_IDS                  =   "/v2_0/dynamic/comment/ids";// 动态评论数量
	public static final String URL_CIRCLE_DYNAMIC_COMMENT_LIST                      =   "/v2_0/dynamic/comment/list";// 动态评论列表
	public static final String URL_CIRCLE_DYNAMIC_COMMENT_REMOVE                    =   "/v2_0/dynamic/comment/remove";// 删除评论
    
    // 好友模块 1-3
    public static final String URL_USER_ADD                                         =   "https@/v2_0/user/new/add";
    public static final String URL_USER_LOGIN                                       =   "https@/v2_0/user/new/login";
    public static final String URL_USER_MOBILEEXITS                                 =   "/v2_0/user/check/exist";
    /**
     * Member list, add, remove and ids share /v2_0/circle/member. The change constant points one
     * segment deeper, to /circle/member/change/relation.
     */
    public static final String URL_CIRCLE_FRIEND_BABY                               =  "/v2_0/circle/friend/baby";
    public static final String URL_CIRCLE_MEMBER_LIST                               =  "/v2_0/circle/member/list";
    public static final String URL_CIRCLE_MEMBER_ADD                                =  "/v2_0/circle/member/add";
    public static final String URL_CIRCLE_MEMBER_REMOVE                             =  "/v2_0/circle/member/remove";
    public static final String URL_CIRCLE_MEMBER_IDS                                =  "/v2_0/circle/member/ids";
    public static final String URL_CIRCLE_MEMBER_CHANGE                             =  "/v2_0/circle/member/change/relation";
    
    // 好友邀请
    public static final String URL_CIRCLE_MEMBER_RELATIONS                          =  "/v2_0/circle/member/relations";
    public static final String URL_CIRCLE_FRIEND_USER_INVITE                        =  "/v2_0/circle/friend/user/invite";
    public static final String URL_CIRCLE_FRIEND_INVITE_REPEAT                      =  "/v2_0/circle/friend/invite/repeat";
    public static final String URL_CIRCLE_MEMBER_INVITE_IDS                         =  "/v2_0/circle/member/invite/ids";
    public static final String URL_CIRCLE_MEMBER_INVITE_LIST                        =  "/v2_0/circle/member/invite/list";
    public static final String URL_CIRCLE_MEMBER_INVITE_CLEAR                       =  "/v2_0/circle/member/invite/clear";

    
    // 个人信息
    public static final String URL_USER_DETAILINFO                                  =  "/v2_0/user/get/detailinfo";
    public static final String URL_USER_GETUSERINFO                                 =  "/v2_0/user/get/userinfo";// 用户个人信息
    public static final String URL_USER_CHANGEUSERINFO                              =  "/v2_0/user/change/userinfo";
    public static final String URL_USER_BASICINFO                                   =  "/v2_0/user/get/basicinfo";// 获取用户基本信息
    
    // 通用接口 3
    public static final String URL_USER_GETVALIDATECODE                             =  "/v2_0/user/get/code";// 获取验证码
    public static final String URL_USER_CHECKVALIDATECODE                           =  "/v2_0/user/check/code";// 验证验证码
    /**
     * Password change carries the https@ marker and a new segment, unlike the code paths above it.
     */
    public static final String URL_USER_CHANGEPWD                                   =  "https@/v2_0/user/change/new/password";//修改密码
    public static final String URL_CIRCLE_CHANGE                                    =  "/v2_0/circle/change/name";//修改好友圈名称
    
    // 通讯录
    public static final String URL_CIRCLE_FRIEND_INVITE                             = "/v2_0/circle/friend/invite";// 好友邀请
    public static final String URL_CIRCLE_FRIEND_INVITE_CONSENT                     = "/v2_0/circle/friend/invite/consent";// 同意邀请
    public static final String URL_CIRCLE_FRIEND_INVITE_REFUSE                      = "/v2_0/circle/friend/invite/refuse";// 拒绝邀请
    public static final String URL_CIRCLE_FRIEND_INVITE_IGNORE                      = "/v2_0/circle/friend/invite/ignore";// 忽略邀请
    public static final String URL_CIRCLE_FRIEND_INVITE_INFO                        = "/v2_0/circle/friend/invite/info";// 好友邀请详情 
    /**
     * The phonebook path includes a new segment (/friend/new/phonebook), while the register
     * variant below does not (/friend/phonebook/register).
     */
    public static final String URL_CIRCLE_FRIEND_PHONEBOOK                          = "/v2_0/circle/friend/new/phonebook";// 通讯录  
    public static final String URL_CIRCLE_FRIEND_PHONEBOOK_REGISTER                 = "/v2_0/circle/friend/phonebook/register";// 通讯录新注册用户
    public static final String URL_CIRCLE_FRIEND_REGISTER                           = "/v2_0/circle/friend/register";// 通讯录注册好友
    
    //新的快速注册登录
    public static final String URL_FASTERLOGIN_ADD                                  = "/v2_0/user/faster/login";// 快速登录
    
    // 添加手机通讯录
    /**             
     * 是否导入过，
     *      1未导入,显示确认通讯录邀请          
     *      2已导入   
     *              显示修改通讯录邀请          
     *              调用通讯录列表 同时发送post 通讯录列表接口                  
     */
    public static final String URL_CIRCLE_FRIEND_CHECK                              =  "/v2_0/circle/friend/check";// 通讯录校验接口
    /**
     * The sync check path has no marker, while the sync add path on the next line does; the two
     * differ in prefix as well as in their last segment.
     */
    public static final String URL_USER_SYNCPHONEBOOK_CHECK                         =  "/v2_0/user/syncphonebook/check";// 同步通讯录校验接口
    public static final String URL_USER_SYNCPHONEBOOK_ADD                           =  "https@/v2_0/user/syncphonebook/add";// 同步通讯录 真实的通讯录
    public static final String URL_CIRCLE_FRIEND_LIST                               =  "/v2_0/circle/friend/relations/list";// 好友列表
    
    // 分享
    public static final String URL_LIKE_SHARE                                       =  "/v2_0/like/share";
    
    // 分享创建
    public static final String URL_RECOMMEND_STATISTICS                             =  "/recommend/statistic";
    public static final String URL_RECOMMEND_STATISTICS_PASSIVE_IDS                 =  "/recommend/statistic/passive/ids";
    public static final String URL_RECOMMEND_STATISTICS_PASSIVE_LIST                =  "/recommend/statistic/passive/list";
    public static final String URL_RECOMMEND_STATISTICS_ACTIVE_IDS                  =  "/recommend/statistic/active/ids";
    public static final String URL_RECOMMEND_STATISTICS_ACTIVE_LIST                 =  "/recommend/statistic/active/list";
    /**
     * Shop index, seller, collect and seller info sit under /v2_0/shop. The brand shop collect
     * path is under /v2_0/market/brand/shop instead.
     */
    public static final String URL_SHOP_INDEX                                        =  "/v2_0/shop/index";
    public static final String URL_SHOP_SELLER                                       =  "/v2_0/shop/seller";
    public static final String URL_SHOP_COLLECT                                      =  "/v2_0/shop/collect";
    public static final String URL_MARKET_BRAND_SHOP_COLLECT		                 = "/v2_0/market/brand/shop/collect";
    
    public static final String URL_SHOP_SELLER_INFO                                  =  "/v2_0/shop/seller/info";
    public static final String URL_SHOP_SHARE                                        =  "/v2_0/shop/share";
    /**
     * Distribution paths start here at /v2_0/spread. Income, the product lists and the reward
     * group come later under the same root.
     */
    public static final String URL_SPREAD_EXPEND                                     =  "/v2_0/spread/expend";//分销开通
    
    
    // 周头条
    public static final String URL_CIRCLE_DYNAMIC_RECOMMEND_ADD                     =  "/v2_0/dynamic/recommend/add";// 周头条标签动态
    public static final String URL_CIRCLE_DYNAMIC_MINE_LIST                         =  "/v2_0/dynamic/mine/list";// 获取我发布的或参与的动态  
    public static final String URL_CIRCLE_DYNAMIC_MINE_IDS                          =  "/v2_0/dynamic/mine/ids";// 获取我评论、回复的动态总数
    public static final String URL_CIRCLE_DYNAMIC_REMOVE                          =  "/v2_0/dynamic/remove";// 删除动态
    public static final String URL_CIRCLE_DYNAMIC_DETAILINFO                      =  "/v2_0/dynamic/detailinfo";// 动态详情
    public static final String URL_CIRCLE_DYNAMIC_MOOD_ADD                        =  "/v2_0/dynamic/mood/add";// 发布心情动态
    public static final String URL_CIRCLE_DYNAMIC_SHOPPING_CHECK                  =  "/v2_0/dynamic/shopping/check";
    public static final String URL_CIRCLE_DYNAMIC_SHOPPING_IDS                    =  "/v2_0/dynamic/shopping/ids";
    public static final String URL_CIRCLE_DYNAMIC_SHOPPING_LIST                   =  "/v2_0/dynamic/shopping/list";
    /**
     * Graphic detail sits under /v2_0/product, while the announcement pair beside it is under
     * /v2_0/notice/announcement.
     */
    public static final String URL_HOME_PRODUCT_GRAPHIC_DETAIL                      = "/v2_0/product/graphic/detail";
    public static final String URL_NOTICE_ANNOUNCEMENT_IDS                         = "/v2_0/notice/announcement/ids";
    public static final String URL_NOTICE_ANNOUNCEMENT_LIST                         = "/v2_0/notice/announcement/list";
    
    public static final String URL_SPREAD_INCOME                                     =  "/v2_0/spread/income";//分销总收益
    /**
     * The spread product lists here differ in their middle segment: expend/product, market/product
     * and circle/product. The market path has no expend segment, although its constant name
     * contains one.
     */
    public static final String URL_SPREAD_EXPEND_PRDOUCT_LIST                        = "/v2_0/spread/expend/product/list";
    public static final String URL_SPREAD_EXPEND_MARKET_LIST                         = "/v2_0/spread/market/product/list";
    public static final String URL_SPREAD_CIRCLE_PRDOUCT_LIST                        = "/v2_0/spread/circle/product/list";
    
    // 分享
    public static final String URL_ACTIVITY_NEW_SHARE_PAINT                         =   "/v2_0/dynamic/sociality/new/share/paint";// 新手有礼分享
    public static final String URL_MARKET_SHARE_PERIOD                              =   "/v2_0/market/share/period";// 秒杀分享
    public static final String URL_MARKET_VISIT_MINE_LIST                           =   "/v2_0/market/visit/mine/list";
    public static final String URL_ACTIVITY_SHARE_CARVEOUT                          =   "/v2_0/dynamic/sociality/aco/share";// 分享
    /**
     * The value is the brand collect mine list at /v2_0/market/brand/collect/mine/list.
     */
    public static final String URL_SHOP_COOLET_MINE                                 =   "/v2_0/market/brand/collect/mine/list";
    
    //360拼团购
    public static final String URL_ACTIVITY_LOTTERY_ACCEDE                          =   "/v2_0/activity/lottery/accede";//参与拼团
    public static final String URL_ACTIVITY_LOTTERY_DETAILINFO                      =   "/v2_0/activity/lottery/detailinfo";//详情
    public static final String URL_ACTIVITY_LOTTERY_LIST                            =   "/v2_0/activity/lottery/list";//参拼团列表
    public static final String URL_ACTIVITY_LOTTERY_MINE_DETAILINFO                 =   "/v2_0/activity/lottery/mine/detailinfo";//我的拼团详情
    public static final String URL_ACTIVITY_LOTTERY_MINE_LIST                       =   "/v2_0/activity/lottery/mine/list";//我的拼团列表
    public static final String URL_ACTIVITY_LOTTERY_SHARE                           =   "/v2_0/activity/lottery/share";//邀请参团分享
    
    //带货
    public static final String URL_SPREAD_SOCIALITY_PRDOUCT_LIST                     = "/v2_0/spread/sociality/product/list";
    /**
     * Reward add, change, remove, list and product list share /v2_0/spread/reward.
     */
    public static final String URL_SPREAD_REWARD_ADD                                 = "/v2_0/spread/reward/add";  //申请团长
    public static final String URL_SPREAD_REWARD_CHANGE                             = "/v2_0/spread/reward/change";  //修改团长信息
    public static final String URL_SPREAD_REWARD_REMOVE                             = "/v2_0/spread/reward/remove";  //取消团长
    public static final String URL_SPREAD_REWARD_LIST                                 =  "/v2_0/spread/reward/list";//查看团长列表
    public static final String URL_SPREAD_REWARD_PRODUCT_LIST                         = "/v2_0/spread/reward/product/list";
    
    //活动模块
    public static final String URL_ACTIVITY_PREFERENTIAL_PERIOD_LIST             	 = "/v2_0/activity/preferential/period/classtype/list";
    public static final String URL_ACTIVITY_PREFERENTIAL_PERIOD_PRODUCT_LIST     	 = "/v2_0/activity/preferential/period/product/list";//360秒殺
    public static final String URL_ACTIVITY_PREFERENTIAL_PERIOD_DETAIL          	 = "/v2_0/activity/preferential/period/detail";// 360秒杀详情
    public static final String URL_ACTIVITY_SECKILL_PERIOD_DETAIL                	 = "/v2_0/activity/seckill/period/detail";
    public static final String URL_ACTIVITY_SECKILL_PERIOD_PRODUCT_LIST          	 = "/v2_0/activity/seckill/period/product/list";
    /**
     * Carve-out detail, list and mine list share /v2_0/activity/carveout.
     */
    public static final String URL_ACTIVITY_CARVEOUT_DETAILINFO                  	 = "/v2_0/activity/carveout/detailinfo";
    public static final String URL_ACTIVITY_CARVEOUT_LIST                        	 = "/v2_0/activity/carveout/list";
    public static final String URL_ACTIVITY_CARVEOUT_MINE_LIST                   	 = "/v2_0/activity/carveout/mine/list";
    public static final String URL_HOME_ACTIVITY_EXPERIENCE_COUPON_HISTORY       	 = "/v2_0/activity/experience/coupon/history";// 体验券记录
    /**
     * The valid-coupon path ends in /valid/new, a segment the constant name leaves out.
     */
    public static final String URL_HOME_ACTIVITY_EXPERIENCE_COUPON_VALID         	 = "/v2_0/activity/experience/coupon/valid/new";// 有效体验券
    public static final String URL_HOME_ACTIVITY_EXPERIENCE_TIPS                 	 = "/v2_0/activity/experience/tips";// 体验券提醒
    /**
     * Attendance and attendance result are separate endpoints; the result path adds one segment.
     */
    public static final String URL_HOME_ACTIVITY_ATTENDANCE                   		 = "/v2_0/activity/attendance";//每日签到，体验券执行
    public static final String URL_HOME_ACTIVITY_ATTENDANCE_RESULT                   = "/v2_0/activity/attendance/result";//每日签到，体验券执行
    public static final String URL_HOME_ACTIVITY_SHARE_RESULT                        = "/v2_0/activity/share/result";//分享鉴宝
    /**
     * The add path of the product collect family. The ids, list and remove paths are defined near
     * the top, beside the coupon paths.
     */
    public static final String URL_TRANSACTION_PRODUCT_COLLECT_ADD                   = "/v2_0/product/collect/add";// 提交收藏数据
    
    // 创建最新拼团
    public static final String URL_ACTIVITY_PAINT_DETAILINFO                      =  "/v2_0/activity/competition/paint/detailinfo";// 详情
    public static final String URL_COMPETION_PAINT_LIST                           =  "/v2_0/activity/competition/paint/list";// 列表

    
    /**
     * Seller list, seller product list and receive share /v2_0/activity/experience/coupon/seller.
     * The platform list next to them uses platform in place of seller.
     */
    public static final String URL_ACTIVITY_EXPERIENCE_COUPON_SELLER_LIST         = "/v2_0/activity/experience/coupon/seller/list";// 领取店铺列表
    public static final String URL_ACTIVITY_EXPERIENCE_COUPON_SELLER_PRODUCT_LIST = "/v2_0/activity/experience/coupon/seller/product/list";// 领取商品列表
    public static final String URL_ACTIVITY_EXPERIENCE_COUPON_SELLER_RECEIVE      = "/v2_0/activity/experience/coupon/seller/receive";// 领取券
    public static final String URL_ACTIVITY_EXPERIENCE_COUPON_PLATFORM_PRODUCT_LIST = "/v2_0/activity/experience/coupon/platform/product/list";
    /**
     * The income statement sits under /v2_0/user/activity, not under /v2_0/activity.
     */
    public static final String URL_ACTIVITY_INCOME_STATEMENT                      = "/v2_0/user/activity/income/statement";
    //现金券领取
    public static final String URL_ACTIVITY_COUPON_MINE_LIST                      = "/v2_0/activity/coupon/mine/list";
    //邀请券分享
    public static final String URL_COUPON_INVITE_SHARE                   		   = "/v2_0/activity/coupon/invite/share";
    //邀请券详情
    public static final String URL_COUPON_INVITE_INFO                   		   = "/v2_0/activity/coupon/invite/info";
    
    // 分销收益
    public static final String URL_SPREAD_INCOME_PRDOUCT_LIST                        = "/v2_0/spread/income/product/list";
    
    /**
     * Product detail is under /v2_0/market/product/detail, not /v2_0/product, and the navigation
     * search beside it is also under /v2_0/market.
     */
    public static final String URL_HOME_PRODUCT_INFO                          = "/v2_0/market/product/detail";// #商品详情
    public static final String URL_HOME_INDEX_SEARCH                          = "/v2_0/market/search/navigation/info";// #首页导航搜索接口
    
    // 新主页
    public static final String URL_MARKET_HOMEPAGE_CATEGORY                   =  "/v2_0/market/homepage/category";
    /**
     * Brand shop top info and search list share /v2_0/market/brand/shop. The custom top info below
     * is under /v2_0/custom/market/organ.
     */
    public static final String URL_MARKET_BRAND_SHOP_TOP_INFO                 =  "/v2_0/market/brand/shop/top/info";
    public static final String URL_MARKET_BRAND_SHOP_SEARCH_LIST              =  "/v2_0/market/brand/shop/search/list";
    public static final String URL_CUSTOM_SHOP_TOP_INFO                       =  "/v2_0/custom/market/organ/top/info";
    
    // 首页
    public static final String URL_INDEX_NEW_INFO                          =   "/v2_0/index/new/info";
    /**
     * Recommend product and recommend seller differ only in the final segment under
     * /v2_0/index/more/recommend.
     */
    public static final String URL_INDEX_MORE_RECOMMEND_PRODUCT            =   "/v2_0/index/more/recommend/product";//推荐动态商品
    public static final String URL_INDEX_MORE_RECOMMEND_SELLER             =   "/v2_0/index/more/recommend/seller";//推荐动态店铺
    public static final String URL_INDEX_MORE_COMMENT                      =   "/v2_0/index/more/comment";
    // 商家
    public static final String URL_SELLER_CERT_APPLY_INFO                  =   "/v2_0/seller/cert/apply/info";//查询是不是商家或者个人
    /**
     * Enterprise apply lives under /v2_0/seller/cert, while the personal get and apply pair below
     * it lives under /v2_0/user/cert/personal.
     */
    public static final String URL_SELLER_CERT_ENTERPRISE_APPLY            =   "/v2_0/seller/cert/enterprise/apply";//个人升级成企业
    public static final String URL_USER_CERT_PERSONAL_GET                   =   "/v2_0/user/cert/personal/get";
    public static final String URL_USER_CERT_PERSONAL_APPLY                =   "/v2_0/user/cert/personal/apply";
    /**
     * The newer seller entry path /seller/apply/new/add is distinct from the earlier
     * /seller/apply/add constant.
     */
    public static final String URL_SELLER_APPLY_NEW_ADD                     =   "/v2_0/seller/apply/new/add";//商家入驻提交接口
    
    //购物车
    public static final String URL_SHOPPING_CART_ADD                        =   "/v2_0/shopping/cart/add";//  添加购物车
    /**
     * Every cart path starts with /v2_0/shopping/cart, including quantity change and both remove
     * variants.
     */
    public static final String URL_SHOPPING_CART_LIST                       =   "/v2_0/shopping/cart/list";//  购物车列表
    public static final String URL_SHOPPING_CART_INVAILD_LIST               =   "/v2_0/shopping/cart/invalid/list";// 购物车失效列表
    public static final String URL_SHOPPING_QUANTITY_CHANGE                 =   "/v2_0/shopping/cart/quantity/change";// 购物车-数量变化
    public static final String URL_SHOPPING_PRODUCT_INVAILD_REMOVE          =   "/v2_0/shopping/cart/product/invalid/remove";// 删除失效商品
    public static final String URL_SHOPPING_CART_SETTLEMENT                 =   "/v2_0/shopping/cart/settlement";// 购物车结算
    public static final String URL_SHOPPING_PRODUCT_REMOVE                  =   "/v2_0/shopping/cart/product/remove";// 删除购物车
    
    /**
     * Batch confirm is under /order/batch, while the single confirm and consignment paths sit
     * directly under /v2_0/order.
     */
    public static final String URL_ORDER_BATCH_CONFIRM      			    =   "/v2_0/order/batch/confirm";//批量确认收货
    public static final String URL_TRANSACTION_ORDER_CONFIRM          	 	=   "/v2_0/order/confirm";
    public static final String URL_TRANSACTION_ORDER_CONSIGNMENT           =   "/v2_0/order/consignment";
    /**
     * The logistics change path /order/logistics/change/info sits beside the earlier query path
     * /order/logistics/query/info.
     */
    public static final String URL_TRANSACTION_ORDER_LOGITICS_CHANGEINFO    =   "/v2_0/order/logistics/change/info";//修改物流
    /**
     * Lives under /v2_0/custom/order/go, beside the custom go payment and go change paths later in
     * the file.
     */
    public static final String URL_CUSTOM_GO_CONFIRM          	    		=   "/v2_0/custom/order/go/confirm";//带货订单物流跳转
 
    
    //  shareDao 动态变更通知
    public static final String URL_CIRCLE_DYNAMIC_SOCIALITY_SHARE_ADD      =     "/v2_0/dynamic/sociality/share/add";
    /**
     * Inserts /order/product between sociality and share/add, so it is a different endpoint from
     * the plain sociality share above it.
     */
    public static final String DYNAMIC_SCOIALITY_ORDER_PRODUVT_SHARE_ADD   =     "/v2_0/dynamic/sociality/order/product/share/add";
    /**
     * Dynamic and user reports use different roots, /v2_0/dynamic/report/add and
     * /v2_0/user/report/add, although both constants are named under circle dynamic report.
     */
    public static final String URL_CIRCLE_DYNAMIC_REPORT_DYNAMIC_ADD       =     "/v2_0/dynamic/report/add";
    public static final String URL_CIRCLE_DYNAMIC_REPORT_USER_ADD          =      "/v2_0/user/report/add";
    
    //自定义模块
    public static final String URL_CUSTOM_STANDARD_LIST = "/v2_0/custom/order/standard/list";
    /**
     * The statistics path has an extra corner segment: /v2_0/custom/mine/corner/statistics.
     */
    public static final String URL_CUSTOM_MINE_STATISTICE = "/v2_0/custom/mine/corner/statistics";
    public static final String URL_CUSTOM_ORDER_SAVE = "/v2_0/custom/order/save";
   
    /**
     * Home info and activity info are siblings under /v2_0/custom, and the activity new info path
     * adds a new segment.
     */
    public static final String URL_CUSTOM_HOME_INFO = "/v2_0/custom/home/info";
    public static final String URL_CUSTOM_HOME_ACTIVITY = "/v2_0/custom/activity/info";
    public static final String URL_CUSTOM_ACTIVITY_NEW_INFO = "/v2_0/custom/activity/new/info";//优品定制
    
    /**
     * Every market path from here to the go confirm entry starts with /v2_0/custom/market, as does
     * the mine list after it.
     */
    public static final String URL_CUSTOM_MARKET_INFO = "/v2_0/custom/market/info";
    public static final String URL_CUSTOM_MARKET_ORDER_CONFIRM = "/v2_0/custom/market/order/confirm";
    
    public static final String URL_CUSTOM_MARKET_GET_TIPS = "/v2_0/custom/market/get/tips";//获取秘书提示
    
    public static final String URL_CUSTOM_MARKET_DETAILINFO = "/v2_0/custom/market/detailinfo";
    public static final String URL_CUSTOM_MARKET_MINE_DETAILINFO = "/v2_0/custom/market/mine/detailinfo";
    public static final String URL_CUSTOM_MARKET_ORGAN_LIST = "/v2_0/custom/market/organ/list";
    public static final String URL_CUSTOM_MARKET_SEARCH_LIST = "/v2_0/custom/market/search/list";
    public static final String URL_CUSTOM_MARKET_TRANSACTION_RECORD_LIST = "/v2_0/custom/market/transaction/record/list";
    public static final String URL_CUSTOM_MARKET_GO_CONFIRM= "/v2_0/custom/market/go/confirm";//企业订单接口合并
    
    public static final String URL_CUSTOM_MY_MARKET_LIST = "/v2_0/custom/market/mine/list";
    public static final String URL_CUSTOM_MINE_LIST = "/v2_0/custom/mine/list";
    public static final String URL_CUSTOM_MINE_SHOW_LIST = "/v2_0/custom/mine/show/list";
    
    /**
     * Comment list, add and remove share /v2_0/custom/order/comment.
     */
    public static final String URL_CUSTOM_OREDR_COMMENT_LIST = "/v2_0/custom/order/comment/list";
    public static final String URL_CUSTOM_OREDR_COMMENT_ADD = "/v2_0/custom/order/comment/add";
    public static final String URL_CUSTOM_OREDR_COMMENT_REMOVE = "/v2_0/custom/order/comment/remove";
    
    /**
     * Story get and add are under /custom/order/story, and add carries an extra segment
     * (/story/new/add).
     */
    public static final String URL_CUSTOM_OREDR_STORY_GET = "/v2_0/custom/order/story/get";
    public static final String URL_CUSTOM_OREDR_STORY_ADD = "/v2_0/custom/order/story/new/add";
    /**
     * Show detail, show add and show cancel are under /custom/order/show, while the show list sits
     * at /v2_0/custom/show/list without the order segment.
     */
    public static final String URL_CUSTOM_OREDR_DETAILINFO = "/v2_0/custom/order/show/detailinfo";
    public static final String URL_CUSTOM_SHOW_LIST = "/v2_0/custom/show/list";
    public static final String URL_CUSTOM_ORDER_SHOW_ADD = "/v2_0/custom/order/show/add";
    public static final String URL_CUSTOM_ORDER_SHOW_CANCEL = "/v2_0/custom/order/show/cancel";
    /**
     * Add, cancel, confirm, revoke, payment, submit, close, share, receipt and detailinfo each
     * take one final segment after /v2_0/custom/order.
     */
    public static final String URL_CUSTOM_ORDER_ADD = "/v2_0/custom/order/add";

    public static final String URL_CUSTOM_ORDER_CANCEL = "/v2_0/custom/order/cancel";
    public static final String URL_CUSTOM_ORDER_CONFIRM = "/v2_0/custom/order/confirm";
    public static final String URL_CUSTOM_ORDER_REVOKE = "/v2_0/custom/order/revoke";
    public static final String URL_CUSTOM_ORDER_PAYMENT = "/v2_0/custom/order/payment";
    public static final String URL_CUSTOM_ORDER_SUBMIT = "/v2_0/custom/order/submit";
    public static final String URL_CUSTOM_ORDER_CLOSE = "/v2_0/custom/order/close";
    public static final String URL_CUSTOM_ORDER_SHARE = "/v2_0/custom/order/share";
    public static final String URL_CUSTOM_ORDER_RECEIPT = "/v2_0/custom/order/receipt";
    public static final String URL_CUSTOM_ORDER_DETAILINFO = "/v2_0/custom/order/detailinfo";
    /**
     * Seller list and seller details extend /v2_0/custom/order/seller.
     */
    public static final String URL_CUSTOM_ORDER_SELLER_LIST = "/v2_0/custom/order/seller/list";
    public static final String URL_CUSTOM_ORDER_SELLER_DETAILS = "/v2_0/custom/order/seller/details";
    
    /**
     * Market add and cancel extend /v2_0/custom/order/market.
     */
    public static final String URL_CUSTOM_ORDER_MARKET_ADD = "/v2_0/custom/order/market/add";//增加分享认购
    public static final String URL_CUSTOM_ORDER_MARKET_CANCEL = "/v2_0/custom/order/market/cancel";//驳回分享认购
    /**
     * Amount calculate, go change, new confirm and go payment are separate endpoints. Confirm
     * exists both as /custom/order/confirm and as /custom/order/new/confirm.
     */
    public static final String URL_CUSTOM_ORDER_AMOUNT_CALCULATE = "/v2_0/custom/order/amount/calculate";// 发布企业动态修改订单金额
    public static final String URL_CUSTOM_ORDER_GO_CHANGE = "/v2_0/custom/order/go/change";// 修改金额
    public static final String URL_CUSTOM_ORDER_NEW_CONFIRM = "/v2_0/custom/order/new/confirm";
    public static final String URL_CUSTOM_ORDER_GO_PAYMENT = "/v2_0/custom/order/go/payment";// 提交支付 重置

    /**
     * Case detail and case url share /v2_0/custom/case.
     */
    public static final String URL_CUSTOM_CASE_DETAIL = "/v2_0/custom/case/detail";// 案例详情
    public static final String URL_CUSTOM_CASE_URL = "/v2_0/custom/case/url";// 获取案例路径


    // 首页更多
    public static final String URL_INDEX_INFO                                        =  "/v2_0/index/info";// 获取当前所在区域新主页广告
    public static final String URL_INDEX_SEARCH                                      =  "/v2_0/index/search";//搜索接口
    /**
     * The more-variants differ only in their tail under /v2_0/index/more: newest, experience,
     * sell, special/sale and activity.
     */
    public static final String URL_INDEX_MORE_NEWEST                				 =  "/v2_0/index/more/newest";// 更多 最新
    public static final String URL_INDEX_MORE_EXPERIENCE                             =  "/v2_0/index/more/experience";// 更多 体验
    public static final String URL_INDEX_MORE_SELL                                 =  "/v2_0/index/more/sell";// 更多 特价折扣区
    public static final String URL_INDEX_MORE_SPECIAL_SALE                           =  "/v2_0/index/more/special/sale";// 更多 特卖
    public static final String URL_INDEX_ACTIVITY_INFO                               =  "/v2_0/index/activity/info";// 广告
    public static final String URL_INDEX_ADVERT_SHARE                               =  "/v2_0/dynamic/sociality/advert/share";// 分享广告对象
    public static final String URL_INDEX_ADVERT_CALL                                 =  "/v2_0/operation/advert/call";// 其他方式记录广告参与（点击）
    public static final String URL_INDEX_MORE_ACTIVITY                               =  "/v2_0/index/more/activity";// 活动更多
    public static final String URL_INDEX_CATEGORY_PRODUCT_INFO                       =  "/v2_0/index/category/product/info";// 分类列表

    //快阅
    public static final String URL_INDEX_MORE_PUSH          						=   "/v2_0/index/more/push";//新品发布更多
    
    //PC网址
    public static final String URL_CLIENT_REDIRECT_GET          					=   "/v2_0/client/redirect/get";//获取PC网址
	
	//订单
    public static final String URL_ORDER_GO_NEW_PAYMENT          					=   "/v2_0/order/go/new/payment";// 获取支付信息

    /**
     * The logistics company list is a client path, /v2_0/client/logistics/list, not an order path.
     */
    public static final String URL_CLIENT_LOGISTICS_LIST          					=   "/v2_0/client/logistics/list";// 物流公司
    //店铺推荐
    public static final String URL_SEARCH_CATEGORY          							=   "/v2_0/search/category";// 二级分类筛选
    public static final String URL_SEARCH_NEW_CATEGORY          							=   "/v2_0/search/new/category";// 二级分类筛选
    public static final String URL_SEARCH_KEY          									=   "/v2_0/search/key";// 快捷标签
    public static final String URL_SEARCH_TAG          									=   "/v2_0/search/tag";// 二级标签筛选
    public static final String URL_SEARCH_NEW_TAG          									=   "/v2_0/search/new/tag";// 二级标签筛选
    public static final String URL_SEARCH_NEW_SALE          									=   "/v2_0/search/new/sale";// sale
    
    public static final String URL_SEARCH_NEW_KEY          									=   "/v2_0/search/new/key";// 快捷标签
    /**
     * Runs deeper than its siblings, ending in /search/new/recommend/product/list.
     */
    public static final String URL_SEARCH_NEW_RECOMMEND          									=   "/v2_0/search/new/recommend/product/list";// 店铺推荐的商品
    public static final String URL_SEARCH_NEW_PRODUCT          									=   "/v2_0/search/new/product";// 商品列表
    public static final String URL_SEARCH_NEW_EXPERIENCE          									=   "/v2_0/search/new/experience";// 体验馆
    public static final String URL_SEARCH_NEW_COUPON_PRODUCT_LIST          									=   "/v2_0/search/new/coupon/product/list";// 领券
    
    
    /**
     * Heat tags, key, tag and newest share /v2_0/search/mall, and seller newest uses seller in
     * place of mall.
     */
    public static final String URL_HOME_SEARCH_HEATTAGS          									=   "/v2_0/search/mall/heat/tags";//热搜
    public static final String URL_HOME_SEARCH_MALL_KEY          									=   "/v2_0/search/mall/key";//热搜key
    public static final String URL_HOME_SEARCH_MALL_TAG          									=   "/v2_0/search/mall/tag";//热搜tag
    public static final String URL_HOME_SEARCH_MALL_NEWEST          									=   "/v2_0/search/mall/newest";//新品查询
    public static final String URL_HOME_SEARCH_SELLER_NEWEST          									=   "/v2_0/search/seller/newest";//店铺查询
    
  //意见反馈
  	public static final String URL_FEEDBACK_ADD              									=   "/v2_0/feedback/opinion/add";//意见反馈
  	
    //快阅-勾搭
    public static final String URL_HOME_PRODUCT_ANNEX_LIST          						=   "/v2_0/product/annex/list";//商品附件
    /**
     * Comment ids, list, add and remove share /v2_0/product/comment.
     */
    public static final String URL_HOME_PRODUCT_COMMENT_IDS         						=   "/v2_0/product/comment/ids";//商品评论id
    public static final String URL_HOME_PRODUCT_COMMENT_LIST       									=   "/v2_0/product/comment/list";//商品评论列表
    public static final String URL_HOME_PRODUCT_COMMENT_ADD              					=   "/v2_0/product/comment/add";//商品评论增加
    public static final String URL_HOME_PRODUCT_COMMENT_REMOVE       					    =   "/v2_0/product/comment/remove";//商品评论删除
    public static final String URL_HOME_PRODUCT_STANDARD_LIST      							=   "/v2_0/product/standard/list";//商品规格列表
    /**
     * Same value as URL_NOTICE_NEWS_COUNT, so changing only one of them would make the two names
     * point to different endpoints.
     */
    public static final String URL_BASE_NOTICE_NEWS_COUNT                 					=   "/v2_0/notice/news/count";// 获取消息数量
    /**
     * Registration and message paths share /v2_0/notice/easemob.
     */
    public static final String URL_BASE_NOTICE_EASEMOB_ADD      							=   "/v2_0/notice/easemob/add";//环信注册id
    public static final String URL_BASE_NOTICE_EASEMOB_MESSAGE_ADD              			=   "/v2_0/notice/easemob/message/add";//环信消息通知
    
    /**
     * The balance and external share lists differ only in balance versus external; both end in
     * /pay/share/list under /v2_0/order/product.
     */
    public static final String URL_TRANSACTION_ORDER_PRODUCT_BALANCE_SHARE_LIST = "/v2_0/order/product/balance/pay/share/list";
    public static final String URL_TRANSACTION_ORDER_PRODUCT_EXTERNAL_SHARE_LIST = "/v2_0/order/product/external/pay/share/list";

    //购物城钱包
    public static final String URL_PAY_ORDER_PAYMENT_NATIVE = "/v2_0/pay/order/payment/native";//微信原生支付接口提交
    public static final String URL_PAY_ORDER_PAYMENT_WAP = "/v2_0/pay/order/payment/wap";//wap支付接口提交
    public static final String URL_PAY_ORDER_PAYMENT_CHECK = "/v2_0/pay/order/payment/check";//支付交易状态查询

}
