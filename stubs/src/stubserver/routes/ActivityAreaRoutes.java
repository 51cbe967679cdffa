/*
 * Registers the promotion routes on a StubServer, all answering from its Store. register first
 * folds the seeded "…More" tables into the main ones, then adds one lambda per path; the lambdas
 * share the store and the start time base, from which offer-period ends and seeded coupon expiries
 * are counted, while flash-sale slots are counted from local midnight. Handlers refuse by throwing
 * Fail, which the server turns into a status answer, or, for code exchange, by returning refuse's
 * answer. Handlers that read and then change rows hold the store's lock so two requests cannot
 * interleave those steps.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Promotions: flash-sale and preferential periods (times relative to the server's start, so the countdowns run),
 * period shares, my coupons and the products a coupon takes, codes and invites, product collections, rebate
 * orders, lottery and carve-out activities
 */
public class ActivityAreaRoutes {

	/**
	 * Runs once per server; the merge below removes its source tables, so a second call on the
	 * same store finds them empty and adds nothing.
	 */
	public static void register(final StubServer s) {
		final Store store = s.store;
		// period times count from the moment the server starts
		final long base = System.currentTimeMillis() / 1000;

		// the flash-sale and offer periods are the home data's (seckillPeriods, marketPeriods): more items and periods; and brand collections (product area)
		synchronized (store) {
			for (Object o : store.table("seckillItemsMore")) {
				JSONObject item = (JSONObject) o;
				// Each extra item's masId must name a seckillPeriods row; the item is appended to
				// that period's items array in place.
				store.find("seckillPeriods", "masId", item.getIntValue("masId")).getJSONArray("items").add(item);
			}
			store.table("marketPeriods").addAll(store.table("marketPeriodsMore"));
			store.table("brandCollects").addAll(store.table("brandCollectsMore"));
			store.data.remove("seckillItemsMore");
			store.data.remove("marketPeriodsMore");
			store.data.remove("brandCollectsMore");
		}

		// ---- flash sale: today's slots that have not ended, then tomorrow's ----
		s.route("/v2_0/activity/seckill/period/detail", req -> {
			long now = now();
			// Local midnight, so a slot's "HH:mm" times are wall-clock times in the server's time
			// zone.
			long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			JSONArray data = new JSONArray();
			for (int day = 0; day < 2; day++) {
				for (Object o : store.table("seckillPeriods")) {
					JSONObject p = (JSONObject) o;
					// A slot "10:00" on day 1 starts at midnight + 86400 + 36000 seconds.
					long start = today + day * 86400 + seconds(p.getString("startTime"));
					long end = today + day * 86400 + seconds(p.getString("endTime"));
					// Ended slots are left out, so today's list shrinks through the day while
					// tomorrow's slots always appear.
					if (now >= end) {
						continue;
					}
					JSONObject item = new JSONObject(true);
					// Tomorrow's copy gets the suffix "-1", which the product list strips again to
					// find the same period.
					item.put("marketActivitySeckillId", p.getString("masId") + (day == 0 ? "" : "-" + day));
					item.put("startTime", (day == 0 ? "" : "明日") + p.getString("startTime"));
					// At 10:30 a 10:00 to 12:00 slot is running: status 1, restTime 5400 seconds
					// to its end; an upcoming slot counts down to its start instead.
					item.put("status", now < start ? 0 : 1);
					item.put("restTime", now < start ? start - now : end - now);
					item.put("durationTime", end - start);
					item.put("predictionDesc", p.getString("name") + " " + p.getString("discountDesc"));
					item.put("upyunUrl", s.pic("seckill" + p.getString("masId")));
					// the running slot shows the home adverts, the others their picture
					item.put("advert", now < start ? new JSONArray() : adverts(s, store.table("adverts")));
					data.add(item);
				}
			}
			return Ans.ok(data);
		});
		s.route("/v2_0/activity/seckill/period/product/list", req -> {
			// Everything from the first '-' on is dropped, so "7-1" lists period 7's items; an
			// empty id finds no period and is refused.
			JSONObject period = store.find("seckillPeriods", "masId", req.get("marketActivitySeckillId", "").split("-")[0]);
			if (period == null) {
				throw new Fail(1, "秒杀专场不存在");
			}
			List<Object> items = period.getJSONArray("items");
			JSONArray data = new JSONArray();
			// Pages run over the period's own items in their stored order; an item whose product
			// is gone refuses the whole page.
			for (Object o : Store.page(items, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				JSONObject row = (JSONObject) o;
				JSONObject p = product(store, row.getLongValue("productId"));
				JSONObject item = new JSONObject(true);
				item.put("mapId", row.getString("mapId"));
				item.put("productId", p.getLongValue("id"));
				item.put("upyunUrl", s.pic(p.getString("pic")));
				item.put("name", p.getString("name"));
				item.put("price", p.getDoubleValue("price"));
				item.put("realPrice", row.getDoubleValue("price"));
				item.put("totalQuantity", row.getIntValue("total"));
				item.put("restQuantity", row.getIntValue("stock"));
				item.put("visitSource", 3);
				item.put("sharingAmount", p.getString("sharingAmount"));
				data.add(item);
			}
			return Ans.ok(data);
		});
		s.route("/v2_0/market/share/period", req -> {
			int type = req.getInt("type", 0);
			JSONObject data = new JSONObject(true);
			String periodId = req.get("periodId", "");
			// Types 2 and 5 share a named offer period; 1, 3 and 4 share a generic page with a
			// fixed title; any other type is refused.
			if (type == 2 || type == 5) {
				JSONObject p = store.find("marketPeriods", "maperiodId", periodId);
				if (p == null) {
					throw new Fail(1, "专场不存在");
				}
				data.put("name", p.getString("name"));
				data.put("upyunPhotoUrl", s.pic(p.getString("pic")));
				data.put("shareUrl", s.root() + "/share/period/" + periodId);
			} else if (type == 1 || type == 3 || type == 4) {
				data.put("name", type == 3 ? "限时秒杀，手慢无！" : type == 1 ? "特惠专场，低至5折" : "满减活动，上不封顶");
				data.put("upyunPhotoUrl", s.pic("share_period_" + type));
				data.put("shareUrl", s.root() + "/share/period?type=" + type);
			} else {
				throw new Fail(1, "分享类型错误");
			}
			return Ans.ok(data);
		});

		// ---- preferential (classType 1) and full-reduction (classType 3) periods ----
		s.route("/v2_0/activity/preferential/period/classtype/list", req -> {
			// Only classType 3 selects full-reduction periods; 1, a missing value or anything else
			// selects preferential ones.
			final boolean full = req.getInt("classType", 1) == 3;
			final long now = now();
			// A period shows only until its end, counted from the server's start, has passed.
			List<JSONObject> open = store.where("marketPeriods",
					p -> p.getBooleanValue("fullReduction") == full && endOf(p, base) > now);
			JSONArray data = new JSONArray();
			for (JSONObject p : Store.page(open, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				long rest = endOf(p, base) - now;
				JSONObject item = new JSONObject(true);
				item.put("id", p.getString("maperiodId"));
				item.put("name", p.getString("name"));
				item.put("desc", p.getString("desc"));
				item.put("upyunUrl", s.pic(p.getString("pic")));
				// Rounds up: 90000 seconds left shows 2 days, exactly 86400 shows 1 day, 5000
				// seconds shows 2 hours.
				item.put("restTimeDesc", rest >= 86400 ? "剩余" + (rest + 86399) / 86400 + "天" : "剩余" + (rest + 3599) / 3600 + "小时");
				data.add(item);
			}
			return Ans.ok(data);
		});
		s.route("/v2_0/activity/preferential/period/detail", req -> {
			JSONObject p = store.find("marketPeriods", "maperiodId", req.get("marketActivityPeriodId", ""));
			if (p == null) {
				throw new Fail(1, "专场不存在");
			}
			JSONArray ads = new JSONArray();
			// A period without adIds shows no adverts; each id it lists must name an advert row.
			for (Object id : p.getJSONArray("adIds") == null ? new JSONArray() : p.getJSONArray("adIds")) {
				ads.add(store.find("adverts", "adId", id));
			}
			JSONObject data = new JSONObject(true);
			data.put("desc", p.getString("desc"));
			// An ended period reports 0 rather than a negative time.
			data.put("restTime", Math.max(0, endOf(p, base) - now()));
			data.put("upyunUrl", s.pic(p.getString("pic")));
			data.put("advert", adverts(s, ads));
			return Ans.ok(data);
		});
		s.route("/v2_0/activity/preferential/period/product/list", req -> {
			final JSONObject period = store.find("marketPeriods", "maperiodId", req.get("marketActivityPeriodId", ""));
			if (period == null) {
				throw new Fail(1, "专场不存在");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			// productIds must hold numbers; a missing product refuses the request.
			for (Object id : period.getJSONArray("productIds")) {
				JSONObject p = product(store, ((Number) id).longValue());
				JSONObject item = new JSONObject(true);
				item.put("marketActivityProductId", HomeRoutes.offerMapId(period, p.getLongValue("id")));
				item.put("productId", p.getLongValue("id"));
				item.put("name", p.getString("name"));
				item.put("upyunUrl", s.pic(p.getString("pic")));
				item.put("price", p.getDoubleValue("price"));
				// the offer price is the price the product sells at, as its page and the cart show it
				item.put("realPrice", BuyingRoutes.unitPrice(store, p, null));
				item.put("discountDesc", period.getString("priceDescription"));
				item.put("quantity", p.getIntValue("stock"));
				item.put("visitSource", 2);
				item.put("sharingAmount", p.getString("sharingAmount"));
				item.put("sales", p.getIntValue("sales"));
				rows.add(item);
			}
			// 1/2 price high-low/low-high, 3/4 discount deep-shallow/shallow-deep, 5/6 popularity high-low/low-high
			int sort = req.getInt("sort", 5);
			// Sort 1 or 2 orders by offer price, 3 or 4 by the saving, 5 and above by sales; the
			// default 5 puts best sellers first.
			String key = sort <= 2 ? "realPrice" : sort <= 4 ? "off" : "sales";
			for (JSONObject r : rows) {
				// The saving is price minus offer price, added to every row before sorting so the
				// comparator can read it.
				r.put("off", r.getDoubleValue("price") - r.getDoubleValue("realPrice"));
			}
			Comparator<JSONObject> by = Comparator.comparingDouble(r -> r.getDoubleValue(key));
			// Even sorts run low to high, odd ones high to low, so sort 1 lists the dearest offer
			// first.
			rows.sort(sort == 2 || sort == 4 || sort == 6 ? by : by.reversed());
			JSONArray data = new JSONArray();
			for (JSONObject item : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				// The helper keys are removed only from rows on the returned page, after sorting
				// has used them.
				item.remove("off");
				item.remove("sales");
				data.add(item);
			}
			return Ans.ok(data);
		});

		// ---- my coupons ----
		s.route("/v2_0/activity/coupon/mine/list", req -> {
			final long uid = req.user().getLongValue("id");
			final int tab = req.getInt("tab", 0);
			final long now = now();
			// A coupon appears only under the tab couponTab gives it, so each coupon is in exactly
			// one of the three tabs.
			List<JSONObject> mine = store.where("userCoupons", c -> c.getLongValue("userId") == uid && tab == couponTab(c, base, now));
			JSONArray data = new JSONArray();
			for (JSONObject c : Store.page(mine, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				// Each coupon's configId must name a couponConfigs row.
				JSONObject cfg = store.find("couponConfigs", "id", c.getString("configId"));
				JSONObject item = new JSONObject(true);
				item.put("id", c.getString("id"));
				item.put("name", cfg.getString("name"));
				item.put("sourceDesc", c.getString("sourceDesc"));
				item.put("rangeDesc", cfg.getString("rangeDesc"));
				item.put("strategyCondition", cfg.getString("strategyCondition"));
				item.put("strategyAmount", cfg.getDoubleValue("strategyAmount"));
				// The expiry date is formatted in the server's default time zone.
				item.put("validitPeriod", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(expireAt(c, base) * 1000)));
				item.put("platformLimit", cfg.getString("platformLimit"));
				item.put("couponConfigId", cfg.getString("id"));
				data.add(item);
			}
			return Ans.ok(data);
		});
		s.route("/v2_0/search/new/coupon/product/list", req -> {
			JSONObject cfg = store.find("couponConfigs", "id", req.get("couponConfigId", ""));
			if (cfg == null) {
				throw new Fail(1, "优惠券不存在");
			}
			final JSONArray only = cfg.getJSONArray("productIds");
			final String word = req.get("key", "");
			final long sellerId = req.getLong("sellerId", 0);
			// An empty productIds list means every product qualifies; an empty key matches every
			// name and a sellerId of 0 or less any seller.
			List<JSONObject> rows = store.where("products", p -> (only.isEmpty() || only.contains(p.getIntValue("id")))
					&& p.getString("name").contains(word) && (sellerId <= 0 || p.getLongValue("sellerId") == sellerId));
			// the sorts of the other searches: 1/2 price, 3/4 views, 5/6 sales (odd up), 7 in stock only
			int sort = req.getInt("sort", -1);
			// Sort 1 or 2 orders by group price, 3 or 4 by views, 5 or 6 by sales.
			String key = sort <= 2 ? "groupsPrice" : sort <= 4 ? "views" : "sales";
			if (sort >= 1 && sort <= 6) {
				Comparator<JSONObject> by = Comparator.comparingDouble(p -> p.getDoubleValue(key));
				// Odd sorts run low to high and even ones high to low, the reverse of the
				// offer-period list.
				rows.sort(sort % 2 == 0 ? by.reversed() : by);
			} else if (sort == 7) {
				// Sort 7 keeps store order and only drops products without stock; any other value,
				// including the default -1, leaves rows as found.
				rows.removeIf(p -> p.getIntValue("stock") <= 0);
			}
			JSONArray data = new JSONArray();
			for (JSONObject p : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 20))) {
				data.add(HomeRoutes.product(s, p, 0));
			}
			return Ans.ok(data);
		});

		// ---- codes and invites ----
		s.route("/v2_0/activity/coupon/code/exchange", req -> {
			JSONObject user = req.user();
			long uid = user.getLongValue("id");
			String code = req.get("code", "").trim();
			// The whole check-and-mark runs under the store's lock, so two requests with the same
			// code cannot both succeed.
			synchronized (store) {
				// An exchange code is tried first; only a code not found there is read as a
				// friend's invite code.
				JSONObject ex = store.find("exchangeCodes", "code", code);
				String configId;
				if (ex != null) {
					// A non-zero usedBy marks the code spent; the refusal is returned, not thrown,
					// so it carries refuse's extra error field.
					if (ex.getLongValue("usedBy") != 0) {
						return refuse("该兑换码已被使用");
					}
					ex.put("usedBy", uid);
					configId = ex.getString("configId");
				} else {
					JSONObject inviter = inviterOf(store, code);
					if (inviter == null) {
						return refuse("兑换码不存在");
					}
					if (inviter.getLongValue("id") == uid) {
						return refuse("不能兑换自己的邀请码");
					}
					// A user can redeem only one invite code ever, whichever friend's it is.
					if (store.find("invites", "userId", uid) != null) {
						return refuse("您已兑换过好友邀请码");
					}
					JSONObject invite = new JSONObject(true);
					invite.put("id", store.nextId("invites"));
					invite.put("inviterId", inviter.getLongValue("id"));
					invite.put("userId", uid);
					invite.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
					store.table("invites").add(invite);
					configId = store.obj("inviteConfig").getString("configId");
					// Redeeming an invite gives the inviter a coupon of the inviteConfig configId
					// too.
					addCoupon(store, inviter.getLongValue("id"), configId, "邀请奖励");
				}
				// Both paths give the redeeming user a coupon of the chosen config.
				addCoupon(store, uid, configId, "兑换码兑换");
			}
			return Ans.ok(new JSONObject());
		});
		s.route("/v2_0/activity/coupon/invite/info", req -> {
			JSONObject user = req.user();
			final long uid = user.getLongValue("id");
			JSONObject data = new JSONObject(true);
			data.put("id", String.valueOf(uid));
			data.put("code", inviteCode(uid));
			data.put("qrcodeUrl", s.pic("qr_" + inviteCode(uid)));
			data.put("tips", store.obj("inviteConfig").getString("tips"));
			JSONArray list = new JSONArray();
			for (JSONObject inv : store.where("invites", i -> i.getLongValue("inviterId") == uid)) {
				JSONObject friend = store.find("users", "id", inv.getLongValue("userId"));
				JSONObject item = new JSONObject(true);
				item.put("id", inv.getString("id"));
				item.put("createTime", inv.getString("createTime"));
				item.put("realName", friend.getString("realName"));
				item.put("upyunUrl", s.pic(friend.getString("photo")));
				list.add(item);
			}
			data.put("inviteSuccessList", list);
			return Ans.ok(data);
		});
		s.route("/v2_0/activity/coupon/invite/share", req -> {
			req.user();
			// couponCodeId is read as the inviter's user id, from which the code and share text
			// are built.
			JSONObject inviter = store.find("users", "id", req.getLong("couponCodeId", 0));
			if (inviter == null) {
				throw new Fail(1, "邀请信息不存在");
			}
			String code = inviteCode(inviter.getLongValue("id"));
			JSONObject data = new JSONObject(true);
			data.put("name", inviter.getString("realName") + "送你10元优惠券");
			data.put("description", "下载购物助手，输入邀请码" + code + "，领10元优惠券");
			data.put("shareUrl", s.root() + "/invite/" + code);
			data.put("upyunPhotoUrl", s.pic("qr_" + code));
			return Ans.ok(data);
		});

		// ---- product collections ----
		s.route("/v2_0/product/collect/list", req -> {
			final long uid = req.user().getLongValue("id");
			// Paging is by key: a missing checkId (-1) starts from the newest, and a later page
			// passes the last id already shown.
			final long checkId = req.getLong("checkId", -1);
			int size = req.getInt("pageSize", 10);
			// newest first; checkId is the last collect id of the previous page
			List<JSONObject> mine = store.where("productCollects",
					c -> c.getLongValue("userId") == uid && (checkId < 0 || c.getLongValue("id") < checkId));
			mine.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("id")).reversed());
			JSONArray data = new JSONArray();
			// Rows past checkId are already filtered out, so each request takes page 0 of what
			// remains.
			for (JSONObject c : Store.page(mine, 0, size)) {
				JSONObject p = product(store, c.getLongValue("productId"));
				JSONObject item = new JSONObject(true);
				item.put("id", c.getLongValue("id"));
				item.put("productId", p.getLongValue("id"));
				item.put("name", p.getString("name"));
				item.put("price", p.getDoubleValue("price"));
				item.put("unitName", p.getString("unitName"));
				item.put("upyunUrl", s.pic(p.getString("pic")));
				data.add(item);
			}
			// With a page size of 10, exactly 10 rows left gives isNoMore true, and 11 gives
			// false.
			return Ans.ok(data).put("isNoMore", mine.size() <= size);
		});
		s.route("/v2_0/product/collect/remove", req -> {
			long uid = req.user().getLongValue("id");
			synchronized (store) {
				JSONObject c = store.find("productCollects", "id", req.getLong("collectId", 0));
				// Another user's collect gets the same refusal as a missing one, so it cannot be
				// removed.
				if (c == null || c.getLongValue("userId") != uid) {
					throw new Fail(1, "收藏不存在");
				}
				store.table("productCollects").remove(c);
			}
			return Ans.ok(new JSONObject());
		});

