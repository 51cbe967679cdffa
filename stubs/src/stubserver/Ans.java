/*
 * Builds the JSON answer envelope; put returns this, so ok() and Fail.answer() can fill fields in
 * a chain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The envelope the app's JsonParser reads: {"status":0,"message":"成功","data":…}
 */
public class Ans extends JSONObject {

	public static Ans ok(Object data) {
		Ans a = new Ans();
		a.put("status", 0);
		a.put("message", "成功");
		a.put("data", data);
		return a;
	}

	@Override
	public Ans put(String key, Object value) {
		super.put(key, value);
		return this;
	}
}
