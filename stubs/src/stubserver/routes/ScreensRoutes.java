/*
 * Answers the app's order, seller-product, notice, recharge, withdrawal-account, account-detail,
 * real-name certification and QR-code requests from the in-memory store rather than a real
 * backend, with recharges left unpaid until something else marks the trade paid.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The screens the first commit opens but lacks: my orders and the seller's orders (the buying area's orders
 * table), publishing a seller's product (products), notices (notices) with their read marks, recharge (a trade in
 * payments that the card gateway stand-in pays or not; accountRecords), the withdrawal account, the account
 * detail ids/list pairs (accountRecords), real-name certification (users' certStatus) and the user's QR code.
 * A shared post (DetailsIndex) is ProductRoutes' /v2_0/dynamic/detailinfo.
 */
public class ScreensRoutes {

	private static final Comparator<JSONObject> NEWEST = (a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id"));

	public static void register(StubServer s) {
		final Store store = s.store;

		// ---- orders ----
		s.route("/v2_0/order/buyer/list", req -> {
			final long uid = req.user().getLongValue("id");
			final int kind = req.getInt("orderKind", -1);
			List<JSONObject> rows = store.where("orders", o -> o.getLongValue("buyerId") == uid && ofKind(o, kind));
			return Ans.ok(orderRows(s, rows, req));
		});
		s.route("/v2_0/order/seller/list", req -> {
			final long uid = req.user().getLongValue("id");
			List<JSONObject> rows = store.where("orders", o -> o.getLongValue("sellerId") == uid);
			return Ans.ok(orderRows(s, rows, req));
		});
		s.route("/v2_0/order/new/detailinfo", req -> Ans.ok(orderDetail(s, req, "buyerId")));
		s.route("/v2_0/order/detailinfo", req -> Ans.ok(orderDetail(s, req, "sellerId")));

		// ---- seller's product ----
		s.route("/v2_0/product/add", req -> {
			JSONObject user = req.user();
			if (!user.getBooleanValue("seller")) {
				throw new Fail(1, "您还不是卖家，不能发布商品");
			}
			String name = req.get("name", "").trim();
			double price = req.getDouble("price", 0);
			int stock = req.getInt("inventory", -1);
			if (name.isEmpty() || price <= 0 || stock < 0) {
				throw new Fail(1, "请填写商品名称、价格和库存");
			}
			synchronized (store) {
				JSONObject p = new JSONObject(true);
				p.put("id", store.nextId("products"));
				p.put("name", name);
				p.put("price", price);
				p.put("groupsPrice", price);
				p.put("pic", "product_new");
				p.put("categoryId", 0);
				p.put("brandId", 0);
				p.put("sellerId", user.getLongValue("id"));
				p.put("stock", stock);
				p.put("sales", 0);
				p.put("views", 0);
				p.put("statTab", "已售0件");
				p.put("unitName", req.get("unitName", "件"));
				p.put("provenance", "");
				p.put("deliveryMode", 1);
				p.put("lastEditTime", now());
				p.put("tags", new JSONArray());
				p.put("agent", false);
				p.put("sharingAmount", "");
				p.put("description", req.get("description", ""));
				store.table("products").add(p);
				JSONObject data = new JSONObject();
				data.put("id", p.getLongValue("id"));
				return Ans.ok(data);
			}
		});

		// ---- notices: a listed notice is read from then on ----
		s.route("/v2_0/notice/list", req -> {
			final long uid = req.user().getLongValue("id");
			List<JSONObject> rows = store.where("notices", n -> n.getLongValue("userId") == uid);
			Collections.sort(rows, NEWEST);
			JSONArray list = new JSONArray();
			synchronized (store) {
				for (JSONObject n : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 10))) {
					JSONObject item = new JSONObject(true);
					item.put("id", n.getLongValue("id"));
					item.put("title", n.getString("title"));
					item.put("content", n.getString("content"));
					item.put("createTime", n.getString("createTime"));
					item.put("isRead", n.getBooleanValue("read"));
					list.add(item);
					n.put("read", true);
				}
			}
			return Ans.ok(list);
		});
		s.route("/v2_0/notice/clear", req -> {
			final long uid = req.user().getLongValue("id");
			synchronized (store) {
				store.table("notices").removeAll(store.where("notices", n -> n.getLongValue("userId") == uid));
			}
			return Ans.ok(new JSONObject());
		});

