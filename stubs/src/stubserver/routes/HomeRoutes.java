/*
 * Registers the home page, heat tag, navigation, shop category, seller check and product search
 * routes on the StubServer, all reading tables of the shared Store. Each search route passes a
 * filter to search, which takes the matching products and orders them by the sort parameter: 1, 3
 * and 5 sort ascending by groupsPrice, views and sales, 2, 4 and 6 sort the same keys descending,
 * and 7 drops products with stock at or below 0. search then cuts one page, 20 rows by default,
 * and maps each row through product with the route's visitSource number. product and the sale
 * search both call activityInfo, which looks first in the seckill period that currentSeckill picks
 * and then in the offer periods; currentSeckill takes the period whose hours hold the local time
 * of day, or else the first period. homeIndex assembles adverts, guarantees, top-level categories,
 * that seckill period with its end time minus the present time in seconds, both kinds of offer
 * period, and the recommends.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Home page blocks, heat tags, search navigation (brands, categories) and the product searches
 */
public class HomeRoutes {

	public static void register(final StubServer s) {
		final Store store = s.store;
		s.route("/v2_0/index/activity/info", req -> Ans.ok(homeIndex(s)));
		s.route("/v2_0/search/mall/heat/tags", req -> {
			List<Object> tags = new ArrayList<Object>(store.table("heatTags"));
			return Ans.ok(new JSONArray(Store.page(tags, req.getInt("page", 0), req.getInt("pageSize", 12))));
		});
		s.route("/v2_0/market/search/navigation/info", req -> Ans.ok(navigation(s)));

		s.route("/v2_0/search/new/key", req -> {
			String key = req.get("key", "");
			return search(s, req, 1, p -> sellerMatch(req, p) && keyMatch(store, p, key));
		});
		s.route("/v2_0/search/new/tag", req -> {
			String tag = req.get("tag", "");
			return search(s, req, 2, p -> p.getJSONArray("tags").contains(tag) || p.getString("name").contains(tag));
		});
		s.route("/v2_0/search/new/category", req -> {
			long categoryId = req.getLong("categoryId", -1);
			String key = req.get("key", "");
			return search(s, req, 3, p -> sellerMatch(req, p) && inCategory(store, p, categoryId) && keyMatch(store, p, key));
		});
		s.route("/v2_0/search/new/recommend/product/list", req -> {
			JSONObject recommend = store.find("recommends", "id", req.get("recommendId", ""));
			if (recommend == null) {
				throw new Fail(1, "推荐不存在");
			}
			JSONArray ids = recommend.getJSONArray("productIds");
			String key = req.get("key", "");
			return search(s, req, 4, p -> ids.contains(p.getIntValue("id")) && sellerMatch(req, p) && keyMatch(store, p, key));
		});
		s.route("/v2_0/search/new/experience", req -> {
			String key = req.get("key", "");
			return search(s, req, 6, p -> p.getBooleanValue("agent") && sellerMatch(req, p) && keyMatch(store, p, key));
		});
		s.route("/v2_0/search/new/product", req -> search(s, req, 7, p -> sellerMatch(req, p)));
		s.route("/v2_0/search/new/sale", req -> search(s, req, 8, p -> sellerMatch(req, p) && activityInfo(store, p) != null));
		s.route("/v2_0/shop/product/category/list", req -> {
			Map<Long, JSONObject> categories = new LinkedHashMap<Long, JSONObject>();
			for (JSONObject p : store.where("products", p -> sellerMatch(req, p))) {
				JSONObject c = store.find("categories", "id", p.getLongValue("categoryId"));
				JSONObject row = new JSONObject(true);
				row.put("id", c.getLongValue("id"));
				row.put("name", c.getString("name"));
				categories.put(c.getLongValue("id"), row);
			}
			return Ans.ok(new JSONArray(new ArrayList<Object>(categories.values())));
		});
		s.route("/v2_0/seller/normal/check", req -> {
			JSONObject user = req.user();
			JSONObject data = new JSONObject(true);
			data.put("isNormalSeller", user.getBooleanValue("seller"));
			data.put("errMessage", user.getBooleanValue("seller") ? "" : "您还不是卖家，请先申请开店");
			return Ans.ok(data);
		});
	}

