package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Stand-in for the card gateway (易极付) that com.dorrafen.micropay.util.SdkClient calls at /yjpay/<service>. It
 * answers in the gateway's own shape ({"resultCode":…,"resultMessage":…}). Its trades are the channel-3 rows of
 * "payments" (see BuyingRoutes: tradeNo, userId = the buyer, amount, status 1 = paid). It knows the card bins and
 * banks, the members' bound cards and pay passwords (paysdk.json), sends SMS codes to the phone (a new code each
 * time, as PersonalRoutes does) and checks them. A payment it accepts leaves the trade unpaid unless a test has
 * called setPaid(true).
 */
public class PaySdkRoutes {

	private static volatile boolean paid;

	/** For tests only: whether the payments the gateway accepts get paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static void register(final StubServer s) {
		final Store store = s.store;
		s.route("/yjpay/queryTradeInfo", req -> {
			JSONObject payment = trade(store, req.get("tradeNo"));
			if (payment == null) {
				return result("TRADE_NOT_EXIST", "交易不存在");
			}
			String tradeNo = payment.getString("tradeNo");
			String amount = String.format("%.2f", payment.getDoubleValue("amount"));
			JSONObject order = store.find("orders", "id", payment.getString("productOrderIds").split(",")[0].trim());
			JSONObject a = result("EXECUTE_SUCCESS", "成功");
			a.put("tradeNo", tradeNo);
			a.put("outOrderNo", "O" + tradeNo);
			a.put("tradeStatus", payment.getIntValue("status") == 1 ? "TRADE_FINISHED" : "WAIT_BUYER_PAY");
			a.put("tradeAmount", amount);
			a.put("sellerRealName", order == null ? "" : order.getString("sellerRealName"));
			a.put("swapCurrency", "CNY");
			a.put("swapAmount", amount);
			a.put("rate", 1.0);
			return a;
		});
		s.route("/yjpay/queryBindCard", req -> {
			JSONObject card = store.find("paysdkBoundCards", "memberId", req.get("memberId", ""));
			if (card == null) {
				return result("BIND_CARD_NOT_EXIST", "未绑定银行卡");
			}
			JSONObject a = result("EXECUTE_SUCCESS", "成功");
			for (String key : new String[] { "bankAccountNo", "bankName", "bankCode", "cardType", "mobileNo" }) {
				a.put(key, card.getString(key));
			}
			return a;
		});
		// all banks, or the bank of the card number sent
		s.route("/yjpay/querySupportBank", req -> {
			JSONArray banks = new JSONArray();
			String cardNo = req.get("cardNo");
			if (cardNo == null) {
				for (Object bank : store.table("paysdkBanks")) {
					banks.add(bank(s, (JSONObject) bank));
				}
			} else {
				JSONObject bank = bankOf(store, cardNo);
				if (bank == null) {
					return result("CARD_NOT_SUPPORT", "不支持该银行卡");
				}
				banks.add(bank(s, bank));
			}
			return result("EXECUTE_SUCCESS", "成功").fluentPut("banks", banks);
		});
		s.route("/yjpay/getVerifyCode", req -> {
			String mobile = req.get("mobile", "");
			String tradeNo = req.get("tradeNo", "");
			if (trade(store, tradeNo) == null) {
				return result("TRADE_NOT_EXIST", "交易不存在");
			}
			if (!mobile.matches("1\\d{10}")) {
				return result("MOBILE_ERROR", "手机号错误");
			}
			String code = PersonalRoutes.newCode();
			synchronized (store) {
				JSONObject sms = sms(store, mobile, tradeNo);
				if (sms == null) {
					sms = new JSONObject();
					sms.put("mobile", mobile);
					sms.put("tradeNo", tradeNo);
					store.table("paysdkSms").add(sms);
				}
				sms.put("code", code);
			}
			PersonalRoutes.toPhone(mobile, "【易极付】您的支付验证码：" + code);
			return result("EXECUTE_SUCCESS", "短信已发送");
		});
		// the holder's details against the bank's: the card's bank and type, name, ID, mobile, and for credit cards
		// the expiry (YYMM) and CVN2
		s.route("/yjpay/validateBankCard", req -> {
			JSONObject bank = bankOf(store, req.get("cardNo", ""));
			boolean credit = !"DEBIT_CARD".equals(req.get("cardType"));
			if (bank == null || !bank.getString("bankCode").equals(req.get("bankCode"))
					|| !bank.getString("cardType").equals(req.get("cardType")) || req.get("bankAccountName", "").isEmpty()
					|| !req.get("certNo", "").matches("\\d{17}[\\dXx]") || !req.get("mobile", "").matches("1\\d{10}")
					|| credit && (!req.get("validTime", "").matches("\\d{4}") || !req.get("cvv", "").matches("\\d{3,4}"))) {
				return result("CARD_INFO_ERROR", "银行卡信息有误");
			}
			return result("EXECUTE_SUCCESS", "成功");
		});
		s.route("/yjpay/mobilePay", req -> {
			synchronized (store) {
				JSONObject payment = trade(store, req.get("tradeNo"));
				if (payment == null || payment.getIntValue("status") == 1) {
					return result("PAY_FAIL", "交易不存在或已支付");
				}
				String cardNo = req.get("cardNo", "");
				JSONObject bank = bankOf(store, cardNo);
				if (bank == null || !bank.getString("bankCode").equals(req.get("bankCode"))) {
					return result("PAY_FAIL", "不支持该银行卡");
				}
				JSONObject sms = sms(store, req.get("mobile", ""), payment.getString("tradeNo"));
				if (sms == null || !sms.getString("code").equals(req.get("smsCode"))) {
					return result("PAY_FAIL", "短信验证码错误");
				}
				if ("true".equals(req.get("openQuickPay"))) {
					String password = req.get("payPassword", "");
					if (password.length() < 6) {
						return result("PAY_FAIL", "支付密码至少6位");
					}
					String memberId = payment.getString("userId");
					JSONObject card = store.find("paysdkBoundCards", "memberId", memberId);
					if (card == null) {
						card = new JSONObject(true);
						store.table("paysdkBoundCards").add(card);
					}
					card.put("memberId", memberId);
					card.put("bankAccountNo", cardNo);
					card.put("bankName", bank.getString("bankName"));
					card.put("bankCode", bank.getString("bankCode"));
					card.put("cardType", bank.getString("cardType"));
					card.put("mobileNo", req.get("mobile"));
					card.put("payPassword", password);
				}
				return accept(store, payment, sms);
			}
		});
		s.route("/yjpay/mobileBindPay", req -> {
			synchronized (store) {
				JSONObject payment = trade(store, req.get("tradeNo"));
				if (payment == null || payment.getIntValue("status") == 1) {
					return result("PAY_FAIL", "交易不存在或已支付");
				}
				JSONObject card = store.find("paysdkBoundCards", "memberId", payment.getString("userId"));
				if (card == null || !card.getString("bankAccountNo").equals(req.get("cardNo"))) {
					return result("PAY_FAIL", "银行卡未绑定");
				}
				if (!card.getString("payPassword").equals(req.get("payPassword"))) {
					return result("PAY_FAIL", "支付密码错误");
				}
				JSONObject sms = sms(store, card.getString("mobileNo"), payment.getString("tradeNo"));
				if (sms == null || !sms.getString("code").equals(req.get("smsCode"))) {
					return result("PAY_FAIL", "短信验证码错误");
				}
				return accept(store, payment, sms);
			}
		});
	}

	/** The code is used up; the trade is paid only if a test has said so. */
	private static JSONObject accept(Store store, JSONObject payment, JSONObject sms) {
		store.table("paysdkSms").remove(sms);
		if (paid) {
			payment.put("status", 1);
		}
		return result("EXECUTE_SUCCESS", "支付已受理");
	}

