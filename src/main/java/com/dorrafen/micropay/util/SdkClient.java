/*
 * Builds named gateway requests and sends them. Each factory packs its non-null arguments into a
 * Request. send posts that form through the app's HttpQueue and passes the HTTP status, the
 * service name, the parsed JSON and any exception to the page's deliver. get does the network work
 * and stores its results in the callback's own fields, and update reads those fields, so update
 * depends on get having run first and each callback object serves one request only.
 */
package com.dorrafen.micropay.util;

import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.dorrafen.page.BasePage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The card gateway's services. Each request is posted as a form to <server root>/yjpay/<service>
 * (the root is the app's server setting); its JSON answer comes back to the page's
 * onRequestResult with the service name as the action.
 */
public class SdkClient {

	/**
	 * A service name plus form fields; the LinkedHashMap keeps the order the factory passed them
	 * in, and the body is written in that order.
	 */
	public static class Request {
		final String service;
		final Map<String, String> params = new LinkedHashMap<String, String>();

		Request(String service, String... namesAndValues) {
			this.service = service;
			// namesAndValues must alternate name and value with an even count. An odd count makes
			// the last index i + 1 fall past the end and throws.
			for (int i = 0; i < namesAndValues.length; i += 2) {
				// A null value drops its name entirely, so querySupportBank(null) sends an empty
				// body. A repeated name keeps its first position but takes the later value.
				if (namesAndValues[i + 1] != null) {
					params.put(namesAndValues[i], namesAndValues[i + 1]);
				}
			}
		}
	}

	public static Request queryTradeInfo(String tradeNo) {
		return new Request("queryTradeInfo", "tradeNo", tradeNo);
	}

	public static Request queryBindCard(String memberId, String clientInfo) {
		return new Request("queryBindCard", "memberId", memberId, "clientInfo", clientInfo);
	}

	/** All supported banks, or (with a card number) the bank of that card. */
	public static Request querySupportBank(String cardNo) {
		return new Request("querySupportBank", "cardNo", cardNo);
	}

	/** Sends an SMS code to the mobile for this trade. */
	public static Request getVerifyCode(String mobile, String tradeNo) {
		return new Request("getVerifyCode", "mobile", mobile, "tradeNo", tradeNo);
	}

	public static Request validateBankCard(String cardNo, String certNo, String bankAccountName, String cardType,
			String mobile, String cvv, String validTime, String bankCode) {
		return new Request("validateBankCard", "cardNo", cardNo, "certNo", certNo, "bankAccountName",
				bankAccountName, "cardType", cardType, "mobile", mobile, "cvv", cvv, "validTime", validTime,
				"bankCode", bankCode);
	}

	public static Request mobilePay(String tradeNo, String bankAccountName, String mobile, String certNo,
			String cardNo, String bankCode, String cardType, String validTime, String cvv, boolean openQuickPay,
			String payPassword, String smsCode) {
		// openQuickPay is turned into true or false, so it is never dropped the way null strings
		// are.
		return new Request("mobilePay", "tradeNo", tradeNo, "bankAccountName", bankAccountName, "mobile", mobile,
				"certNo", certNo, "cardNo", cardNo, "bankCode", bankCode, "cardType", cardType, "validTime",
				validTime, "cvv", cvv, "openQuickPay", String.valueOf(openQuickPay), "payPassword", payPassword,
				"smsCode", smsCode);
	}

	public static Request mobileBindPay(String payPassword, String tradeNo, String cardNo, String validTime,
			String cvn2, String smsCode) {
		// cvn2 goes out under the field name cvv, the same name that validateBankCard and
		// mobilePay use.
		return new Request("mobileBindPay", "payPassword", payPassword, "tradeNo", tradeNo, "cardNo", cardNo,
				"validTime", validTime, "cvv", cvn2, "smsCode", smsCode);
	}

	/** Posts the request through the app's request queue; the page gets the answer on the main thread. */
	public static void send(final Request request, final BasePage page) {
		HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			// These fields are written by get and read by update. status stays 0 when no response
			// code was read, for example when the connection fails.
			private int status;
			private JSONObject response;
			private Throwable error;

			@Override
			public MessageBag get() {
				try {
					// The test or live root is chosen on each request, so a change to that setting
					// applies from the next call.
					String root = BaseConfig.isTest() ? BaseConfig.TestRootServerUrl() : BaseConfig.RootServerUrl();
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> p : request.params.entrySet()) {
						// Names and values are URL-encoded as UTF-8, so the value a b&c is sent as
						// a+b%26c.
						body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(root + "/yjpay/" + request.service)
							.openConnection();
					try {
						// Allows 15 s to connect and 30 s for each read before the call throws and
						// the exception is stored as error.
						conn.setConnectTimeout(15000);
						conn.setReadTimeout(30000);
						conn.setDoOutput(true);
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(body.toString().getBytes("UTF-8"));
						out.close();
						status = conn.getResponseCode();
						// Only a 200 answer is parsed. Any other status leaves both response and
						// error null, so deliver sees just the status.
						if (status == 200) {
							InputStream in = conn.getInputStream();
							ByteArrayOutputStream buf = new ByteArrayOutputStream();
							byte[] b = new byte[4096];
							int n;
							while ((n = in.read(b)) > 0) {
								buf.write(b, 0, n);
							}
							in.close();
							// A body that is not a JSON object throws JSONException, which is
							// caught below as error; status is already set by then.
							response = new JSONObject(buf.toString("UTF-8"));
						}
					} finally {
						// disconnect runs whether or not writing or reading succeeded.
						conn.disconnect();
					}
				} catch (Exception e) {
					error = e;
				}
				// An empty MessageBag is returned; the results travel in this callback's fields
				// instead.
				return new MessageBag();
			}

			@Override
			public void update() {
				// The service name is passed as the action, so one page can tell its answers
				// apart.
				page.deliver(status, request.service, response, error);
			}
		};
		HttpQueue.getInstance().download(item);
	}
}
