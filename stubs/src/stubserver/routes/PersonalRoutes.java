package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Personal centre: centre summary, footprints, SMS codes (quick login, password change), profile, feedback,
 * certification status, account overview, maker income, own shop share, web pages, and the
 * picture uploads (stands in for UpYun's form upload: policy + signature checked, the file kept)
 */
public class PersonalRoutes {

	private static final Random RANDOM = new Random();

	public static void register(final StubServer s) {
		final Store store = s.store;

		s.route("/v2_0/user/center/basic/info", req -> {
			JSONObject user = req.user();
			final long uid = user.getLongValue("id");
			JSONObject data = new JSONObject(true);
			data.put("id", String.valueOf(uid));
			data.put("realName", user.getString("realName"));
			data.put("signature", user.getString("signature"));
			data.put("upyunPhotoUrl", photo(s, user));
			data.put("balance", user.getDoubleValue("balance"));
			data.put("pbCollectCount", store.where("brandCollects", r -> r.getLongValue("userId") == uid).size());
			data.put("productCollectCount", store.where("productCollects", r -> r.getLongValue("userId") == uid).size());
			data.put("visitCount", store.where("visits", r -> r.getLongValue("userId") == uid).size());
			data.put("sellerId", user.getBooleanValue("seller") ? uid : 0);
			data.put("isAgent", user.getBooleanValue("agent"));
			return Ans.ok(data);
		});

		s.route("/v2_0/market/visit/mine/list", req -> {
			final long uid = req.user().getLongValue("id");
			List<JSONObject> rows = store.where("visits", r -> r.getLongValue("userId") == uid);
			JSONArray list = new JSONArray();
			for (JSONObject v : Store.page(rows, req.getInt("page", 0), req.getInt("pageSize", 10))) {
				JSONObject p = store.find("products", "id", v.getLongValue("productId"));
				JSONObject item = new JSONObject(true);
				item.put("productId", v.getLongValue("productId"));
				item.put("name", p.getString("name"));
				item.put("price", p.getDoubleValue("price"));
				item.put("groupsPrice", p.getDoubleValue("groupsPrice"));
				item.put("upyunUrl", s.pic(p.getString("pic")));
				item.put("visitSource", v.getIntValue("visitSource"));
				item.put("visitDate", v.getString("visitDate"));
				list.add(item);
			}
			return Ans.ok(list);
		});

		// ---- SMS codes: type 0 quick login, 1 password change ----
		s.route("/v2_0/user/get/code", req -> {
			String mobile = req.get("mobile", "");
			int type = req.getInt("type", 0);
			if (!mobile.matches("1\\d{10}")) {
				throw new Fail(1, "手机号码格式不正确");
			}
			if (type == 1 && store.find("users", "mobile", mobile) == null) {
				throw new Fail(1, "该手机号尚未注册");
			}
			String code = newCode();
			synchronized (store) {
				JSONArray codes = store.table("smsCodes");
				codes.removeIf(c -> mobile.equals(((JSONObject) c).getString("mobile"))
						&& ((JSONObject) c).getIntValue("type") == type);
				JSONObject row = new JSONObject(true);
				row.put("mobile", mobile);
				row.put("type", type);
				row.put("code", code);
				codes.add(row);
			}
			toPhone(mobile, "【购物助手】您的验证码：" + code);
			return Ans.ok(new JSONObject());
		});

		s.route("/v2_0/user/faster/login", req -> {
			String mobile = req.get("mobile", "");
			useCode(store, mobile, 0, req.get("validateCode", ""));
			JSONObject user;
			synchronized (store) {
				user = store.find("users", "mobile", mobile);
				if (user == null) {
					user = new JSONObject(true);
					user.put("id", store.nextId("users"));
					user.put("mobile", mobile);
					user.put("password", "");
					user.put("realName", mobile.substring(0, 3) + "****" + mobile.substring(7));
					user.put("signature", "");
					user.put("photo", "avatar_new");
					user.put("balance", 0.0);
					user.put("validScore", 0);
					user.put("school", "");
					user.put("seller", false);
					user.put("sex", true);
					user.put("birthday", "");
					user.put("location", "");
					user.put("email", "");
					store.table("users").add(user);
				}
			}
			return Ans.ok(CoreRoutes.login(s, user));
		});

		s.route("/v2_0/user/change/new/password", req -> {
			String mobile = req.get("mobile", "");
			String password = req.get("password", "");
			JSONObject user = store.find("users", "mobile", mobile);
			if (user == null) {
				throw new Fail(1, "该手机号尚未注册");
			}
			if (!password.matches("[0-9A-Za-z]{6,12}")) {
				throw new Fail(1, "密码须为6至12位数字和字母");
			}
			useCode(store, mobile, 1, req.get("validateCode", ""));
			synchronized (store) {
				user.put("password", password);
			}
			return Ans.ok(new JSONObject());
		});

		// ---- profile ----
		s.route("/v2_0/user/get/basicinfo", req -> {
			JSONObject me = req.user();
			JSONObject user = store.find("users", "id", req.getLong("userId", me.getLongValue("id")));
			if (user == null) {
				throw new Fail(1, "用户不存在");
			}
			JSONObject data = new JSONObject(true);
			data.put("id", user.getLongValue("id"));
			data.put("realName", user.getString("realName"));
			data.put("sex", user.getBooleanValue("sex"));
			data.put("birthday", user.getString("birthday"));
			data.put("signature", user.getString("signature"));
			data.put("location", user.getString("location"));
			data.put("upyunPhotoUrl", photo(s, user));
			data.put("school", user.getString("school"));
			data.put("email", user.getString("email"));
			data.put("certStatus", user.getIntValue("certStatus"));
			data.put("certInfo", CERT_INFO[user.getIntValue("certStatus")]);
			data.put("buttonAuthority", user.getBooleanValue("buttonAuthority"));
			return Ans.ok(data);
		});

		s.route("/v2_0/user/change/userinfo", req -> {
			JSONObject user = req.user();
			String realName = req.get("realName", "").trim();
			if (realName.length() < 2 || realName.length() > 15) {
				throw new Fail(1, "姓名须为2至15个字");
			}
			synchronized (store) {
				user.put("realName", realName);
				user.put("sex", Boolean.parseBoolean(req.get("sex", "true")));
				for (String key : new String[] { "location", "signature", "birthday", "school", "email" }) {
					user.put(key, req.get(key, ""));
				}
				if (req.get("upyunPhotoUrl") != null) {
					user.put("photoUrl", req.get("upyunPhotoUrl"));
				}
			}
			return Ans.ok(new JSONObject());
		});

		s.route("/v2_0/feedback/opinion/add", req -> {
			JSONObject user = req.user();
			String content = req.get("content", "").trim();
			if (content.isEmpty()) {
				throw new Fail(1, "请填写您的意见");
			}
			synchronized (store) {
				JSONObject row = new JSONObject(true);
				row.put("id", store.nextId("feedbacks"));
				row.put("userId", user.getLongValue("id"));
				row.put("mobile", req.get("mobile", ""));
				row.put("content", content);
				row.put("affixUrls", req.get("affixUrls", ""));
				store.table("feedbacks").add(row);
			}
			return Ans.ok(new JSONObject());
		});

		s.route("/v2_0/user/cert/personal/get", req -> Ans.ok(ScreensRoutes.cert(req.user())));

		// ---- account and income ----
		s.route("/v2_0/account/basicinfo", req -> {
			JSONObject user = req.user();
			final long uid = user.getLongValue("id");
			JSONObject data = new JSONObject(true);
			data.put("balance", user.getDoubleValue("balance"));
			data.put("rechargeTotal", records(store, uid, 5));
			data.put("otherIncomeTotal", records(store, uid, 2));
			data.put("transferTotal", records(store, uid, 6));
			data.put("buyTotal", records(store, uid, 10));
			data.put("otherPayoutTotal", records(store, uid, 11));
			double activity = 0;
			for (JSONObject r : store.where("incomes", r -> r.getLongValue("userId") == uid)) {
				activity += r.getDoubleValue("rebateIncome") + r.getDoubleValue("settlementIncome");
			}
			data.put("activityTotal", BuyingRoutes.money(activity));
			data.put("validScore", user.getLongValue("validScore"));
			data.put("isMicroRole", user.getBooleanValue("microRole"));
			return Ans.ok(data);
		});

		s.route("/v2_0/user/activity/income/statement", req -> {
			final long uid = req.user().getLongValue("id");
			LocalDate today = LocalDate.now();
			double total = 0, thisMonth = 0, lastMonth = 0;
			JSONObject[] days = new JSONObject[4];
			for (int d = 0; d < 4; d++) {
				days[d] = new JSONObject(true);
				days[d].put("dayType", d + 1);
				days[d].put("countOrder", 0);
				days[d].put("countAmount", 0.0);
				days[d].put("rebateIncome", 0.0);
				days[d].put("settlementIncome", 0.0);
			}
			for (JSONObject r : store.where("incomes", r -> r.getLongValue("userId") == uid)) {
				double money = r.getDoubleValue("rebateIncome") + r.getDoubleValue("settlementIncome");
				int ago = r.getIntValue("daysAgo");
				LocalDate date = today.minusDays(ago);
				total += money;
				if (date.withDayOfMonth(1).equals(today.withDayOfMonth(1))) {
					thisMonth += money;
				} else if (date.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1))) {
					lastMonth += money;
				}
				if (ago < 4) {
					JSONObject day = days[ago];
					day.put("countOrder", day.getIntValue("countOrder") + r.getIntValue("countOrder"));
					day.put("countAmount", BuyingRoutes.money(day.getDoubleValue("countAmount") + r.getDoubleValue("countAmount")));
					day.put("rebateIncome", BuyingRoutes.money(day.getDoubleValue("rebateIncome") + r.getDoubleValue("rebateIncome")));
					day.put("settlementIncome", BuyingRoutes.money(day.getDoubleValue("settlementIncome") + r.getDoubleValue("settlementIncome")));
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("totalMoney", BuyingRoutes.money(total));
			data.put("incomeThisMonth", BuyingRoutes.money(thisMonth));
			data.put("incomeLastMonth", BuyingRoutes.money(lastMonth));
			data.put("totalSignup", store.where("invites", r -> r.getLongValue("inviterId") == uid).size());
			data.put("dayIncome", JSON.toJSON(days));
			return Ans.ok(data);
		});

		// ---- own shop share ----
		s.route("/v2_0/shop/share", req -> {
			JSONObject user = req.user();
			long sellerId = req.getLong("sellerId", 0);
			if (!user.getBooleanValue("seller") || sellerId != user.getLongValue("id")) {
				throw new Fail(1, "您还没有开店");
			}
			JSONObject data = new JSONObject(true);
			data.put("name", user.getString("realName") + "的店铺");
			data.put("upyunPhotoUrl", photo(s, user));
			data.put("shareUrl", s.root() + "/shop/" + sellerId);
			return Ans.ok(data);
		});

		// ---- web pages by kind ----
		s.route("/v2_0/client/redirect/get", req -> {
			JSONObject page = store.obj("webPages").getJSONObject(req.get("kind", ""));
			if (page == null) {
				throw new Fail(1, "页面不存在");
			}
			String path = page.getString("path");
			JSONObject data = new JSONObject(true);
			data.put("title", page.getString("title"));
			data.put("url", s.root() + path + (path.endsWith("/") ? req.get("id", "") : ""));
			return Ans.ok(data);
		});

		// ---- UpYun form upload: stored under its save-key, served under the bucket's domain (/pic/…) ----
		for (Object key : store.obj("config").getJSONArray("storageKeys")) {
			final String k = (String) key;
			// Only the signature and a non-empty file are checked here; the policy's expiration is
			// never read, whereas UpYun's form API refuses a policy whose expiration has passed.
			s.route("/upyun/bucket-" + k, req -> {
				String policy = req.get("policy", "");
				if (!md5(policy + "&form-" + k).equals(req.get("signature"))) {
					throw new Fail(1, "上传签名错误");
				}
				JSONObject p = JSON.parseObject(new String(Base64.getDecoder().decode(policy), "UTF-8"));
				byte[] file = Base64.getDecoder().decode(req.get("file", ""));
				if (file.length == 0) {
					throw new Fail(1, "文件为空");
				}
				synchronized (store) {
					JSONObject row = new JSONObject(true);
					row.put("bucket", p.getString("bucket"));
					// The save-key is stored and returned exactly as sent; UpYun instead expands
					// the placeholders a save-key may hold, such as the year or the file's suffix,
					// before it saves the file and reports its path.
					row.put("path", p.getString("save-key"));
					row.put("size", file.length);
					row.put("file", file);
					store.table("uploads").add(row);
				}
				JSONObject data = new JSONObject();
				data.put("url", p.getString("save-key"));
				return Ans.ok(data);
			});
		}
	}

	/** a new six-digit SMS code */
	static String newCode() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	/**
	 * The text reaches the phone's inbox (stubdevice.StubSmsInbox) when the app runs in this JVM; a server
	 * started alone only prints it
	 */
	static void toPhone(String mobile, String text) {
		System.out.println("[短信] " + mobile + " " + text);
		try {
			Class.forName("stubdevice.StubSmsInbox").getMethod("deliver", String.class).invoke(null, text);
		} catch (Throwable e) {
			// no phone in this JVM
		}
	}

	private static final String[] CERT_INFO = { "未认证", "已认证", "审核中", "认证失败" };

	/**
	 * The uploaded avatar if the user saved one, else the seeded picture
	 */
	static String photo(StubServer s, JSONObject user) {
		String url = user.getString("photoUrl");
		return url != null ? url : s.pic(user.getString("photo"));
	}

	/**
	 * An issued code matches once; a wrong or missing code is refused
	 */
	private static void useCode(Store store, String mobile, int type, String code) {
		synchronized (store) {
			JSONArray codes = store.table("smsCodes");
			for (Object o : codes) {
				JSONObject c = (JSONObject) o;
				if (mobile.equals(c.getString("mobile")) && c.getIntValue("type") == type && code.equals(c.getString("code"))) {
					codes.remove(c);
					return;
				}
			}
		}
		throw new Fail(1, "验证码错误");
	}

	private static double records(Store store, long uid, int type) {
		double sum = 0;
		for (JSONObject r : store.where("accountRecords", r -> r.getLongValue("userId") == uid && r.getIntValue("type") == type)) {
			sum += r.getDoubleValue("amount");
		}
		return BuyingRoutes.money(sum);
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