		// my collected brands (rows of the product area's brandCollects)
		s.route("/v2_0/market/brand/collect/mine/list", req -> {
			final long uid = req.user().getLongValue("id");
			List<JSONObject> mine = store.where("brandCollects", c -> c.getLongValue("userId") == uid);
			mine.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("id")).reversed());
			JSONArray data = new JSONArray();
			for (JSONObject c : Store.page(mine, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				// Each brand collect must name a brands row.
				JSONObject b = store.find("brands", "id", c.getLongValue("brandId"));
				JSONObject item = new JSONObject(true);
				item.put("pbId", b.getString("id"));
				item.put("pbName", b.getString("name"));
				item.put("pbUpyunPhotoUrl", s.pic(b.getString("pic")));
				data.add(item);
			}
			return Ans.ok(data);
		});

		// ---- rebate orders ----
		s.route("/v2_0/user/rebate/order/list", req -> {
			final long uid = req.user().getLongValue("id");
			final int type = req.getInt("type", 0);
			// Type 0 lists every rebate order of the user, 1 those with status 1, and any other
			// type those with status 3.
			List<JSONObject> rows = store.where("rebateOrders", r -> r.getLongValue("userId") == uid
					&& (type == 0 || r.getIntValue("status") == (type == 1 ? 1 : 3)));
			JSONArray data = new JSONArray();
			for (JSONObject r : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				JSONObject p = product(store, r.getLongValue("productId"));
				// The order total is rounded to cents: price 20 and quantity 3 give 60.0.
				double total = Math.round(p.getDoubleValue("price") * r.getIntValue("quantity") * 100) / 100.0;
				JSONObject item = new JSONObject(true);
				item.put("productId", p.getLongValue("id"));
				item.put("productUrl", s.pic(p.getString("pic")));
				item.put("productName", p.getString("name"));
				item.put("buyerName", r.getString("buyerName"));
				item.put("status", r.getIntValue("status"));
				item.put("totalMoney", total);
				// rebateRate is a whole percentage: a 60.0 total at rate 5 gives round(300) / 100
				// = 3.0.
				item.put("rebateMoney", Math.round(total * r.getIntValue("rebateRate")) / 100.0);
				item.put("rebateScale", r.getIntValue("rebateRate") + "%");
				item.put("createTime", r.getString("createTime"));
				item.put("rebateTime", r.getString("rebateTime"));
				data.add(item);
			}
			return Ans.ok(data);
		});

		// ---- lottery and carve-out activities ----
		s.route("/v2_0/index/more/activity", req -> {
			// Login is optional here; without a user the status texts are the ones for no
			// participant.
			JSONObject u = req.userOrNull();
			int size = req.getInt("pageSize", 10);
			JSONObject data = new JSONObject(true);
			// Each list holds the first pageSize rows of its table, in store order, with no
			// paging.
			data.put("lotteryList", activities(s, store.where("lotteries", l -> true), size, u));
			data.put("carveOutList", activities(s, store.where("carveOuts", c -> true), size, u));
			return Ans.ok(data);
		});
		// The mine lists require a login and keep only activities whose joined array holds the
		// user's id.
		s.route("/v2_0/activity/lottery/list", req -> list(s, req, "lotteries", false));
		s.route("/v2_0/activity/lottery/mine/list", req -> list(s, req, "lotteries", true));
		s.route("/v2_0/activity/carveout/list", req -> list(s, req, "carveOuts", false));
		s.route("/v2_0/activity/carveout/mine/list", req -> list(s, req, "carveOuts", true));
		s.route("/v2_0/activity/lottery/detailinfo", req -> {
			JSONObject l = activity(store, "lotteries", req.get("alId", ""));
			JSONObject data = new JSONObject(true);
			data.put("id", l.getString("id"));
			data.put("name", l.getString("name"));
			data.put("upyunUrl", s.pic(l.getString("pic")));
			data.put("desc", l.getString("desc"));
			data.put("rule", l.getString("rule"));
			data.put("joinCount", l.getJSONArray("joined").size());
			return Ans.ok(data);
		});
		s.route("/v2_0/activity/lottery/mine/detailinfo", req -> {
			long uid = req.user().getLongValue("id");
			JSONObject l = activity(store, "lotteries", req.get("alId", ""));
			// joined holds ints, so the id is narrowed to int before the lookup.
			if (!l.getJSONArray("joined").contains((int) uid)) {
				throw new Fail(1, "您还没有参与该活动");
			}
			JSONObject data = new JSONObject(true);
			data.put("id", l.getString("id"));
			data.put("name", l.getString("name"));
			data.put("statusDesc", status(l, uid));
			data.put("joinCount", l.getJSONArray("joined").size());
			return Ans.ok(data);
		});
		s.route("/v2_0/activity/lottery/accede", req -> {
			long uid = req.user().getLongValue("id");
			JSONObject data = new JSONObject(true);
			// The check and the add share the store's lock, so one user cannot join the same
			// lottery twice through parallel requests.
			synchronized (store) {
				JSONObject l = activity(store, "lotteries", req.get("alId", ""));
				JSONArray joined = l.getJSONArray("joined");
				boolean can = l.getBooleanValue("open") && !joined.contains((int) uid);
				if (can) {
					joined.add((int) uid);
				}
				data.put("canAccede", can);
				// The tips tell the three cases apart: joined now, closed, or already joined.
				data.put("tips", can ? "参与成功，等待开奖" : l.getBooleanValue("open") ? "您已参与过该活动" : "活动已结束");
			}
			return Ans.ok(data);
		});
		s.route("/v2_0/activity/lottery/share", req -> {
			req.user();
			JSONObject l = activity(store, "lotteries", req.get("alId", ""));
			JSONObject data = new JSONObject(true);
			data.put("canAccede", l.getBooleanValue("open"));
			data.put("tips", l.getBooleanValue("open") ? "邀请好友一起参与「" + l.getString("name") + "」" : "活动已结束，不能分享");
			data.put("shareUrl", s.root() + "/share/lottery/" + l.getString("id") + "?source=" + req.get("source", ""));
			return Ans.ok(data);
		});
		s.route("/v2_0/dynamic/sociality/aco/share", req -> {
			req.user();
			JSONObject c = activity(store, "carveOuts", req.get("acoId", ""));
			JSONObject data = new JSONObject(true);
			data.put("title", c.getString("name"));
			data.put("description", "帮我砍一刀：" + c.getString("desc"));
			data.put("imgUrl", s.pic(c.getString("pic")));
			data.put("showUrl", s.root() + "/share/carveout/" + c.getString("id"));
			return Ans.ok(data);
		});
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * A refusal returned as the answer instead of thrown: status 1, with the reason under both
	 * message and error.
	 */
	private static Ans refuse(String why) {
		Ans a = new Ans();
		a.put("status", 1);
		a.put("message", why);
		a.put("error", why);
		return a;
	}

	private static JSONObject product(Store store, long id) {
		JSONObject p = store.find("products", "id", id);
		if (p == null) {
			throw new Fail(1, "商品不存在");
		}
		return p;
	}

	/** the app's AdvertInfo fields of home advert rows */
	private static JSONArray adverts(StubServer s, JSONArray rows) {
		JSONArray list = new JSONArray();
		for (Object o : rows) {
			JSONObject a = (JSONObject) o;
			JSONObject item = new JSONObject(true);
			item.put("type", a.getIntValue("type"));
			item.put("name", a.getString("name"));
			item.put("upyunUrl", s.pic(a.getString("pic")));
			item.put("url", a.getString("url"));
			item.put("adId", a.getString("adId"));
			item.put("visitSource", a.getIntValue("visitSource"));
			list.add(item);
		}
		return list;
	}

	/**
	 * Accepts "HH:mm" or "HH:mm:ss": "10:30" gives 37800.
	 */
	private static int seconds(String hhmm) {
		String[] parts = hhmm.split(":");
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + (parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
	}

	/** an offer period ends the days (or hours) of its restTimeDesc after the server's start */
	private static long endOf(JSONObject period, long base) {
		// Every non-digit is dropped, so "剩余3天" ends 259200 seconds after the start and "剩余5小时"
		// 18000 seconds after it; a text without digits makes parseLong throw.
		String d = period.getString("restTimeDesc");
		long n = Long.parseLong(d.replaceAll("\\D", ""));
		return base + n * (d.endsWith("小时") ? 3600 : 86400);
	}

	/**
	 * An absolute expireAt, as addCoupon writes, wins; seeded coupons can instead give
	 * expireOffsetDays counted from the server's start.
	 */
	private static long expireAt(JSONObject coupon, long base) {
		return coupon.containsKey("expireAt") ? coupon.getLongValue("expireAt")
				: base + coupon.getLongValue("expireOffsetDays") * 86400;
	}

	/** 0 usable, 1 used, 2 expired */
	private static int couponTab(JSONObject coupon, long base, long now) {
		// A used coupon stays on tab 1 even after it expires.
		return coupon.getBooleanValue("used") ? 1 : expireAt(coupon, base) <= now ? 2 : 0;
	}

	private static void addCoupon(Store store, long uid, String configId, String source) {
		JSONObject c = new JSONObject(true);
		c.put("id", store.nextId("userCoupons"));
		c.put("userId", uid);
		c.put("configId", configId);
		c.put("sourceDesc", source);
		c.put("used", false);
		// New coupons expire 30 days after they are added.
		c.put("expireAt", now() + 30 * 86400);
		store.table("userCoupons").add(c);
	}

	private static String inviteCode(long uid) {
		// User 42 gets "YQ000042"; ids above 999999 give more than six digits, which inviterOf
		// does not accept.
		return String.format("YQ%06d", uid);
	}

	private static JSONObject inviterOf(Store store, String code) {
		if (!code.matches("YQ\\d{6}")) {
			return null;
		}
		// The six digits are the inviter's user id; leading zeros are dropped by the parse, so the
		// id comparison in find still matches.
		return store.find("users", "id", Long.parseLong(code.substring(2)));
	}

	private static JSONObject activity(Store store, String table, String id) {
		JSONObject a = store.find(table, "id", id);
		if (a == null) {
			throw new Fail(1, "活动不存在");
		}
		return a;
	}

	private static String status(JSONObject a, long uid) {
		// A row with a cut map is a carve-out, keyed by user id as text; a user without an entry
		// sees the original price.
		if (a.containsKey("cut")) {
			Double cut = a.getJSONObject("cut").getDouble(String.valueOf(uid));
			return cut == null ? "原价" + a.getString("price") + "元" : "已砍" + cut + "元";
		}
		if (!a.getBooleanValue("open")) {
			return "已开奖";
		}
		// uid 0 stands for no logged-in user and never matches as a participant.
		return uid != 0 && a.getJSONArray("joined").contains((int) uid) ? "已参与，等待开奖" : "进行中";
	}

	private static JSONArray activities(StubServer s, List<JSONObject> rows, int size, JSONObject user) {
		JSONArray data = new JSONArray();
		long uid = user == null ? 0 : user.getLongValue("id");
		// The first size rows only; list passes Integer.MAX_VALUE because it has already paged.
		for (JSONObject a : rows.subList(0, Math.min(size, rows.size()))) {
			JSONObject item = new JSONObject(true);
			item.put("id", a.getString("id"));
			item.put("name", a.getString("name"));
			item.put("upyunUrl", s.pic(a.getString("pic")));
			item.put("desc", a.getString("desc"));
			item.put("statusDesc", status(a, uid));
			data.add(item);
		}
		return data;
	}

	private static Ans list(StubServer s, Req req, String table, boolean mine) {
		// Only the mine lists require a login; otherwise an absent user gives uid 0.
		JSONObject u = mine ? req.user() : req.userOrNull();
		final int uid = u == null ? 0 : u.getIntValue("id");
		// With mine set, every row of the table must carry a joined array.
		List<JSONObject> rows = s.store.where(table, a -> !mine || a.getJSONArray("joined").contains(uid));
		return Ans.ok(activities(s, Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 10)), Integer.MAX_VALUE, u));
	}
}