		// ---- recharge: a trade the card gateway (or WeChat) pays; the check credits it once ----
		s.route("/v2_0/account/recharge/yijifupay", req -> {
			JSONObject user = req.user();
			JSONObject payment = rechargeTrade(store, user, req.getDouble("amount", 0), 3);
			String tradeNo = payment.getString("tradeNo");
			JSONObject data = new JSONObject();
			data.put("orderId", tradeNo);
			data.put("partnerId", "P" + user.getLongValue("id"));
			data.put("securityCheckKey", Integer.toHexString(tradeNo.hashCode()));
			data.put("orderNo", "O" + tradeNo);
			return Ans.ok(data);
		});
		s.route("/v2_0/recharge/weixinpay/request", req -> {
			JSONObject payment = rechargeTrade(store, req.user(), req.getDouble("amount", 0), 6);
			String tradeNo = payment.getString("tradeNo");
			JSONObject pay = new JSONObject(true);
			// Unlike WeChat Pay, where these app payment parameters come from its unified-order
			// call and sign is a digest of the parameters keyed with the merchant key, this stub
			// uses a fixed appId and partnerId and derives prepayId, nonceStr and sign from the
			// trade number alone.
			pay.put("appId", "wx0000000000000000");
			pay.put("partnerId", "1900000109");
			pay.put("packageValue", "Sign=WXPay");
			pay.put("prepayId", "wx" + tradeNo);
			pay.put("nonceStr", Long.toHexString(tradeNo.hashCode() * 7919L));
			pay.put("timeStamp", Long.toString(System.currentTimeMillis() / 1000));
			pay.put("sign", Integer.toHexString(tradeNo.hashCode()));
			JSONObject data = new JSONObject();
			data.put("payParams", pay);
			data.put("outTradeNo", tradeNo);
			return Ans.ok(data);
		});
		s.route("/v2_0/account/recharge/check/yijifupay", req -> Ans.ok(rechargeCheck(store, req.user(), req.get("orderId", ""))));
		s.route("/v2_0/recharge/weixinpay/check", req -> Ans.ok(rechargeCheck(store, req.user(), req.get("outTradeNo", ""))));

		// ---- withdrawal account ----
		s.route("/v2_0/account/transfer/new/open", req -> {
			JSONObject user = req.user();
			if (user.getIntValue("certStatus") != 1) {
				throw new Fail(1, "请先完成实名认证");
			}
			String card = req.get("cardNo", "");
			if (req.get("bankName", "").isEmpty() || !card.matches("\\d{12,19}") || req.get("securityPwd", "").isEmpty()) {
				throw new Fail(1, "请填写完整的提现账户信息");
			}
			synchronized (store) {
				if (user.containsKey("transferAccount")) {
					throw new Fail(1, "提现账户已开通");
				}
				JSONObject account = new JSONObject(true);
				account.put("bankName", req.get("bankName"));
				account.put("cardNo", card);
				account.put("realName", req.get("realName", user.getString("realName")));
				user.put("transferAccount", account);
				user.put("securityPwd", req.get("securityPwd"));
			}
			return Ans.ok(new JSONObject());
		});

		// ---- account detail: ids (newest first), then the rows of a page of ids ----
		records(s, "/v2_0/account/recharge", 5);
		records(s, "/v2_0/account/cash/other/income", 2);
		records(s, "/v2_0/account/transfer", 6);
		records(s, "/v2_0/account/buy", 10);
		records(s, "/v2_0/account/cash/other/payout", 11);

