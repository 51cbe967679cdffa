/*
 * Registers routes on the StubServer that answer product detail, spec, comment, report, collect,
 * share, cart, seller-shop, post and brand-shop requests from rows held in the shared Store. At
 * registration, a product that lacks a sales region takes the one from its detail row, so the
 * buying routes can check it. Detail answers start from fixed defaults that the product's detail
 * row, when present, overwrites. A missing product, brand or spec throws Fail. Routes that change
 * tables do so while holding the store's lock.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Product detail (with its specs and stock, comments, collect, report, share records), the seller's shop
 * header and shared posts, the brand shop, and the cart list. Base rows: products, brands (home.json), users
 * (core.json); detail rows keyed by product id, specs, comments, cart, share records, posts and brand
 * collections are in product.json; product collections (productCollects) and visits are shared with the
 * activity and personal areas.
 */
public class ProductRoutes {

	public static void register(final StubServer s) {
		final Store store = s.store;
		// the detail's sales region is the one the buying routes check against the address
		for (Object o : store.table("productDetails")) {
			JSONObject d = (JSONObject) o;
			JSONObject p = store.find("products", "id", d.getLongValue("productId"));
			if (p != null && !p.containsKey("salesRegion")) {
				p.put("salesRegion", d.getString("salesRegion"));
			}
		}

		// ---- product detail ----
		s.route("/v2_0/market/product/detail", req -> {
			JSONObject p = product(store, req.getLong("productId", -1));
			JSONObject user = req.userOrNull();
			JSONObject d = detail(store, p);
			long id = p.getLongValue("id");
			List<JSONObject> specs = specs(store, id);
			JSONObject data = new JSONObject(true);
			data.put("id", id);
			data.put("name", p.getString("name"));
			data.put("description", d.getString("description"));
			JSONArray pictures = new JSONArray();
			for (Object pic : d.getJSONArray("pictures")) {
				JSONObject picture = new JSONObject();
				picture.put("upyunUrl", s.pic((String) pic));
				pictures.add(picture);
			}
			data.put("pictures", pictures);
			data.put("price", p.getDoubleValue("price"));
			data.put("groupsPrice", BuyingRoutes.unitPrice(store, p, null));
			data.put("recommendCount", d.getIntValue("recommendCount")
					+ store.where("shareRecords", r -> r.getLongValue("productId") == id).size());
			data.put("commentCount", store.where("productComments", c -> c.getLongValue("productId") == id).size());
			data.put("transactionCount", p.getIntValue("sales"));
			data.put("salesRegion", d.getString("salesRegion"));
			data.put("unitName", text(p, "unitName"));
			data.put("deliveryMode", p.getIntValue("deliveryMode"));
			data.put("count", p.getIntValue("stock"));
			data.put("inventory", p.getIntValue("stock"));
			data.put("provenance", text(p, "provenance"));
			data.put("bearTheFreight", d.getIntValue("bearTheFreight"));
			data.put("shipCity", d.getString("shipCity"));
			data.put("cityFreight", d.getDoubleValue("cityFreight"));
			data.put("nationalFreight", d.getDoubleValue("nationalFreight"));
			data.put("detail", d.getString("detail"));
			data.put("sharingInfo", "分享给好友，好友购买后可获得返利");
			data.put("sharingAmount", p.getString("sharingAmount"));
			data.put("appKey", req.get("appKey", ""));
			data.put("limitCount", d.getIntValue("limitCount"));
			data.put("haveStandard", !specs.isEmpty());
			data.put("defaultGroups", false);
			data.put("lastEditTime", p.getString("lastEditTime"));
			data.put("detailStatus", 0);
			data.put("shareRecordId", d.getString("shareRecordId"));
			data.put("introduceList", d.getJSONArray("introduceList"));
			JSONArray promises = new JSONArray();
			for (Object o : d.getJSONArray("servicePromiseList")) {
				JSONObject promise = (JSONObject) o;
				JSONObject row = new JSONObject(true);
				row.put("keyword", promise.getString("keyword"));
				row.put("value", promise.getString("value"));
				row.put("imgUrl", promise.getString("pic").isEmpty() ? "" : s.pic(promise.getString("pic")));
				promises.add(row);
			}
			data.put("servicePromiseList", promises);
			data.put("strategyList", d.getJSONArray("strategyList"));
			JSONArray annexes = new JSONArray();
			for (Object o : d.getJSONArray("annexList")) {
				JSONObject annex = (JSONObject) o;
				JSONObject row = new JSONObject(true);
				row.put("name", annex.getString("name"));
				row.put("url", s.root() + annex.getString("url"));
				annexes.add(row);
			}
			data.put("annexList", annexes);
			// seller 0 is the platform's own shop
			JSONObject seller = store.find("users", "id", p.getLongValue("sellerId"));
			JSONObject sellerInfo = new JSONObject(true);
			sellerInfo.put("sellerId", p.getLongValue("sellerId"));
			sellerInfo.put("sellerRealName", seller == null ? "官方自营" : seller.getString("realName"));
			sellerInfo.put("sellerUpyunPhotoUrl", s.pic(seller == null ? "seller" : seller.getString("photo")));
			data.put("sellerInfo", sellerInfo);
			JSONObject brand = store.find("brands", "id", p.getLongValue("brandId"));
			if (brand != null) {
				JSONObject brandInfo = new JSONObject(true);
				brandInfo.put("pbId", brand.getString("id"));
				brandInfo.put("pbName", brand.getString("name"));
				brandInfo.put("pbUpyunPhotoUrl", s.pic(brand.getString("pic")));
				data.put("productBrandInfo", brandInfo);
			}
			JSONObject activity = activity(store, p, req.get("mapId", ""));
			if (activity != null) {
				data.put("marketActivityProductInfo", activity);
				data.put("type", activity.getIntValue("type"));
			}
			JSONArray associates = new JSONArray();
			for (Object o : d.getJSONArray("associateIds")) {
				JSONObject a = store.find("products", "id", o);
				if (a != null) {
					JSONObject row = new JSONObject(true);
					row.put("id", a.getLongValue("id"));
					row.put("name", a.getString("name"));
					row.put("price", a.getDoubleValue("groupsPrice"));
					row.put("unitName", a.getString("unitName"));
					row.put("upyunUrl", s.pic(a.getString("pic")));
					associates.add(row);
				}
			}
			data.put("associateProductList", associates);
			boolean own = user != null && user.getLongValue("id") == p.getLongValue("sellerId");
			boolean collected = user != null && !store.where("productCollects",
					c -> c.getLongValue("userId") == user.getLongValue("id") && c.getLongValue("productId") == id).isEmpty();
			JSONObject authority = new JSONObject(true);
			authority.put("canBuy", !own && p.getIntValue("stock") > 0);
			JSONObject share = new JSONObject();
			share.put("babyShare", false);
			share.put("socialityShare", true);
			authority.put("share", share);
			authority.put("canRemove", own);
			authority.put("canCollect", !own && !collected);
			authority.put("canReport", !own);
			data.put("buttonAuthority", authority);
			if (user != null) {
				visit(store, user, id, req.getInt("visitSource", -1));
			}
			return Ans.ok(data);
		});

		s.route("/v2_0/product/standard/list", req -> {
			JSONObject p = product(store, req.getLong("productId", -1));
			JSONObject d = detail(store, p);
			List<JSONObject> specs = specs(store, p.getLongValue("id"));
			JSONArray sizes = new JSONArray();
			JSONArray colors = new JSONArray();
			JSONArray configs = new JSONArray();
			List<String> sizeIds = new ArrayList<String>();
			List<String> colorIds = new ArrayList<String>();
			for (JSONObject spec : specs) {
				if (!spec.getString("sizeId").isEmpty() && !sizeIds.contains(spec.getString("sizeId"))) {
					sizeIds.add(spec.getString("sizeId"));
					JSONObject size = new JSONObject(true);
					size.put("id", spec.getString("sizeId"));
					size.put("psName", spec.getString("size"));
					sizes.add(size);
				}
				if (!spec.getString("colorId").isEmpty() && !colorIds.contains(spec.getString("colorId"))) {
					colorIds.add(spec.getString("colorId"));
					JSONObject color = new JSONObject(true);
					color.put("id", spec.getString("colorId"));
					color.put("psName", spec.getString("color"));
					color.put("imgUrl", spec.getString("colorPic").isEmpty() ? "" : s.pic(spec.getString("colorPic")));
					colors.add(color);
				}
				JSONObject config = new JSONObject(true);
				config.put("id", spec.getString("psqcId"));
				config.put("psqSizeId", spec.getString("sizeId"));
				config.put("psqColorId", spec.getString("colorId"));
				config.put("inventory", spec.getIntValue("stock"));
				configs.add(config);
			}
			// two dimensions: the size's name first, then the colour's
			JSONArray infos = new JSONArray();
			if (!sizes.isEmpty()) {
				infos.add(info(d.getString("sizeName"), 0));
			}
			if (!colors.isEmpty()) {
				infos.add(info(d.getString("colorName"), 1));
			}
			JSONObject data = new JSONObject(true);
			data.put("limitCount", d.getIntValue("limitCount"));
			data.put("standardInfoList", infos);
			data.put("standardSizeList", sizes);
			data.put("standardColorList", colors);
			data.put("standardConfigList", configs);
			return Ans.ok(data);
		});

		s.route("/v2_0/report/product/add", req -> {
			JSONObject user = req.user();
			JSONObject p = product(store, req.getLong("productId", -1));
			String category = req.get("category", "");
			String reason = req.get("reason", "");
			if (category.isEmpty()) {
				throw new Fail(1, "请选择举报类型");
			}
			if (category.equals("其它") && reason.trim().isEmpty()) {
				throw new Fail(1, "举报说明不能为空");
			}
			synchronized (store) {
				JSONObject row = new JSONObject(true);
				row.put("id", store.nextId("productReports"));
				row.put("userId", user.getLongValue("id"));
				row.put("productId", p.getLongValue("id"));
				row.put("category", category);
				row.put("reason", reason);
				store.table("productReports").add(row);
			}
			return Ans.ok(new JSONObject());
		});

		// ---- comments: newest first, paged by the id of the last one shown ----
		s.route("/v2_0/product/comment/list", req -> {
			final long id = product(store, req.getLong("productId", -1)).getLongValue("id");
			final long checkId = req.getLong("checkId", -1);
			int size = req.getInt("pageSize", 10);
			List<JSONObject> rows = newestBefore(store, "productComments", checkId, c -> c.getLongValue("productId") == id);
			JSONArray data = new JSONArray();
			for (JSONObject c : Store.page(rows, 0, size)) {
				JSONObject creator = store.find("users", "id", c.getLongValue("userId"));
				JSONObject row = new JSONObject(true);
				row.put("id", c.getLongValue("id"));
				row.put("creatorId", creator == null ? -1 : creator.getLongValue("id"));
				row.put("creatorRealName", creator == null ? "" : creator.getString("realName"));
				row.put("creatorUpyunPhotoUrl", creator == null ? "" : s.pic(creator.getString("photo")));
				row.put("content", c.getString("content"));
				row.put("createTime", c.getString("createTime"));
				data.add(row);
			}
			return Ans.ok(data).put("isNoMore", rows.size() <= size);
		});

		s.route("/v2_0/product/comment/add", req -> {
			JSONObject user = req.user();
			JSONObject p = product(store, req.getLong("productId", -1));
			String content = req.get("content", "").trim();
			if (content.isEmpty()) {
				throw new Fail(1, "评论内容不能为空");
			}
			long replyId = req.getLong("replyCommentId", -1);
			if (replyId != -1 && store.find("productComments", "id", replyId) == null) {
				throw new Fail(1, "该评论已删除");
			}
			synchronized (store) {
				JSONObject row = new JSONObject(true);
				row.put("id", store.nextId("productComments"));
				row.put("productId", p.getLongValue("id"));
				row.put("userId", user.getLongValue("id"));
				row.put("orderId", req.getLong("orderId", -1));
				row.put("replyCommentId", replyId);
				row.put("replyUserId", req.getLong("replyUserId", -1));
				row.put("content", content);
				row.put("createTime", now());
				store.table("productComments").add(row);
				JSONObject data = new JSONObject(true);
				data.put("id", row.getLongValue("id"));
				data.put("createTime", row.getString("createTime"));
				return Ans.ok(data);
			}
		});

		s.route("/v2_0/product/comment/remove", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				JSONObject c = store.find("productComments", "id", req.getLong("commentId", -1));
				if (c == null || c.getLongValue("userId") != user.getLongValue("id")) {
					throw new Fail(1, "只能删除自己的评论");
				}
				store.table("productComments").remove(c);
			}
			return Ans.ok(new JSONObject());
		});

		// ---- collect, share record, delete own product ----
		s.route("/v2_0/product/collect/add", req -> {
			JSONObject user = req.user();
			JSONObject p = product(store, req.getLong("productId", -1));
			synchronized (store) {
				final long uid = user.getLongValue("id");
				final long id = p.getLongValue("id");
				if (!store.where("productCollects", c -> c.getLongValue("userId") == uid && c.getLongValue("productId") == id).isEmpty()) {
					throw new Fail(1, "您已收藏过该商品");
				}
				JSONObject row = new JSONObject(true);
				row.put("id", store.nextId("productCollects"));
				row.put("userId", uid);
				row.put("productId", id);
				store.table("productCollects").add(row);
			}
			return Ans.ok(new JSONObject());
		});

		s.route("/v2_0/dynamic/sociality/share/add", req -> {
			JSONObject user = req.user();
			JSONObject p = product(store, req.getLong("productId", -1));
			int type = req.getInt("shareType", 0);
			if (type < 1 || type > 6) {
				throw new Fail(1, "分享渠道不正确");
			}
			synchronized (store) {
				JSONObject row = new JSONObject(true);
				row.put("id", store.nextId("shareRecords"));
				row.put("userId", user.getLongValue("id"));
				row.put("productId", p.getLongValue("id"));
				row.put("shareType", type);
				store.table("shareRecords").add(row);
			}
			return Ans.ok(new JSONObject());
		});

		s.route("/v2_0/dynamic/remove", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				JSONObject p = product(store, req.getLong("id", -1));
				if (p.getLongValue("sellerId") != user.getLongValue("id")) {
					throw new Fail(1, "只能删除自己发布的商品");
				}
				store.table("products").remove(p);
			}
			return Ans.ok(new JSONObject());
		});

		// ---- the seller's shop: header and shared posts ----
		s.route("/v2_0/shop/seller/info", req -> {
			long sellerId = req.getLong("sellerId", -1);
			JSONObject data = new JSONObject(true);
			if (sellerId == 0) {
				data.put("sellerId", 0);
				data.put("name", "官方自营");
				data.put("upyunUrl", s.pic("seller"));
			} else {
				JSONObject seller = store.find("users", "id", sellerId);
				if (seller == null || !seller.getBooleanValue("seller")) {
					throw new Fail(1, "店铺不存在");
				}
				data.put("sellerId", sellerId);
				data.put("name", seller.getString("realName"));
				data.put("upyunUrl", s.pic(seller.getString("photo")));
			}
			return Ans.ok(data);
		});

		s.route("/v2_0/dynamic/other/list", req -> {
			final long peopleId = req.getLong("peopleId", -1);
			final long checkId = req.getLong("checkId", -1);
			int size = req.getInt("pageSize", 10);
			List<JSONObject> rows = newestBefore(store, "dynamics", checkId, r -> r.getLongValue("userId") == peopleId);
			JSONArray data = new JSONArray();
			for (JSONObject r : Store.page(rows, 0, size)) {
				data.add(dynamic(s, r));
			}
			return Ans.ok(data).put("isNoMore", rows.size() <= size);
		});

		s.route("/v2_0/dynamic/detailinfo", req -> {
			JSONObject r = store.find("dynamics", "id", req.getLong("dynamicId", -1));
			if (r == null) {
				throw new Fail(1, "该动态已删除");
			}
			return Ans.ok(dynamic(s, r));
		});

		// ---- cart ----
		s.route("/v2_0/shopping/cart/add", req -> {
			JSONObject user = req.user();
			JSONObject p = product(store, req.getLong("productId", -1));
			int quantity = req.getInt("quantity", 1);
			String psqcId = req.get("psqcId", "");
			if (quantity < 1) {
				throw new Fail(1, "数量不能小于1");
			}
			JSONObject spec = spec(store, p, psqcId);
			synchronized (store) {
				final long uid = user.getLongValue("id");
				final long id = p.getLongValue("id");
				List<JSONObject> same = store.where("cart", c -> c.getLongValue("userId") == uid
						&& c.getLongValue("productId") == id && c.getString("psqcId").equals(psqcId));
				int total = quantity + (same.isEmpty() ? 0 : same.get(0).getIntValue("quantity"));
				if (total > stock(p, spec)) {
					throw new Fail(1, "库存不足");
				}
				if (same.isEmpty()) {
					JSONObject row = new JSONObject(true);
					row.put("id", store.nextId("cart"));
					row.put("userId", uid);
					row.put("productId", id);
					row.put("psqcId", psqcId);
					row.put("standardDescription", spec == null ? "" : spec.getString("size") + spec.getString("color"));
					row.put("quantity", total);
					row.put("createTime", now());
					store.table("cart").add(row);
				} else {
					same.get(0).put("quantity", total);
				}
			}
			return Ans.ok(new JSONObject());
		});

		s.route("/v2_0/shopping/cart/list", req -> {
			final long uid = req.user().getLongValue("id");
			List<JSONObject> rows = newestBefore(store, "cart", -1, c -> c.getLongValue("userId") == uid);
			JSONArray data = new JSONArray();
			for (JSONObject c : rows) {
				JSONObject p = store.find("products", "id", c.getLongValue("productId"));
				if (p == null) {
					continue;
				}
				JSONObject spec = cartSpec(store, c);
				JSONObject seller = store.find("users", "id", p.getLongValue("sellerId"));
				JSONObject row = new JSONObject(true);
				row.put("shoppingCartId", c.getLongValue("id"));
				row.put("productId", p.getLongValue("id"));
				row.put("name", p.getString("name"));
				row.put("upyunUrl", s.pic(p.getString("pic")));
				row.put("standardDescription", c.getString("standardDescription"));
				row.put("groupsPrice", BuyingRoutes.unitPrice(store, p, c.getString("psqcId")));
				row.put("quantity", c.getIntValue("quantity"));
				row.put("inventory", stock(p, spec));
				row.put("unitName", p.getString("unitName"));
				row.put("sellerRealName", seller == null ? "官方自营" : seller.getString("realName"));
				data.add(row);
			}
			return Ans.ok(data);
		});

		s.route("/v2_0/shopping/cart/quantity/change", req -> {
			JSONObject user = req.user();
			int quantity = req.getInt("quantity", 0);
			if (quantity < 1) {
				throw new Fail(1, "数量不能小于1");
			}
			synchronized (store) {
				JSONObject c = BuyingRoutes.cartRow(store, user, req.getLong("shoppingCartId", -1));
				JSONObject p = product(store, c.getLongValue("productId"));
				JSONObject spec = cartSpec(store, c);
				if (quantity > stock(p, spec)) {
					throw new Fail(1, "库存不足");
				}
				c.put("quantity", quantity);
			}
			return Ans.ok(new JSONObject());
		});

		s.route("/v2_0/shopping/cart/product/remove", req -> {
			JSONObject user = req.user();
			synchronized (store) {
				List<JSONObject> rows = BuyingRoutes.cartRows(store, user, req.get("shoppingCartIds", ""));
				if (rows.isEmpty()) {
					throw new Fail(1, "请选择要删除的商品");
				}
				store.table("cart").removeAll(rows);
			}
			return Ans.ok(new JSONObject());
		});

		// ---- brand shop ----
		s.route("/v2_0/market/brand/shop/top/info", req -> {
			JSONObject brand = brand(store, req.get("pbId", ""));
			JSONObject user = req.userOrNull();
			JSONObject data = new JSONObject(true);
			data.put("pbId", brand.getLongValue("id"));
			data.put("pbName", brand.getString("name"));
			data.put("pbUpyunPhotoUrl", s.pic(brand.getString("pic")));
			data.put("collectCount", Integer.toString(brandCollects(store, brand).size()));
			data.put("collect", user != null && brandCollect(store, brand, user) != null);
			return Ans.ok(data);
		});

		s.route("/v2_0/market/brand/shop/search/list", req -> {
			final long brandId = brand(store, req.get("pbId", "")).getLongValue("id");
			List<JSONObject> rows = store.where("products", p -> p.getLongValue("brandId") == brandId);
			switch (req.getInt("sort", 1)) {
			case 2:
				rows.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("views")).reversed());
				break;
			case 3:
				rows.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("sales")).reversed());
				break;
			case 4:
				rows.sort(Comparator.comparingDouble((JSONObject p) -> p.getDoubleValue("groupsPrice")));
				break;
			default:
				rows.sort(Comparator.comparing((JSONObject p) -> p.getString("lastEditTime")).reversed());
				break;
			}
			JSONArray data = new JSONArray();
			for (JSONObject p : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				data.add(HomeRoutes.product(s, p, 5));
			}
			return Ans.ok(data);
		});

		s.route("/v2_0/market/brand/shop/collect", req -> {
			JSONObject user = req.user();
			JSONObject brand = brand(store, req.get("pbId", ""));
			synchronized (store) {
				JSONObject row = brandCollect(store, brand, user);
				String message;
				if (row == null) {
					row = new JSONObject(true);
					row.put("id", store.nextId("brandCollects"));
					row.put("userId", user.getLongValue("id"));
					row.put("brandId", brand.getLongValue("id"));
					store.table("brandCollects").add(row);
					message = "收藏成功";
				} else {
					store.table("brandCollects").remove(row);
					message = "已取消收藏";
				}
				JSONObject data = new JSONObject(true);
				data.put("collectCount", Integer.toString(brandCollects(store, brand).size()));
				data.put("isCollect", brandCollect(store, brand, user) != null);
				data.put("message", message);
				return Ans.ok(data);
			}
		});
	}

	static JSONObject product(Store store, long id) {
		JSONObject p = store.find("products", "id", id);
		if (p == null) {
			throw new Fail(1, "商品不存在或已下架");
		}
		return p;
	}

	/**
	 * The product's detail row, or one made from its base row
	 */
	private static JSONObject detail(Store store, JSONObject p) {
		JSONObject d = store.find("productDetails", "productId", p.getLongValue("id"));
		JSONObject out = new JSONObject(true);
		String description = p.getString("description");
		out.put("description", description == null || description.isEmpty() ? p.getString("name") : description);
		out.put("salesRegion", "全国");
		out.put("shipCity", "杭州");
		out.put("detail", "<p>" + p.getString("name") + "</p>");
		JSONArray pictures = new JSONArray();
		pictures.add(p.getString("pic"));
		out.put("pictures", pictures);
		out.put("sizeName", "尺码");
		out.put("colorName", "颜色");
		out.put("limitCount", 0);
		out.put("bearTheFreight", 0);
		out.put("cityFreight", 5.0);
		out.put("nationalFreight", 10.0);
		out.put("introduceList", new JSONArray());
		out.put("servicePromiseList", new JSONArray());
		out.put("strategyList", new JSONArray());
		out.put("annexList", new JSONArray());
		out.put("associateIds", new JSONArray());
		out.put("recommendCount", 0);
		out.put("shareRecordId", "p" + p.getLongValue("id"));
		if (d != null) {
			out.putAll(d);
		}
		return out;
	}

	private static String text(JSONObject row, String key) {
		return row.getString(key) == null ? "" : row.getString(key);
	}

	private static List<JSONObject> specs(Store store, final long productId) {
		return store.where("productSpecs", r -> r.getLongValue("productId") == productId);
	}

	/**
	 * The chosen spec of a product that has specs (refused when missing), else null
	 */
	private static JSONObject spec(Store store, JSONObject p, String psqcId) {
		if (specs(store, p.getLongValue("id")).isEmpty()) {
			return null;
		}
		JSONObject spec = psqcId.isEmpty() ? null : store.find("productSpecs", "psqcId", psqcId);
		if (spec == null || spec.getLongValue("productId") != p.getLongValue("id")) {
			throw new Fail(1, "请选择商品规格");
		}
		return spec;
	}

	/**
	 * The spec a cart row was added with, or null when it has none
	 */
	private static JSONObject cartSpec(Store store, JSONObject cartRow) {
		String psqcId = cartRow.getString("psqcId");
		return psqcId.isEmpty() ? null : store.find("productSpecs", "psqcId", psqcId);
	}

	private static int stock(JSONObject p, JSONObject spec) {
		return Math.min(p.getIntValue("stock"), spec == null ? Integer.MAX_VALUE : spec.getIntValue("stock"));
	}

	private static JSONObject info(String name, int type) {
		JSONObject info = new JSONObject(true);
		info.put("name", name);
		info.put("type", type);
		return info;
	}

	/**
	 * The seckill (type 2) or offer period (type 1) the product is opened from, with the seconds left
	 */
	private static JSONObject activity(Store store, JSONObject p, String mapId) {
		if (mapId.isEmpty()) {
			return null;
		}
		int id = p.getIntValue("id");
		int now = LocalTime.now().toSecondOfDay();
		JSONObject info = new JSONObject(true);
		for (Object o : store.table("seckillPeriods")) {
			JSONObject period = (JSONObject) o;
			if (!period.containsKey("items")) {
				continue;
			}
			for (Object i : period.getJSONArray("items")) {
				JSONObject item = (JSONObject) i;
				if (mapId.equals(item.getString("mapId")) && item.getIntValue("productId") == id) {
					int start = HomeRoutes.seconds(period.getString("startTime"));
					int end = HomeRoutes.seconds(period.getString("endTime"));
					info.put("mapId", mapId);
					info.put("type", 2);
					info.put("price", item.getDoubleValue("price"));
					info.put("priceDescription", "秒杀价¥" + item.getDoubleValue("price"));
					info.put("restTime", start <= now && now < end ? end - now : 0);
					return info;
				}
			}
		}
		for (Object o : store.table("marketPeriods")) {
			JSONObject period = (JSONObject) o;
			if (mapId.equals(HomeRoutes.offerMapId(period, id)) && period.getJSONArray("productIds").contains(id)) {
				info.put("mapId", mapId);
				info.put("type", 1);
				info.put("price", BuyingRoutes.unitPrice(store, p, null));
				info.put("priceDescription", period.getString("priceDescription"));
				info.put("restTime", 0);
				return info;
			}
		}
		return null;
	}

	private static void visit(Store store, JSONObject user, final long productId, int visitSource) {
		synchronized (store) {
			final long uid = user.getLongValue("id");
			store.table("visits").removeAll(store.where("visits",
					v -> v.getLongValue("userId") == uid && v.getLongValue("productId") == productId));
			JSONObject row = new JSONObject(true);
			row.put("id", store.nextId("visits"));
			row.put("userId", uid);
			row.put("productId", productId);
			row.put("visitSource", visitSource);
			row.put("visitDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			store.table("visits").add(0, row);
		}
	}

	/**
	 * The rows of a table that pass the test, newest first; with a checkId of 0 or more, only those older than it
	 */
	private static List<JSONObject> newestBefore(Store store, String table, final long checkId, final Predicate<JSONObject> test) {
		List<JSONObject> rows = store.where(table, r -> test.test(r) && (checkId < 0 || r.getLongValue("id") < checkId));
		rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("id")).reversed());
		return rows;
	}

	private static JSONObject dynamic(StubServer s, JSONObject r) {
		JSONObject p = s.store.find("products", "id", r.getLongValue("productId"));
		JSONObject row = new JSONObject(true);
		row.put("id", r.getLongValue("id"));
		row.put("content", r.getString("content"));
		row.put("upyunUrl", s.pic(r.getString("pic")));
		row.put("createTime", r.getString("createTime"));
		JSONObject product = new JSONObject(true);
		if (p != null) {
			product.put("id", p.getLongValue("id"));
			product.put("name", p.getString("name"));
			product.put("groupsPrice", p.getDoubleValue("groupsPrice"));
			product.put("unitName", p.getString("unitName"));
		}
		row.put("product", product);
		return row;
	}

	private static JSONObject brand(Store store, String pbId) {
		JSONObject brand = store.find("brands", "id", pbId);
		if (brand == null) {
			throw new Fail(1, "品牌不存在");
		}
		return brand;
	}

	private static List<JSONObject> brandCollects(Store store, final JSONObject brand) {
		return store.where("brandCollects", c -> c.getLongValue("brandId") == brand.getLongValue("id"));
	}

	private static JSONObject brandCollect(Store store, JSONObject brand, JSONObject user) {
		for (JSONObject c : brandCollects(store, brand)) {
			if (c.getLongValue("userId") == user.getLongValue("id")) {
				return c;
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
