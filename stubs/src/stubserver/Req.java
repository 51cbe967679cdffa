package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One request: its form parameters and the user of its token
 */
public class Req {

	public final StubServer server;

	public final Map<String, String> params;

	Req(StubServer server, Map<String, String> params) {
		this.server = server;
		this.params = params;
	}

	public String get(String name) {
		return params.get(name);
	}

	public String get(String name, String def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : v;
	}

	public int getInt(String name, int def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
	}

	public long getLong(String name, long def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
	}

	public double getDouble(String name, double def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : Double.parseDouble(v);
	}

	/**
	 * The user of the sent token, or null
	 */
	public JSONObject userOrNull() {
		String token = params.get("token");
		if (token == null || token.isEmpty()) {
			return null;
		}
		return server.store.find("users", "token", token);
	}

	/**
	 * The user of the sent token; a request without one is refused
	 */
	public JSONObject user() {
		JSONObject u = userOrNull();
		if (u == null) {
			throw new Fail(3, "请先登录");
		}
		return u;
	}
}