		// ---- real-name certification: an application waits for review (2) ----
		s.route("/v2_0/user/cert/personal/apply", req -> {
			JSONObject user = req.user();
			String name = req.get("realName", "").trim();
			String idCard = req.get("idCard", "").trim().toUpperCase();
			if (name.length() < 2 || !idCard.matches("\\d{15}|\\d{17}[\\dX]")) {
				throw new Fail(1, "请填写真实姓名和正确的身份证号");
			}
			synchronized (store) {
				int status = user.getIntValue("certStatus");
				if (status == 1) {
					throw new Fail(1, "您已通过实名认证");
				}
				if (status == 2) {
					throw new Fail(1, "您的实名认证正在审核中");
				}
				user.put("certStatus", 2);
				user.put("certRealName", name);
				user.put("certIdCard", idCard);
			}
			return Ans.ok(cert(user));
		});

		// ---- my QR code ----
		s.route("/v2_0/user/qrcode", req -> Ans.ok(qrcode(s, req.user(), false)));
		s.route("/v2_0/user/generate/qrcode", req -> Ans.ok(qrcode(s, req.user(), true)));
	}

	/**
	 * orderKind: -1 all, 0 open, 1 unpaid, 2 paid (to ship), 3 shipped, 4 received (to comment), 7 done,
	 * 5 refund, 6 return, 20 refund or return
	 */
	static boolean ofKind(JSONObject o, int kind) {
		int status = o.getIntValue("status");
		switch (kind) {
		case 0:
			return status >= 0 && status <= 3;
		case 1:
			return status == 0 && o.getIntValue("payStatus") == 0;
		case 2:
		case 3:
			return status == kind - 1;
		case 4:
			return status == 3;
		case 5:
			return status == 11;
		case 6:
			return status == 13;
		case 7:
			return status == 4;
		case 20:
			return status == 11 || status == 13;
		default:
			return true;
		}
	}

	private static JSONArray orderRows(StubServer s, List<JSONObject> rows, Req req) {
		Collections.sort(rows, NEWEST);
		JSONArray list = new JSONArray();
		for (JSONObject o : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 10))) {
			JSONObject item = new JSONObject(true);
			for (String key : new String[] { "id", "orderNumber", "status", "payStatus", "totalAmount", "orderProductCount",
					"sellerRealName", "buyerRealName", "createTime", "paymentTime", "deliveryTime", "receiveTime",
					"evaluateTime", "applyRefundTime", "applyReturnTime" }) {
				item.put(key, o.get(key));
			}
			JSONArray products = o.getJSONArray("productList");
			if (products != null && !products.isEmpty()) {
				item.put("productName", products.getJSONObject(0).getString("name"));
				item.put("upyunUrl", s.pic(products.getJSONObject(0).getString("pic")));
			}
			list.add(item);
		}
		return list;
	}

	/**
	 * The order of the id as OrderInfo.valueOfParam reads it; only its buyer (or seller) sees it
	 */
	private static JSONObject orderDetail(StubServer s, Req req, String owner) {
		JSONObject o = s.store.find("orders", "id", req.getLong("orderId", -1));
		if (o == null || o.getLongValue(owner) != req.user().getLongValue("id")) {
			throw new Fail(1, "订单不存在");
		}
		JSONObject data = (JSONObject) o.clone();
		JSONArray products = new JSONArray();
		for (Object line : o.getJSONArray("productList")) {
			JSONObject p = (JSONObject) ((JSONObject) line).clone();
			p.put("upyunUrl", s.pic(p.getString("pic")));
			products.add(p);
		}
		data.put("productList", products);
		return data;
	}

	private static JSONObject rechargeTrade(Store store, JSONObject user, double amount, int channel) {
		if (amount <= 0 || amount > 50000) {
			throw new Fail(1, "充值金额须在0.01到50000元之间");
		}
		synchronized (store) {
			long id = store.nextId("payments");
			JSONObject payment = new JSONObject(true);
			payment.put("id", id);
			payment.put("tradeNo", "R" + (100000 + id));
			payment.put("userId", user.getLongValue("id"));
			payment.put("productOrderIds", "");
			payment.put("amount", Math.round(amount * 100) / 100.0);
			payment.put("channel", channel);
			payment.put("status", 0);
			payment.put("recharge", true);
			store.table("payments").add(payment);
			return payment;
		}
	}

	private static JSONObject rechargeCheck(Store store, JSONObject user, String tradeNo) {
		synchronized (store) {
			JSONObject payment = store.find("payments", "tradeNo", tradeNo);
			if (payment == null || !payment.getBooleanValue("recharge") || payment.getLongValue("userId") != user.getLongValue("id")) {
				throw new Fail(1, "充值记录不存在");
			}
			if (payment.getIntValue("status") == 1 && !payment.getBooleanValue("credited")) {
				double amount = payment.getDoubleValue("amount");
				user.put("balance", Math.round((user.getDoubleValue("balance") + amount) * 100) / 100.0);
				record(store, user, 5, amount, payment.getIntValue("channel") == 6 ? "微信充值" : "银行卡充值");
				payment.put("credited", true);
			}
			JSONObject data = new JSONObject();
			data.put("status", payment.getIntValue("status"));
			data.put("balance", user.getDoubleValue("balance"));
			return data;
		}
	}

	/**
	 * A row of the account's detail lists (accountRecords): type 5 recharge, 10 shopping, …
	 */
	static void record(Store store, JSONObject user, int type, double amount, String remark) {
		JSONObject record = new JSONObject(true);
		record.put("id", store.nextId("accountRecords"));
		record.put("userId", user.getLongValue("id"));
		record.put("type", type);
		record.put("amount", amount);
		record.put("createTime", now());
		record.put("remark", remark);
		store.table("accountRecords").add(record);
	}

	private static void records(StubServer s, String base, final int type) {
		final Store store = s.store;
		s.route(base + "/ids", req -> {
			final long uid = req.user().getLongValue("id");
			List<JSONObject> rows = store.where("accountRecords", r -> r.getLongValue("userId") == uid && r.getIntValue("type") == type);
			Collections.sort(rows, NEWEST);
			JSONArray ids = new JSONArray();
			for (JSONObject r : rows) {
				ids.add(r.getLongValue("id"));
			}
			return Ans.ok(ids);
		});
		s.route(base + "/list", req -> {
			final long uid = req.user().getLongValue("id");
			JSONArray list = new JSONArray();
			for (String id : req.get("ids", "").split(",")) {
				JSONObject r = id.trim().isEmpty() ? null : store.find("accountRecords", "id", id.trim());
				if (r != null && r.getLongValue("userId") == uid && r.getIntValue("type") == type) {
					JSONObject item = new JSONObject(true);
					item.put("id", r.getLongValue("id"));
					item.put("amount", r.getDoubleValue("amount"));
					item.put("description", r.getString("remark"));
					item.put("createTime", r.getString("createTime"));
					list.add(item);
				}
			}
			return Ans.ok(list);
		});
	}

	/**
	 * The certification as UserCertInfo reads it; the id number shows its first 4 and last 4 digits
	 */
	static JSONObject cert(JSONObject user) {
		JSONObject data = new JSONObject();
		data.put("certStatus", user.getIntValue("certStatus"));
		data.put("realName", user.containsKey("certRealName") ? user.getString("certRealName") : user.getString("realName"));
		String id = user.getString("certIdCard");
		data.put("idCard", id == null || id.length() < 8 ? "" : id.substring(0, 4) + "**********" + id.substring(id.length() - 4));
		return data;
	}

	private static JSONObject qrcode(StubServer s, JSONObject user, boolean regenerate) {
		synchronized (s.store) {
			int version = user.getIntValue("qrcodeVersion");
			if (regenerate || version == 0) {
				version++;
				user.put("qrcodeVersion", version);
			}
			JSONObject data = new JSONObject();
			data.put("qrcode", s.root() + "/u/" + user.getLongValue("id") + "?v=" + version);
			return data;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
