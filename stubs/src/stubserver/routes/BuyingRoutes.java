package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Buying: buy-now confirmation, cart settlement, freight, coupons, orders, payment (wallet balance and the
 * native channels), addresses, the seller's freight templates and the order badge counts. Amounts come from
 * the store: products and flash-sale slots (home.json), cart (product.json), userCoupons and couponConfigs
 * (activityarea.json), addresses, orders, payments and freightTemplates (buying.json), users' balance (core.json).
 */
public class BuyingRoutes {

	public static void register(final StubServer s) {
		final Store store = s.store;

		// 立即购买：确认订单信息
		s.route("/v2_0/order/confirm", req -> {
			JSONObject user = req.user();
			JSONObject product = product(store, req.getLong("productId", -1));
			int quantity = req.getInt("quantity", 1);
			checkStock(store, product, req.get("psqcId"), quantity);
			double goods = money(unitPrice(store, product, req.get("psqcId")) * quantity);
			JSONObject data = new JSONObject(true);
			data.put("guaranteeAmount", 0);
			data.put("sharingInfo", "分享给好友，好友购买后可获得返利");
			data.put("amount", goods);
			JSONObject address = defaultAddress(store, user);
			if (address != null) {
				data.put("consignee", consignee(address));
			}
			List<JSONObject> lines = new ArrayList<JSONObject>();
			lines.add(line(store, product, req.get("psqcId"), quantity, ""));
			data.put("amountInfo", amountInfo(store, user, goods, productIds(lines)));
			return Ans.ok(data);
		});

		// 单件商品运费
		s.route("/v2_0/order/transportation/expenses", req -> {
			JSONObject user = req.user();
			JSONObject product = product(store, req.getLong("productId", -1));
			JSONObject address = address(store, user, req.getLong("receivingId", -1));
			if (!inSalesArea(store, product, address)) {
				throw new Fail(1, "该地址不在商品的销售区域内");
			}
			JSONObject data = new JSONObject();
			data.put("freightAmount", freight(store, product, address));
			data.put("logisticsRoutes", template(store, product).getString("shipCity") + "-" + address.getString("region"));
			return Ans.ok(data);
		});

		// 立即购买：提交订单
		s.route("/v2_0/order/add", req -> {
			JSONObject user = req.user();
			JSONObject product = product(store, req.getLong("productId", -1));
			int quantity = req.getInt("quantity", 1);
			if (quantity < 1) {
				throw new Fail(1, "订购数量不能小于1");
			}
			checkStock(store, product, req.get("psqcId"), quantity);
			int mode = req.getInt("deliveryMode", product.getIntValue("deliveryMode"));
			JSONObject address = null;
			if (mode != 0) {
				address = address(store, user, req.getLong("receivingId", -1));
				if (!inSalesArea(store, product, address)) {
					throw new Fail(1, "该地址不在商品的销售区域内");
				}
			}
			List<JSONObject> lines = new ArrayList<JSONObject>();
			lines.add(line(store, product, req.get("psqcId"), quantity, req.get("standardDescription", "")));
			synchronized (store) {
				String couponId = req.get("couponId", "");
				double off = takeCoupon(store, user, couponId, lines);
				JSONObject order = order(store, user, product.getLongValue("sellerId"), lines, mode, address,
						address == null ? 0 : freight(store, product, address), off, couponId, req.get("remark", ""));
				takeStock(store, product, req.get("psqcId"), quantity);
				return Ans.ok(order.getString("id"));
			}
		});

		// 购物车结算信息
		s.route("/v2_0/shopping/cart/settlement", req -> {
			JSONObject user = req.user();
			List<JSONObject> rows = cartRows(store, user, req.get("shoppingCartIds", ""));
			JSONObject address = defaultAddress(store, user);
			JSONObject data = new JSONObject(true);
			data.put("sharingInfo", "分享给好友，好友购买后可获得返利");
			if (address != null) {
				data.put("consignee", consignee(address));
			}
			JSONArray sellers = new JSONArray();
			for (Long sellerId : sellerIds(store, rows)) {
				JSONObject seller = new JSONObject(true);
				JSONObject sellerUser = store.find("users", "id", sellerId);
				seller.put("userId", sellerId);
				seller.put("realName", sellerUser == null ? "官方自营" : sellerUser.getString("realName"));
				seller.put("upyunPhotoUrl", s.pic(sellerUser == null ? "seller" : sellerUser.getString("photo")));
				seller.put("guaranteeAmount", 0);
				JSONArray list = new JSONArray();
				JSONArray pickup = new JSONArray();
				double goods = 0;
				List<Long> productIds = new ArrayList<Long>();
				for (JSONObject row : rows) {
					JSONObject product = product(store, row.getLongValue("productId"));
					if (product.getLongValue("sellerId") != sellerId) {
						continue;
					}
					JSONObject line = line(store, product, row.getString("psqcId"), quantity(row), row.getString("standardDescription"));
					JSONObject item = new JSONObject(true);
					item.put("shoppingCartId", row.getLongValue("id"));
					item.put("productId", product.getLongValue("id"));
					item.put("name", line.getString("name"));
					item.put("upyunUrl", s.pic(product.getString("pic")));
					item.put("standardDescription", line.getString("standardDescription"));
					item.put("price", line.getDoubleValue("price"));
					item.put("quantity", line.getIntValue("quantity"));
					item.put("deliveryMode", product.getIntValue("deliveryMode"));
					item.put("inSalesArea", inSalesArea(store, product, address));
					item.put("freightAmount", address == null ? 0 : freight(store, product, address));
					(product.getIntValue("deliveryMode") == 0 ? pickup : list).add(item);
					goods += line.getDoubleValue("price") * line.getIntValue("quantity");
					productIds.add(product.getLongValue("id"));
				}
				seller.put("productList", list);
				seller.put("productPickupList", pickup);
				seller.put("amountInfo", amountInfo(store, user, money(goods), productIds));
				sellers.add(seller);
			}
			data.put("shoppingCartList", sellers);
			return Ans.ok(data);
		});

		// 购物车运费合计
		s.route("/v2_0/order/batch/transportation/expenses/total", req -> {
			JSONObject user = req.user();
			JSONObject address = address(store, user, req.getLong("receivingId", -1));
			double total = 0;
			for (JSONObject row : cartRows(store, user, req.get("shoppingCartIds", ""))) {
				JSONObject product = product(store, row.getLongValue("productId"));
				if (product.getIntValue("deliveryMode") != 0 && inSalesArea(store, product, address)) {
					total += freight(store, product, address);
				}
			}
			JSONObject data = new JSONObject();
			data.put("freightAmount", money(total));
			return Ans.ok(data);
		});

		// 购物车提交：每个卖家一个订单，返回以逗号分隔的订单Id
		s.route("/v2_0/order/batch/confirm", req -> {
			JSONObject user = req.user();
			JSONArray orderInfo = JSON.parseArray(req.get("orderInfo", "[]"));
			long receivingId = req.getLong("receivingId", -1);
			synchronized (store) {
				List<String> ids = new ArrayList<String>();
				String couponId = req.get("couponId", "");
				for (Object o : orderInfo) {
					JSONObject info = (JSONObject) o;
					List<JSONObject> lines = new ArrayList<JSONObject>();
					List<JSONObject> rows = new ArrayList<JSONObject>();
					boolean delivery = false;
					JSONObject address = null;
					double freight = 0;
					for (Object i : info.getJSONArray("shoppingList")) {
						JSONObject row = cartRow(store, user, ((JSONObject) i).getLongValue("shoppingCartId"));
						JSONObject product = product(store, row.getLongValue("productId"));
						checkStock(store, product, row.getString("psqcId"), quantity(row));
						lines.add(line(store, product, row.getString("psqcId"), quantity(row), row.getString("standardDescription")));
						rows.add(row);
						if (product.getIntValue("deliveryMode") != 0) {
							delivery = true;
							if (address == null) {
								address = address(store, user, receivingId);
							}
							if (!inSalesArea(store, product, address)) {
								throw new Fail(1, product.getString("name") + " 不在销售区域内");
							}
							freight += freight(store, product, address);
						}
					}
					if (lines.isEmpty()) {
						continue;
					}
					double off = takeCoupon(store, user, couponId, lines);
					JSONObject order = order(store, user, info.getLongValue("sellerId"), lines, delivery ? 1 : 0, address,
							freight, off, couponId, info.getString("remark"));
					if (off > 0) {
						couponId = "";
					}
					for (int j = 0; j < rows.size(); j++) {
						JSONObject product = product(store, rows.get(j).getLongValue("productId"));
						takeStock(store, product, rows.get(j).getString("psqcId"), quantity(rows.get(j)));
						store.table("cart").remove(rows.get(j));
					}
					ids.add(order.getString("id"));
				}
				if (ids.isEmpty()) {
					throw new Fail(1, "没有可以提交的商品");
				}
				return Ans.ok(String.join(",", ids));
			}
		});

		// 支付信息
		s.route("/v2_0/order/go/new/payment", req -> {
			JSONObject user = req.user();
			List<JSONObject> orders = unpaidOrders(store, user, req.get("productOrderIds", ""));
			JSONObject data = new JSONObject(true);
			data.put("payAmount", total(orders));
			data.put("balance", user.getDoubleValue("balance"));
			JSONArray list = new JSONArray();
			for (JSONObject order : orders) {
				JSONObject item = new JSONObject(true);
				item.put("id", order.getLongValue("id"));
				item.put("orderNumber", order.getString("orderNumber"));
				item.put("productName", order.getJSONArray("productList").getJSONObject(0).getString("name"));
				item.put("totalAmount", order.getDoubleValue("totalAmount"));
				list.add(item);
			}
			data.put("orderList", list);
			return Ans.ok(data);
		});

		// 余额支付：新余额在报文顶层的 balance；支出记入账户的购物明细
		s.route("/v2_0/order/batch/payment", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				List<JSONObject> orders = unpaidOrders(store, user, req.get("productOrderIds", ""));
				double amount = total(orders);
				if (user.getDoubleValue("balance") < amount) {
					throw new Fail(1, "余额不足");
				}
				user.put("balance", money(user.getDoubleValue("balance") - amount));
				ScreensRoutes.record(store, user, 10, amount, "购物");
				for (JSONObject order : orders) {
					paid(order);
				}
				return Ans.ok(req.get("productOrderIds")).put("balance", user.getDoubleValue("balance"));
			}
		});

		// 第三方支付下单：记下一笔待支付的交易
		s.route("/v2_0/pay/order/payment/native", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				List<JSONObject> orders = unpaidOrders(store, user, req.get("productOrderIds", ""));
				double amount = total(orders);
				if (Math.abs(amount - req.getDouble("amount", -1)) > 0.005) {
					throw new Fail(1, "支付金额不符");
				}
				int channel = req.getInt("channel", 0);
				long id = store.nextId("payments");
				String tradeNo = "T" + (100000 + id);
				JSONObject payment = new JSONObject(true);
				payment.put("id", id);
				payment.put("tradeNo", tradeNo);
				payment.put("userId", user.getLongValue("id"));
				payment.put("productOrderIds", req.get("productOrderIds"));
				payment.put("amount", amount);
				payment.put("channel", channel);
				payment.put("status", 0);
				store.table("payments").add(payment);
				JSONObject data = new JSONObject(true);
				if (channel == 2) {
					data.put("out_trade_no", tradeNo);
					data.put("payinfo", "out_trade_no=" + tradeNo + "&total_fee=" + amount);
				} else if (channel == 6) {
					JSONObject pay = new JSONObject(true);
					pay.put("appId", "wx0000000000000000");
					pay.put("partnerId", "1900000109");
					pay.put("packageValue", "Sign=WXPay");
					pay.put("prepayId", "wx" + tradeNo);
					pay.put("nonceStr", Long.toHexString(id * 7919));
					pay.put("timeStamp", Long.toString(System.currentTimeMillis() / 1000));
					// The sign here is the hex of the trade number's Java hashCode, unlike WeChat
					// Pay, whose app payment sign is an MD5 or HMAC-SHA256 digest of the payment
					// parameters made with the merchant key.
					pay.put("sign", Integer.toHexString(tradeNo.hashCode()));
					data.put("payParams", pay);
					data.put("outTradeNo", tradeNo);
				} else if (channel == 10) {
					data.put("orderId", tradeNo);
					data.put("tn", "TN" + tradeNo);
				} else if (channel == 3) {
					data.put("orderId", tradeNo);
					data.put("partnerId", "P" + user.getLongValue("id"));
					data.put("securityCheckKey", Integer.toHexString(tradeNo.hashCode()));
					data.put("orderNo", "O" + tradeNo);
				} else {
					throw new Fail(1, "不支持的支付方式");
				}
				return Ans.ok(data);
			}
		});

		// 第三方支付结果：交易已付 (status 1) 时订单改为已付款
		s.route("/v2_0/pay/order/payment/check", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				JSONObject payment = store.find("payments", "tradeNo", req.get("orderId", ""));
				if (payment == null || payment.getLongValue("userId") != user.getLongValue("id")) {
					throw new Fail(1, "交易不存在");
				}
				if (payment.getIntValue("status") == 1) {
					for (String id : payment.getString("productOrderIds").split(",")) {
						JSONObject order = store.find("orders", "id", id.trim());
						if (order != null && order.getIntValue("payStatus") == 0) {
							paid(order);
						}
					}
				}
				JSONObject data = new JSONObject();
				data.put("status", payment.getIntValue("status"));
				data.put("balance", user.getDoubleValue("balance"));
				return Ans.ok(data);
			}
		});

		// 收货地址
		s.route("/v2_0/consignee/list", req -> {
			final long uid = req.user().getLongValue("id");
			JSONArray list = new JSONArray();
			list.addAll(store.where("addresses", a -> a.getLongValue("userId") == uid));
			return Ans.ok(list);
		});
		s.route("/v2_0/consignee/add", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				JSONObject address = new JSONObject(true);
				address.put("id", store.nextId("addresses"));
				address.put("userId", user.getLongValue("id"));
				saveAddress(store, user, address, req);
				store.table("addresses").add(address);
				return Ans.ok(address.getLongValue("id"));
			}
		});
		s.route("/v2_0/consignee/change/info", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				JSONObject address = address(store, user, req.getLong("id", -1));
				saveAddress(store, user, address, req);
				return Ans.ok(address.getLongValue("id"));
			}
		});
		s.route("/v2_0/consignee/remove", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				store.table("addresses").remove(address(store, user, req.getLong("id", -1)));
				return Ans.ok(null);
			}
		});

		// 卖家的运费模板
		s.route("/v2_0/freight/template/list", req -> {
			final long uid = req.user().getLongValue("id");
			JSONArray list = new JSONArray();
			list.addAll(store.where("freightTemplates", t -> t.getLongValue("sellerId") == uid));
			return Ans.ok(list);
		});

		// 我的订单角标
		s.route("/v2_0/custom/mine/corner/statistics", req -> {
			final long uid = req.user().getLongValue("id");
			JSONObject data = new JSONObject(true);
			String[] keys = { "waitPayCount", "waitDeliveryCount", "waitReceivingCount", "commentReceivingCount" };
			for (int i = 0; i < keys.length; i++) {
				final int status = i;
				data.put(keys[i], store.where("orders", o -> o.getLongValue("buyerId") == uid && o.getIntValue("status") == status).size());
			}
			data.put("refundReceivingCount", store.where("orders", o -> o.getLongValue("buyerId") == uid && o.getIntValue("status") == 11).size());
			data.put("returnReceivingCount", store.where("orders", o -> o.getLongValue("buyerId") == uid && o.getIntValue("status") == 13).size());
			return Ans.ok(data);
		});
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static JSONObject product(Store store, long id) {
		JSONObject product = store.find("products", "id", id);
		if (product == null) {
			throw new Fail(1, "商品不存在");
		}
		return product;
	}

	/**
	 * The product's own stock, for a chosen spec (productSpecs, product.json) that spec's stock, and for a
	 * product of the running flash-sale slot the pieces left of the slot's quantity
	 */
	static void checkStock(Store store, JSONObject product, String psqcId, int quantity) {
		JSONObject spec = psqcId == null || psqcId.isEmpty() ? null : store.find("productSpecs", "psqcId", psqcId);
		JSONObject item = seckillItem(store, product);
		if (quantity > product.getIntValue("stock") || spec != null && quantity > spec.getIntValue("stock")
				|| item != null && quantity > item.getIntValue("stock")) {
			throw new Fail(1, "库存不足");
		}
	}

	/**
	 * Takes the pieces from the product, the spec and the running flash-sale slot (its 已抢 figures)
	 */
	static void takeStock(Store store, JSONObject product, String psqcId, int quantity) {
		JSONObject item = seckillItem(store, product);
		if (item != null) {
			item.put("stock", item.getIntValue("stock") - quantity);
		}
		product.put("stock", product.getIntValue("stock") - quantity);
		JSONObject spec = psqcId == null || psqcId.isEmpty() ? null : store.find("productSpecs", "psqcId", psqcId);
		if (spec != null) {
			spec.put("stock", spec.getIntValue("stock") - quantity);
		}
	}

	/**
	 * The product's row in the running flash-sale slot (seckillPeriods, home.json) while pieces are left, else null
	 */
	static JSONObject seckillItem(Store store, JSONObject product) {
		JSONObject period = HomeRoutes.runningSeckill(store);
		for (Object o : period == null ? new JSONArray() : period.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			if (item.getLongValue("productId") == product.getLongValue("id") && item.getIntValue("stock") > 0) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The product's detail row (productDetails, product.json) where it has one, else the product itself
	 */
	static JSONObject detail(Store store, JSONObject product) {
		JSONObject d = store.find("productDetails", "productId", product.getLongValue("id"));
		return d == null ? product : d;
	}

	/**
	 * The price a product sells at: the running flash-sale slot's price, else the chosen spec's price (a row
	 * of "productSpecs" with that psqcId), else the product's groupsPrice
	 */
	static double unitPrice(Store store, JSONObject product, String psqcId) {
		JSONObject item = seckillItem(store, product);
		if (item != null) {
			return item.getDoubleValue("price");
		}
		JSONObject spec = psqcId == null || psqcId.isEmpty() ? null : store.find("productSpecs", "psqcId", psqcId);
		if (spec != null && spec.containsKey("price")) {
			return spec.getDoubleValue("price");
		}
		return product.getDoubleValue("groupsPrice");
	}

	static int quantity(JSONObject cartRow) {
		return cartRow.containsKey("quantity") ? cartRow.getIntValue("quantity") : cartRow.getIntValue("count");
	}

	/**
	 * One order line: product, spec, unit price and quantity
	 */
	static JSONObject line(Store store, JSONObject product, String psqcId, int quantity, String standardDescription) {
		JSONObject line = new JSONObject(true);
		line.put("productId", product.getLongValue("id"));
		line.put("name", product.getString("name"));
		line.put("pic", product.getString("pic"));
		line.put("psqcId", psqcId == null ? "" : psqcId);
		JSONObject spec = psqcId == null || psqcId.isEmpty() ? null : store.find("productSpecs", "psqcId", psqcId);
		if ((standardDescription == null || standardDescription.isEmpty()) && spec != null) {
			standardDescription = spec.getString("size") + spec.getString("color");
		}
		line.put("standardDescription", standardDescription == null ? "" : standardDescription);
		line.put("price", unitPrice(store, product, psqcId));
		line.put("quantity", quantity);
		return line;
	}

	static double lineTotal(List<JSONObject> lines) {
		double goods = 0;
		for (JSONObject line : lines) {
			goods += line.getDoubleValue("price") * line.getIntValue("quantity");
		}
		return money(goods);
	}

	/**
	 * The user's cart rows of the comma-separated ids
	 */
	static List<JSONObject> cartRows(Store store, JSONObject user, String ids) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				rows.add(cartRow(store, user, Long.parseLong(id.trim())));
			}
		}
		return rows;
	}

	static JSONObject cartRow(Store store, JSONObject user, long id) {
		JSONObject row = store.find("cart", "id", id);
		if (row == null || row.getLongValue("userId") != user.getLongValue("id")) {
			throw new Fail(1, "购物车中没有该商品");
		}
		return row;
	}

	static List<Long> sellerIds(Store store, List<JSONObject> rows) {
		List<Long> ids = new ArrayList<Long>();
		for (JSONObject row : rows) {
			long sellerId = product(store, row.getLongValue("productId")).getLongValue("sellerId");
			if (!ids.contains(sellerId)) {
				ids.add(sellerId);
			}
		}
		return ids;
	}

	static JSONObject defaultAddress(Store store, JSONObject user) {
		final long uid = user.getLongValue("id");
		List<JSONObject> list = store.where("addresses", a -> a.getLongValue("userId") == uid);
		for (JSONObject a : list) {
			if (a.getBooleanValue("status")) {
				return a;
			}
		}
		return null;
	}

	static JSONObject address(Store store, JSONObject user, long id) {
		JSONObject address = store.find("addresses", "id", id);
		if (address == null || address.getLongValue("userId") != user.getLongValue("id")) {
			throw new Fail(1, "请选择收货地址");
		}
		return address;
	}

	static JSONObject consignee(JSONObject address) {
		JSONObject c = new JSONObject(true);
		c.put("receivingId", address.getLongValue("id"));
		c.put("name", address.getString("name"));
		c.put("mobile", address.getString("mobile"));
		c.put("region", address.getString("region"));
		c.put("address", address.getString("address"));
		return c;
	}

	static void saveAddress(Store store, JSONObject user, JSONObject address, Req req) {
		String name = req.get("name", "").trim();
		String region = req.get("region", "").trim();
		String detail = req.get("address", "").trim();
		if (name.isEmpty() || region.isEmpty() || detail.isEmpty() || !req.get("mobile", "").matches("1\\d{10}")) {
			throw new Fail(1, "请填写完整的收货信息");
		}
		boolean isDefault = Boolean.parseBoolean(req.get("status", "false"));
		if (isDefault) {
			for (JSONObject a : store.where("addresses", a -> a.getLongValue("userId") == user.getLongValue("id"))) {
				a.put("status", false);
			}
		}
		address.put("name", name);
		address.put("mobile", req.get("mobile"));
		address.put("zipCode", req.get("zipCode", ""));
		address.put("tel", req.get("tel", ""));
		address.put("region", region);
		address.put("address", detail);
		address.put("status", isDefault);
	}

	/**
	 * The product's freight settings: its detail's shipCity/cityFreight/nationalFreight when it has them, else
	 * its seller's default freight template
	 */
	static JSONObject template(Store store, JSONObject product) {
		JSONObject d = detail(store, product);
		if (d.containsKey("shipCity") && d.containsKey("nationalFreight")) {
			return d;
		}
		final long sellerId = product.getLongValue("sellerId");
		List<JSONObject> list = store.where("freightTemplates", t -> t.getLongValue("sellerId") == sellerId && t.getBooleanValue("isDefault"));
		if (list.isEmpty()) {
			throw new Fail(1, "卖家没有设置运费模板");
		}
		return list.get(0);
	}

	/**
	 * Freight of one product to an address: none for pickup or when the seller bears it, the city rate when
	 * the address is in the ship city, else the national rate
	 */
	static double freight(Store store, JSONObject product, JSONObject address) {
		if (product.getIntValue("deliveryMode") == 0 || detail(store, product).getIntValue("bearTheFreight") == 1) {
			return 0;
		}
		JSONObject t = template(store, product);
		return address.getString("region").contains(t.getString("shipCity")) ? t.getDoubleValue("cityFreight")
				: t.getDoubleValue("nationalFreight");
	}

	/**
	 * A product sells everywhere unless its salesRegion names provinces; then the address must be in one
	 */
	static boolean inSalesArea(Store store, JSONObject product, JSONObject address) {
		String sales = detail(store, product).getString("salesRegion");
		if (address == null || sales == null || sales.trim().isEmpty() || sales.contains("全国")) {
			return true;
		}
		for (String name : sales.split("[ ,，、]+")) {
			if (!name.isEmpty() && address.getString("region").startsWith(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The user's usable coupons (userCoupons with their couponConfigs, activityarea.json) for these goods: not
	 * used, not expired, the amount reached ("满N元可用") and, for a coupon limited to some products, one of
	 * them bought; the largest first
	 */
	static List<JSONObject> coupons(Store store, JSONObject user, final double goods, final List<Long> productIds) {
		final long uid = user.getLongValue("id");
		final long now = System.currentTimeMillis() / 1000;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : store.where("userCoupons", c -> c.getLongValue("userId") == uid && !c.getBooleanValue("used"))) {
			boolean expired = c.containsKey("expireAt") ? c.getLongValue("expireAt") <= now : c.getLongValue("expireOffsetDays") <= 0;
			JSONObject cfg = store.find("couponConfigs", "id", c.getString("configId"));
			if (expired || cfg == null) {
				continue;
			}
			Matcher m = Pattern.compile("满(\\d+)").matcher(String.valueOf(cfg.getString("strategyCondition")));
			double min = m.find() ? Double.parseDouble(m.group(1)) : 0;
			JSONArray only = cfg.getJSONArray("productIds");
			boolean fits = only == null || only.isEmpty();
			for (Long id : productIds) {
				fits = fits || only.contains(id.intValue()) || only.contains(id);
			}
			if (fits && goods >= min && cfg.getDoubleValue("strategyAmount") < goods) {
				JSONObject item = new JSONObject(true);
				item.put("couponId", c.getString("id"));
				item.put("couponDesc", cfg.getString("name") + " " + cfg.getString("strategyCondition"));
				item.put("couponAmount", cfg.getDoubleValue("strategyAmount"));
				item.put("overdueTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(1000 * (c.containsKey("expireAt")
						? c.getLongValue("expireAt") : now + c.getLongValue("expireOffsetDays") * 86400))));
				item.put("row", c);
				list.add(item);
			}
		}
		list.sort((a, b) -> Double.compare(b.getDoubleValue("couponAmount"), a.getDoubleValue("couponAmount")));
		return list;
	}

	/**
	 * The amounts the confirmation screens read: goods amount, the largest coupon taken off by default
	 */
	static JSONObject amountInfo(Store store, JSONObject user, double goods, List<Long> productIds) {
		List<JSONObject> coupons = coupons(store, user, goods, productIds);
		double off = coupons.isEmpty() ? 0 : coupons.get(0).getDoubleValue("couponAmount");
		JSONObject info = new JSONObject(true);
		info.put("orderAmount", money(goods - off));
		info.put("preferentialAmount", off);
		JSONArray amounts = new JSONArray();
		amounts.add(amount(1, "商品金额", goods));
		if (!coupons.isEmpty()) {
			amounts.add(amount(3, "优惠券", off));
		}
		info.put("orderAmountList", amounts);
		JSONArray list = new JSONArray();
		for (int i = 0; i < coupons.size(); i++) {
			JSONObject item = (JSONObject) coupons.get(i).clone();
			item.remove("row");
			item.put("sourceType", 1);
			item.put("useCoupon", i == 0 ? 1 : 0);
			list.add(item);
		}
		info.put("orderCouponList", list);
		return info;
	}

	static JSONObject amount(int type, String keyword, double value) {
		JSONObject a = new JSONObject(true);
		a.put("type", type);
		a.put("keyword", keyword);
		a.put("value", value);
		return a;
	}

	/**
	 * The amount of the chosen coupon, checked and marked used; 0 for none
	 */
	static double takeCoupon(Store store, JSONObject user, String couponId, List<JSONObject> lines) {
		if (couponId == null || couponId.isEmpty()) {
			return 0;
		}
		for (JSONObject c : coupons(store, user, lineTotal(lines), productIds(lines))) {
			if (c.getString("couponId").equals(couponId)) {
				c.getJSONObject("row").put("used", true);
				return c.getDoubleValue("couponAmount");
			}
		}
		throw new Fail(1, "优惠券不可用");
	}

	static List<Long> productIds(List<JSONObject> lines) {
		List<Long> ids = new ArrayList<Long>();
		for (JSONObject line : lines) {
			ids.add(line.getLongValue("productId"));
		}
		return ids;
	}

	static JSONObject order(Store store, JSONObject user, long sellerId, List<JSONObject> lines, int mode,
			JSONObject address, double freight, double off, String couponId, String remark) {
		long id = store.nextId("orders");
		double goods = lineTotal(lines);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONObject sellerUser = store.find("users", "id", sellerId);
		JSONObject order = new JSONObject(true);
		order.put("id", id);
		order.put("orderNumber", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
		order.put("buyerId", user.getLongValue("id"));
		order.put("buyerRealName", user.getString("realName"));
		order.put("buyerMobile", user.getString("mobile"));
		order.put("sellerId", sellerId);
		order.put("sellerRealName", sellerUser == null ? "官方自营" : sellerUser.getString("realName"));
		order.put("status", 0);
		order.put("payStatus", 0);
		order.put("deliveryMode", mode);
		order.put("remark", remark == null ? "" : remark);
		order.put("orderProductAmount", goods);
		order.put("freightAmount", money(freight));
		order.put("preferentialAmount", off);
		order.put("totalAmount", money(goods + freight - off));
		int pieces = 0;
		for (JSONObject line : lines) {
			pieces += line.getIntValue("quantity");
		}
		order.put("orderProductCount", pieces);
		order.put("couponId", off > 0 ? couponId : "");
		order.put("receivingId", address == null ? -1 : address.getLongValue("id"));
		order.put("contactName", address == null ? "" : address.getString("name"));
		order.put("contactMobile", address == null ? "" : address.getString("mobile"));
		order.put("contactAddress", address == null ? "" : address.getString("region") + address.getString("address"));
		order.put("createTime", now);
		for (String key : new String[] { "paymentTime", "deliveryTime", "receiveTime", "cancelTime", "applyRefundTime",
				"refundReason", "refundTime", "applyReturnTime", "returnReason", "evaluateTime", "logisticsRoutes" }) {
			order.put(key, "");
		}
		JSONArray products = new JSONArray();
		products.addAll(lines);
		order.put("productList", products);
		store.table("orders").add(order);
		return order;
	}

	/**
	 * The user's unpaid orders of the comma-separated ids; any other id is refused
	 */
	static List<JSONObject> unpaidOrders(Store store, JSONObject user, String ids) {
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (String id : ids.split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject order = store.find("orders", "id", id.trim());
			if (order == null || order.getLongValue("buyerId") != user.getLongValue("id")) {
				throw new Fail(1, "订单不存在");
			}
			if (order.getIntValue("payStatus") != 0) {
				throw new Fail(1, "订单已支付");
			}
			orders.add(order);
		}
		if (orders.isEmpty()) {
			throw new Fail(1, "订单不存在");
		}
		return orders;
	}

	static double total(List<JSONObject> orders) {
		double total = 0;
		for (JSONObject order : orders) {
			total += order.getDoubleValue("totalAmount");
		}
		return money(total);
	}

	static void paid(JSONObject order) {
		order.put("payStatus", 1);
		order.put("status", 1);
		order.put("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}
}
