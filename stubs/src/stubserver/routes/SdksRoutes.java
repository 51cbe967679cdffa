/*
 * Chat messages, pushes and the camera scene are only stored in the shared store and answered from
 * it, so nothing is sent on to another service; a push stays in the pushes table until /jpush/poll
 * removes it for its alias.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import stubserver.Ans;
import stubserver.Fail;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The services behind the SDK stand-ins: EaseMob chat (/easemob/: chat login against the users, whose
 * chat password is MD5(id + salt); conversations; a message to a user adds a notice and pushes the
 * counts), JPush (/jpush/: pushes kept per alias until the phone fetches them; /jpush/push sends one,
 * as JPush's push API) and the camera (/camera/: the text of the QR code held before the lens, and
 * its frame).
 */
public class SdksRoutes {

	public static void register(StubServer s) {
		final Store store = s.store;
		s.route("/easemob/login", req -> {
			JSONObject user = store.find("users", "id", req.get("username", ""));
			String salt = store.obj("easemob").getString("passwordSalt");
			if (user == null || !PersonalRoutes.md5(user.getString("id") + salt).equalsIgnoreCase(req.get("password", ""))) {
				throw new Fail(204, "用户名或密码错误");
			}
			synchronized (store) {
				user.put("chatToken", UUID.randomUUID().toString());
			}
			JSONObject data = new JSONObject();
			data.put("chatToken", user.getString("chatToken"));
			return Ans.ok(data);
		});
		s.route("/easemob/messages", req -> {
			final String me = chatUser(store, req.get("chatToken", "")).getString("id");
			final String peer = req.get("peer", "");
			return Ans.ok(new JSONArray(new ArrayList<Object>(store.where("chatMessages",
					m -> me.equals(m.getString("from")) && peer.equals(m.getString("to"))
							|| peer.equals(m.getString("from")) && me.equals(m.getString("to"))))));
		});
		s.route("/easemob/send", req -> {
			JSONObject from = chatUser(store, req.get("chatToken", ""));
			String text = req.get("text", "").trim();
			JSONObject to = store.find("users", "id", req.get("peer", ""));
			if (to == null) {
				throw new Fail(1, "对方不存在");
			}
			if (text.isEmpty()) {
				throw new Fail(1, "消息不能为空");
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JSONObject message = new JSONObject(true);
			synchronized (store) {
				message.put("id", store.nextId("chatMessages"));
				message.put("from", from.getString("id"));
				message.put("to", to.getString("id"));
				message.put("text", text);
				message.put("objectId", req.getLong("objectId", 0));
				message.put("time", now);
				store.table("chatMessages").add(message);
				JSONObject notice = new JSONObject(true);
				notice.put("id", store.nextId("notices"));
				notice.put("userId", to.getLongValue("id"));
				notice.put("type", 1);
				notice.put("title", "新消息");
				notice.put("content", from.getString("realName") + "：" + text);
				notice.put("read", false);
				notice.put("createTime", now);
				store.table("notices").add(notice);
			}
			push(store, to.getString("id"), "新消息", from.getString("realName") + "：" + text, counts(store, to.getLongValue("id")));
			return Ans.ok(message);
		});
		s.route("/jpush/push", req -> {
			push(store, req.get("alias", ""), req.get("title", ""), req.get("alert", ""), req.get("extras", "{}"));
			// JPush's push API reads a JSON payload with platform, audience and notification parts
			// and answers with sendno and msg_id; this stub reads flat alias, title, alert and
			// extras fields and answers with an empty object.
			return Ans.ok(new JSONObject());
		});
		s.route("/jpush/poll", req -> {
			final String alias = req.get("alias", "");
			JSONArray list = new JSONArray();
			synchronized (store) {
				List<JSONObject> rows = store.where("pushes", p -> alias.equals(p.getString("alias")));
				list.addAll(rows);
				store.table("pushes").removeAll(rows);
			}
			return Ans.ok(list);
		});
		s.route("/camera/scene", req -> {
			synchronized (store) {
				store.obj("camera").put("text", req.get("text", ""));
			}
			return Ans.ok(new JSONObject());
		});
		s.route("/camera/frame", req -> {
			String text = store.obj("camera").getString("text");
			int size = 240;
			byte[] frame = new byte[size * size];
			java.util.Arrays.fill(frame, (byte) 255);
			if (text != null && !text.isEmpty()) {
				BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
				for (int y = 0; y < size; y++) {
					for (int x = 0; x < size; x++) {
						if (qr.get(x, y)) {
							frame[y * size + x] = 0;
						}
					}
				}
			}
			JSONObject data = new JSONObject();
			data.put("width", size);
			data.put("height", size);
			data.put("data", Base64.getEncoder().encodeToString(frame));
			return Ans.ok(data);
		});
	}

	/**
	 * Keeps a notification for the phone that has the alias, until it fetches it
	 */
	public static void push(Store store, String alias, String title, String alert, String extras) {
		if (alias.isEmpty()) {
			throw new Fail(1, "缺少别名");
		}
		synchronized (store) {
			JSONObject p = new JSONObject(true);
			p.put("id", store.nextId("pushes"));
			p.put("alias", alias);
			p.put("title", title);
			p.put("alert", alert);
			p.put("extras", extras);
			store.table("pushes").add(p);
		}
	}

	/**
	 * The push extras the app's JGReceiver reads: unread notices, noud the dynamic ones (type 2), noun the others
	 */
	private static String counts(Store store, final long uid) {
		List<JSONObject> unread = store.where("notices", n -> n.getLongValue("userId") == uid && !n.getBooleanValue("read"));
		int dynamic = 0;
		for (JSONObject n : unread) {
			dynamic += n.getIntValue("type") == 2 ? 1 : 0;
		}
		JSONObject extras = new JSONObject(true);
		extras.put("noud", dynamic);
		extras.put("noun", unread.size() - dynamic);
		return extras.toJSONString();
	}

	private static JSONObject chatUser(Store store, String chatToken) {
		JSONObject user = chatToken.isEmpty() ? null : store.find("users", "chatToken", chatToken);
		if (user == null) {
			throw new Fail(201, "聊天服务未登录");
		}
		return user;
	}
}