	/**
	 * One page of the products that pass the test, in the order of the sort sent
	 */
	private static Ans search(StubServer s, Req req, int visitSource, Predicate<JSONObject> test) {
		List<JSONObject> rows = s.store.where("products", test);
		int sort = req.getInt("sort", -1);
		Comparator<JSONObject> order = null;
		switch (sort) {
		case 1:
		case 2:
			order = Comparator.comparingDouble(p -> p.getDoubleValue("groupsPrice"));
			break;
		case 3:
		case 4:
			order = Comparator.comparingLong(p -> p.getLongValue("views"));
			break;
		case 5:
		case 6:
			order = Comparator.comparingLong(p -> p.getLongValue("sales"));
			break;
		case 7:
			rows.removeIf(p -> p.getIntValue("stock") <= 0);
			break;
		}
		if (order != null) {
			rows.sort(sort % 2 == 0 ? order.reversed() : order);
		}
		JSONArray data = new JSONArray();
		for (JSONObject p : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 20))) {
			data.add(product(s, p, visitSource));
		}
		return Ans.ok(data);
	}

	/**
	 * A sellerId above 0 keeps that seller's products; none (or -1, the home list) keeps all
	 */
	private static boolean sellerMatch(Req req, JSONObject p) {
		long sellerId = req.getLong("sellerId", 0);
		return sellerId <= 0 || p.getLongValue("sellerId") == sellerId;
	}

	private static boolean keyMatch(Store store, JSONObject p, String key) {
		if (key.isEmpty() || p.getString("name").contains(key)) {
			return true;
		}
		JSONObject brand = store.find("brands", "id", p.get("brandId"));
		if (brand != null && brand.getString("name").contains(key)) {
			return true;
		}
		for (Object tag : p.getJSONArray("tags")) {
			if (String.valueOf(tag).contains(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The product's category is the one asked for or one of its subsets
	 */
	private static boolean inCategory(Store store, JSONObject p, long categoryId) {
		JSONObject c = store.find("categories", "id", p.getLongValue("categoryId"));
		return c != null && (c.getLongValue("id") == categoryId || c.getLongValue("parentId") == categoryId);
	}

	/**
	 * A product as the app's ListProductInfo reads it
	 */
	static JSONObject product(StubServer s, JSONObject p, int visitSource) {
		JSONObject o = new JSONObject(true);
		o.put("productId", p.getLongValue("id"));
		o.put("name", p.getString("name"));
		o.put("price", p.getDoubleValue("price"));
		o.put("groupsPrice", p.getDoubleValue("groupsPrice"));
		o.put("upyunUrl", s.pic(p.getString("pic")));
		o.put("unitName", p.getString("unitName"));
		o.put("provenance", p.getString("provenance"));
		o.put("deliveryMode", p.getIntValue("deliveryMode"));
		o.put("lastEditTime", p.getString("lastEditTime"));
		o.put("statTab", p.getString("statTab"));
		o.put("rulesContent", "");
		o.put("visitSource", visitSource);
		o.put("sharingAmount", p.getString("sharingAmount"));
		JSONObject seller = p.getLongValue("sellerId") == 0 ? null : s.store.find("users", "id", p.getLongValue("sellerId"));
		if (seller != null) {
			JSONObject sellerInfo = new JSONObject(true);
			sellerInfo.put("sellerId", seller.getLongValue("id"));
			sellerInfo.put("sellerRealName", seller.getString("realName"));
			sellerInfo.put("sellerUpyunPhotoUrl", s.pic(seller.getString("photo")));
			o.put("sellerInfo", sellerInfo);
		}
		JSONObject activity = activityInfo(s.store, p);
		if (activity != null) {
			o.put("marketActivityProductInfo", activity);
		}
		return o;
	}

	/**
	 * The running seckill (type 2) or offer period (type 1) the product is in, else null
	 */
	private static JSONObject activityInfo(Store store, JSONObject p) {
		int id = p.getIntValue("id");
		JSONObject info = new JSONObject(true);
		for (Object o : currentSeckill(store).getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			if (item.getIntValue("productId") == id) {
				info.put("mapId", item.getString("mapId"));
				info.put("priceDescription", "秒杀价¥" + item.getDoubleValue("price"));
				info.put("type", 2);
				info.put("discountDesc", currentSeckill(store).getString("discountDesc"));
				return info;
			}
		}
		for (Object o : store.table("marketPeriods")) {
			JSONObject period = (JSONObject) o;
			if (period.getJSONArray("productIds").contains(id)) {
				info.put("mapId", offerMapId(period, id));
				info.put("priceDescription", period.getString("priceDescription"));
				info.put("type", 1);
				info.put("discountDesc", period.getString("desc"));
				return info;
			}
		}
		return null;
	}

	/**
	 * An offer period's product as the app's mapId (marketActivityProductId) names it: "32-9", period and product
	 */
	static String offerMapId(JSONObject period, long productId) {
		return period.getString("maperiodId") + "-" + productId;
	}

	/**
	 * The seckill period whose daily hours hold the present time, else the first
	 */
	static JSONObject currentSeckill(Store store) {
		JSONObject period = runningSeckill(store);
		return period == null ? store.table("seckillPeriods").getJSONObject(0) : period;
	}

	/**
	 * The seckill period whose daily hours hold the present time, else null
	 */
	static JSONObject runningSeckill(Store store) {
		int now = LocalTime.now().toSecondOfDay();
		for (Object o : store.table("seckillPeriods")) {
			JSONObject period = (JSONObject) o;
			if (seconds(period.getString("startTime")) <= now && now < seconds(period.getString("endTime"))) {
				return period;
			}
		}
		return null;
	}

	static int seconds(String hhmm) {
		String[] parts = hhmm.split(":");
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
	}

	private static JSONObject homeIndex(StubServer s) {
		Store store = s.store;
		JSONObject data = new JSONObject(true);
		JSONArray adverts = new JSONArray();
		for (Object o : store.table("adverts")) {
			JSONObject a = (JSONObject) o;
			JSONObject advert = new JSONObject(true);
			advert.put("type", a.getIntValue("type"));
			advert.put("name", a.getString("name"));
			advert.put("upyunUrl", s.pic(a.getString("pic")));
			advert.put("url", a.getString("url"));
			advert.put("adId", a.getLongValue("adId"));
			advert.put("visitSource", a.getIntValue("visitSource"));
			adverts.add(advert);
		}
		data.put("advert", adverts);
		JSONArray guarantees = new JSONArray();
		for (Object o : store.table("guarantees")) {
			JSONObject g = (JSONObject) o;
			JSONObject guarantee = new JSONObject(true);
			guarantee.put("name", g.getString("name"));
			guarantee.put("imgUrl", s.pic(g.getString("pic")));
			guarantee.put("keyValue", s.root() + "/h5/guarantee/" + g.getIntValue("id"));
			guarantees.add(guarantee);
		}
		data.put("appImgList", guarantees);
		JSONArray categories = new JSONArray();
		for (JSONObject c : store.where("categories", c -> c.getLongValue("parentId") == 0)) {
			categories.add(category(s, c));
		}
		data.put("categoryList", categories);

		JSONObject period = currentSeckill(store);
		JSONObject seckill = new JSONObject(true);
		seckill.put("masId", period.getString("masId"));
		seckill.put("name", period.getString("name"));
		seckill.put("startTime", period.getString("startTime"));
		seckill.put("endTime", period.getString("endTime"));
		seckill.put("restTime", seconds(period.getString("endTime")) - LocalTime.now().toSecondOfDay());
		seckill.put("discountDesc", period.getString("discountDesc"));
		JSONArray items = new JSONArray();
		for (Object o : period.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			JSONObject p = store.find("products", "id", item.getIntValue("productId"));
			JSONObject row = new JSONObject(true);
			row.put("productId", p.getLongValue("id"));
			row.put("upyunUrl", s.pic(p.getString("pic")));
			row.put("name", p.getString("name"));
			row.put("discountDesc", period.getString("discountDesc"));
			row.put("price", item.getDoubleValue("price"));
			row.put("haveSeckillStock", item.getIntValue("stock") > 0 ? 1 : 0);
			row.put("mapId", item.getString("mapId"));
			row.put("productPrice", p.getDoubleValue("price"));
			items.add(row);
		}
		seckill.put("seckillPeriodList", items);
		data.put("seckillPeriodInfo", seckill);

		data.put("indexFRPreferntialList", periods(s, true, true));
		data.put("fullReducePeriodInfo", periodInfo(s, true));
		data.put("indexPreferntialList", periods(s, false, true));
		data.put("preferentialPeriodInfo", periodInfo(s, false));
		JSONArray recommends = new JSONArray();
		for (Object o : store.table("recommends")) {
			JSONObject r = (JSONObject) o;
			JSONObject row = new JSONObject(true);
			row.put("maperiodId", "");
			row.put("id", r.getString("id"));
			row.put("name", r.getString("name"));
			row.put("desc", r.getString("desc"));
			row.put("upyunUrl", s.pic(r.getString("pic")));
			row.put("restTimeDesc", "");
			recommends.add(row);
		}
		data.put("recommendList", recommends);
		data.put("canShare", true);
		data.put("sortDesc", store.data.getString("homeSortDesc"));
		return data;
	}

	/**
	 * The offer periods of one kind (full reduction or preferential), only those shown on the home page if asked
	 */
	private static JSONArray periods(StubServer s, boolean fullReduction, boolean indexOnly) {
		JSONArray list = new JSONArray();
		for (JSONObject p : s.store.where("marketPeriods", p -> p.getBooleanValue("fullReduction") == fullReduction
				&& (!indexOnly || p.getBooleanValue("index")))) {
			JSONObject row = new JSONObject(true);
			row.put("maperiodId", p.getString("maperiodId"));
			row.put("id", p.getString("maperiodId"));
			row.put("name", p.getString("name"));
			row.put("desc", p.getString("desc"));
			row.put("upyunUrl", s.pic(p.getString("pic")));
			row.put("restTimeDesc", p.getString("restTimeDesc"));
			list.add(row);
		}
		return list;
	}

	/**
	 * The block of one kind of offer: isOnly 1 with its period when there is one period, else 0 (the list)
	 */
	private static JSONObject periodInfo(StubServer s, boolean fullReduction) {
		JSONArray all = periods(s, fullReduction, false);
		if (all.isEmpty()) {
			return null;
		}
		JSONObject first = all.getJSONObject(0);
		JSONObject info = new JSONObject(true);
		info.put("maId", s.store.find("marketPeriods", "maperiodId", first.getString("maperiodId")).getString("maId"));
		info.put("name", all.size() == 1 ? first.getString("name") : fullReduction ? "满减专区" : "优惠专区");
		info.put("upyunUrl", first.getString("upyunUrl"));
		info.put("isOnly", all.size() == 1 ? 1 : 0);
		info.put("maperiodId", all.size() == 1 ? first.getString("maperiodId") : "");
		return info;
	}

	private static JSONObject category(StubServer s, JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("id", c.getLongValue("id"));
		o.put("name", c.getString("name"));
		o.put("upyunUrl", s.pic(c.getString("pic")));
		return o;
	}

	private static JSONObject navigation(StubServer s) {
		Store store = s.store;
		JSONObject data = new JSONObject(true);
		JSONArray brandList = new JSONArray();
		JSONArray hotBrandList = new JSONArray();
		for (Object o : store.table("brands")) {
			JSONObject b = (JSONObject) o;
			JSONObject brand = new JSONObject(true);
			brand.put("id", b.getString("id"));
			brand.put("name", b.getString("name"));
			brand.put("upyunUrl", s.pic(b.getString("pic")));
			brandList.add(brand);
			if (b.getBooleanValue("hot")) {
				hotBrandList.add(brand);
			}
		}
		data.put("brandList", brandList);
		data.put("hotBrandList", hotBrandList);
		JSONArray categories = new JSONArray();
		for (JSONObject c : store.where("categories", c -> c.getLongValue("parentId") == 0)) {
			JSONObject category = category(s, c);
			JSONArray subsets = new JSONArray();
			for (JSONObject sub : store.where("categories", x -> x.getLongValue("parentId") == c.getLongValue("id"))) {
				subsets.add(category(s, sub));
			}
			category.put("subsetList", subsets);
			categories.add(category);
		}
		data.put("category", categories);
		return data;
	}
}
