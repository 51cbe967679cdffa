/*
 * Posts a URL-encoded form to the configured server and returns the reply body as a UTF-8 string.
 * Each form starts with appKey and the user's token, followed by the given pairs in order, and any
 * network or HTTP failure is thrown to the caller.
 */
package com.syvatix.aphone.baseapp.dao;

import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 向服务器提交表单并取回报文
 */
public class HttpUtil {

	public static String getString(String path, List<BasicNameValuePair> params) throws Exception {
		// "https@" marks a secure path; both reach the configured root
		if (path.startsWith("https@")) {
			path = path.substring("https@".length());
		}
		// BaseConfig.isTest picks the test root or the production root, and path is appended to it
		// as is.
		String root = BaseConfig.isTest() ? BaseConfig.TestRootServerUrl() : BaseConfig.RootServerUrl();
		StringBuilder body = new StringBuilder();
		body.append("appKey=").append(URLEncoder.encode(BaseConfig.getAppKey(), "UTF-8"));
		body.append("&token=").append(URLEncoder.encode(UserInfo.getTOKEN(), "UTF-8"));
		for (BasicNameValuePair pair : params) {
			// Names and values are URL-encoded as UTF-8, and a null value is sent as an empty
			// string, as in name=.
			body.append('&').append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(root + path).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for error statuses such as 404, so those reach the caller as
			// exceptions.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Reads in 4 KB chunks until read reports the end of the stream.
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// disconnect runs even when the write or the read throws.
			conn.disconnect();
		}
	}
}
