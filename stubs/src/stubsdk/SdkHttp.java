package stubsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.common.BaseConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Part of the SDK stand-ins (EaseMob, JPush, camera): the one way they reach their stand-in
 * services, which live in the stand-in server at the app's server address (BaseConfig).
 */
public class SdkHttp {

	/** Posts the name/value pairs as a form and returns the answer's root; a failure gives status -1. */
	public static JSONObject post(String path, String... nameValues) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i + 1 < nameValues.length; i += 2) {
				if (nameValues[i + 1] == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
			}
			String root = BaseConfig.isTest() ? BaseConfig.TestRootServerUrl() : BaseConfig.RootServerUrl();
			HttpURLConnection conn = (HttpURLConnection) new URL(root + path).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return JSON.parseObject(out.toString("UTF-8"));
		} catch (Exception e) {
			JSONObject fail = new JSONObject();
			fail.put("status", -1);
			fail.put("message", "网络连接失败");
			return fail;
		}
	}
}