	private static JSONObject result(String code, String message) {
		JSONObject a = new JSONObject(true);
		a.put("resultCode", code);
		a.put("resultMessage", message);
		return a;
	}

	private static JSONObject trade(Store store, String tradeNo) {
		JSONObject payment = store.find("payments", "tradeNo", tradeNo);
		return payment != null && payment.getIntValue("channel") == 3 ? payment : null;
	}

	private static JSONObject sms(Store store, String mobile, String tradeNo) {
		for (JSONObject sms : store.where("paysdkSms", r -> r.getString("mobile").equals(mobile)
				&& r.getString("tradeNo").equals(tradeNo))) {
			return sms;
		}
		return null;
	}

	/** The bank of a 16 to 19 digit card number, by its bin; null if the gateway doesn't know it. */
	private static JSONObject bankOf(Store store, String cardNo) {
		if (!cardNo.matches("\\d{16,19}")) {
			return null;
		}
		for (Object o : store.table("paysdkCardBins")) {
			JSONObject bin = (JSONObject) o;
			if (cardNo.startsWith(bin.getString("bin"))) {
				for (JSONObject bank : store.where("paysdkBanks", b -> b.getString("bankCode").equals(bin.getString("bankCode"))
						&& b.getString("cardType").equals(bin.getString("cardType")))) {
					return bank;
				}
			}
		}
		return null;
	}

	private static JSONObject bank(StubServer s, JSONObject bank) {
		JSONObject b = new JSONObject(true);
		b.putAll(bank);
		b.put("smallIcon", s.pic("bank_" + bank.getString("bankCode")));
		return b;
	}
}
