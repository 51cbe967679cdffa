/*
 * Registers handlers on the StubServer for start-up, version check, storage, service contact,
 * tips, login and unread-notice paths. Each handler reads the shared Store's "config" object or
 * its tables, and answers with Ans.ok or by throwing Fail. Login puts a fresh random UUID token on
 * the stored user while holding the store's lock, then builds the reply that login() also returns
 * to other callers. The notice count splits a user's unread notices into type 2, sent as "noud",
 * and all other types, sent as "noun".
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.UUID;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.StubServer;
import stubserver.Store;

/**
 * Start-up load, version check, storage config, service contact, tips, login and the notice count
 */
public class CoreRoutes {

	public static void register(final StubServer s) {
		final Store store = s.store;
		s.route("/v2_0/client/startup/load", req -> {
			JSONObject data = new JSONObject(true);
			data.put("appVersionInfo", versionInfo(s, req.getInt("appSequence", 0)));
			data.put("upyunStorageList", storage(s));
			double have = req.getDouble("regionVersion", 0);
			double version = store.obj("config").getDoubleValue("regionVersion");
			JSONObject regions = new JSONObject(true);
			regions.put("update", have < version);
			regions.put("version", version);
			regions.put("list", have < version ? store.table("regions") : new JSONArray());
			data.put("regionList", regions);
			data.put("serviceAboutInfo", serviceAbout(s));
			String boot = store.obj("config").getString("bootScreen");
			JSONObject bootInfo = new JSONObject();
			if (boot != null) {
				bootInfo.put("bootScreenUrl", s.pic(boot));
			}
			data.put("bootScreenInfo", bootInfo);
			return Ans.ok(data);
		});
		s.route("/v2_0/client/version/check", req -> Ans.ok(versionInfo(s, req.getInt("sequence", 0))));
		s.route("/v2_0/client/upyun/storage/list", req -> Ans.ok(storage(s)));
		s.route("/v2_0/client/service/about/phone", req -> Ans.ok(serviceAbout(s)));
		s.route("/v2_0/custom/get/tips", req -> {
			String tips = store.obj("config").getJSONObject("tips").getString(req.get("type", "0"));
			if (tips == null) {
				throw new Fail(1, "没有提示语");
			}
			JSONObject data = new JSONObject();
			data.put("tips", tips);
			return Ans.ok(data);
		});
		s.route("/v2_0/user/new/login", req -> {
			JSONObject user = store.find("users", "mobile", req.get("mobile", ""));
			if (user == null || !user.getString("password").equals(req.get("password"))) {
				throw new Fail(2, "手机号或密码错误");
			}
			return Ans.ok(login(s, user));
		});
		s.route("/v2_0/notice/news/count", req -> {
			final long uid = req.user().getLongValue("id");
			List<JSONObject> unread = store.where("notices", n -> n.getLongValue("userId") == uid && !n.getBooleanValue("read"));
			int dynamic = 0;
			for (JSONObject n : unread) {
				dynamic += n.getIntValue("type") == 2 ? 1 : 0;
			}
			JSONObject data = new JSONObject();
			data.put("noun", unread.size() - dynamic);
			data.put("noud", dynamic);
			return Ans.ok(data);
		});
	}

	/**
	 * A new token for the user, and the login answer the app's UserInfo.valueOfLogin reads
	 */
	public static JSONObject login(StubServer s, JSONObject user) {
		synchronized (s.store) {
			user.put("token", UUID.randomUUID().toString());
		}
		JSONObject data = new JSONObject(true);
		data.put("token", user.getString("token"));
		data.put("id", user.getLongValue("id"));
		data.put("realName", user.getString("realName"));
		data.put("signature", user.getString("signature"));
		data.put("upyunPhotoUrl", PersonalRoutes.photo(s, user));
		data.put("balance", user.getDoubleValue("balance"));
		data.put("validScore", user.getLongValue("validScore"));
		data.put("school", user.getString("school"));
		data.put("seller", user.getBooleanValue("seller"));
		return data;
	}

	private static JSONObject versionInfo(StubServer s, int sequence) {
		JSONObject latest = s.store.obj("config").getJSONObject("latestVersion");
		JSONObject info = new JSONObject(true);
		boolean newer = latest.getIntValue("sequence") > sequence;
		info.put("status", newer ? (latest.getBooleanValue("force") ? 2 : 1) : 0);
		info.put("description", latest.getString("description"));
		info.put("sequence", latest.getIntValue("sequence"));
		info.put("download", s.root());
		return info;
	}

	private static JSONArray storage(StubServer s) {
		JSONArray list = new JSONArray();
		for (Object key : s.store.obj("config").getJSONArray("storageKeys")) {
			JSONObject item = new JSONObject(true);
			item.put("key", key);
			item.put("domainName", s.root() + "/pic");
			item.put("formEncryption", "form-" + key);
			item.put("bucket", "bucket-" + key);
			list.add(item);
		}
		return list;
	}

	private static JSONObject serviceAbout(StubServer s) {
		JSONObject service = s.store.obj("config").getJSONObject("service");
		JSONObject info = new JSONObject(true);
		info.put("servicePhone", service.getString("phone"));
		info.put("serviceTime", service.getString("time"));
		info.put("customServiceUserId", service.getLongValue("userId"));
		info.put("customServicePhotoUrl", s.pic("service"));
		return info;
	}
}
