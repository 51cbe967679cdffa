/*
 * Handles account actions against the server: password and SMS-code login, requesting codes,
 * resetting the password, reading and editing the profile, feedback with attachments, and the
 * user's QR code. Both logins funnel into one private login that, on success, writes the returned
 * data into the global UserInfo. Profile edits and feedback first push local images through
 * upload, which posts a signed form to an UpYun bucket and returns the image address. An upload
 * failure throws and aborts the surrounding request.
 */
package com.syvatix.aphone.baseapp.dao.user;

import android.util.Base64;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.UpYun;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.common.AffixInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;
import com.syvatix.aphone.baseapp.util.Security;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户
 */
public class User extends BaseAPI {

	/**
	 * 手机号与密码登录，成功后填充 UserInfo
	 */
	public MessageBag login(String mobile, String password) {
		// The password login uses a path prefixed with "https@", unlike the code login; the prefix
		// is passed to HttpUtil as part of the path.
		return login("https@/v2_0/user/new/login", mobile, new BasicNameValuePair("password", password));
	}

	/**
	 * 短信验证码快速登录，成功后填充 UserInfo
	 */
	public MessageBag fasterLogin(String mobile, String validateCode) {
		return login("/v2_0/user/faster/login", mobile, new BasicNameValuePair("validateCode", validateCode));
	}

	/**
	 * secret is the credential pair, either password or validateCode, added after mobile. The two
	 * public logins differ only in this pair and the path.
	 */
	private MessageBag login(String path, String mobile, BasicNameValuePair secret) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(secret);
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(path, params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// UserInfo is filled only when the reply is ok. setMobile runs after valueOfLogin,
				// so its write is the last one made for the mobile.
				UserInfo.valueOfLogin(jsonBag.dataJson, false);
				UserInfo.setMobile(mobile);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "登录失败";
		}
		return msgBag;
	}

	/**
	 * 获取短信验证码，type 0 快速登录，1 修改密码
	 */
	public MessageBag getValidateCode(String mobile, int type) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("type", Integer.toString(type)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/user/get/code", params));
			bagMap(msgBag, jsonBag);
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取验证码失败";
		}
		return msgBag;
	}

	/**
	 * 凭短信验证码设置新密码
	 */
	public MessageBag updatePwd(String mobile, String password, String validateCode) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("validateCode", validateCode));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("https@/v2_0/user/change/new/password", params));
			bagMap(msgBag, jsonBag);
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "修改密码失败";
		}
		return msgBag;
	}

	/**
	 * 获取用户基本信息；isSelf 为 true 时成功后填充 UserInfo
	 */
	public MessageBag getBasicUserInfo(long userId, boolean isSelf) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("userId", Long.toString(userId)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/user/get/basicinfo", params));
			bagMap(msgBag, jsonBag);
			// For another user (isSelf false), the call only reports success through the bag and
			// leaves UserInfo untouched.
			if (msgBag.isOk && isSelf) {
				UserInfo.valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取个人信息失败";
		}
		return msgBag;
	}

	/**
	 * 保存个人信息；imgPath 不为空时先上传头像
	 */
	public MessageBag UpdateUserInfo(String realName, boolean sex, String imgPath, String location,
			String signature, String birthday, String school, String email) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("realName", realName));
			params.add(new BasicNameValuePair("sex", Boolean.toString(sex)));
			params.add(new BasicNameValuePair("location", location));
			params.add(new BasicNameValuePair("signature", signature));
			params.add(new BasicNameValuePair("birthday", birthday));
			params.add(new BasicNameValuePair("school", school));
			params.add(new BasicNameValuePair("email", email));
			// With a null or empty imgPath, no upload happens and upyunPhotoUrl is left out. An
			// upload error skips the profile save entirely.
			if (imgPath != null && imgPath.length() > 0) {
				params.add(new BasicNameValuePair("upyunPhotoUrl", upload(UpYun.PHOTO, imgPath)));
			}
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/user/change/userinfo", params));
			bagMap(msgBag, jsonBag);
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "保存个人信息失败";
		}
		return msgBag;
	}

	/**
	 * 意见反馈；附件图片先上传
	 */
	public MessageBag opinionFeedBack(String mobile, String content, List<AffixInfo> affixes) {
		MessageBag msgBag = new MessageBag();
		try {
			StringBuilder urls = new StringBuilder();
			for (AffixInfo affix : affixes) {
				// Uploads run in list order and their addresses are joined by commas, so three
				// images give "u1,u2,u3". An empty list sends an empty affixUrls, and any failed
				// upload abandons the whole feedback.
				urls.append(urls.length() == 0 ? "" : ",").append(upload(UpYun.ATTACH, affix.path));
			}
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("content", content));
			params.add(new BasicNameValuePair("affixUrls", urls.toString()));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/feedback/opinion/add", params));
			bagMap(msgBag, jsonBag);
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "提交意见反馈失败";
		}
		return msgBag;
	}

	/**
	 * 按又拍云表单上传（policy + signature）把本地图片存进 key 对应的空间，返回图片地址
	 */
	private String upload(String key, String path) throws Exception {
		File file = new File(path);
		// The whole file is read into memory, with its length cast to int for the buffer size.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		in.readFully(data);
		in.close();
		// The policy is Base64 JSON holding bucket, save-key and expiration. At 1,700,000,000,000
		// ms, for example, the key is /<key>/1700000000000.jpg and expiration is 1,700,000,000 +
		// 600 = 1,700,000,600 seconds, ten minutes ahead.
		String policy = Base64.encodeToString(new JSONObject().put("bucket", UpYun.getBucket(key))
				.put("save-key", "/" + key + "/" + System.currentTimeMillis() + ".jpg")
				.put("expiration", System.currentTimeMillis() / 1000 + 600).toString().getBytes("UTF-8"), Base64.NO_WRAP);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("policy", policy));
		// The signature is the MD5 of the policy, an ampersand and the bucket's API key, so it
		// must be computed over the exact policy text that is sent.
		params.add(new BasicNameValuePair("signature", Security.GetMD5Code(policy + "&" + UpYun.getApiKey(key))));
		params.add(new BasicNameValuePair("file", Base64.encodeToString(data, Base64.NO_WRAP)));
		JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/upyun/" + UpYun.getBucket(key), params));
		// upload does not use bagMap; a failed reply becomes an exception carrying the server
		// message, which the caller's catch handles.
		if (!jsonBag.isOk) {
			throw new Exception(jsonBag.message);
		}
		// The returned address is the bucket domain followed by the relative url from the reply.
		return UpYun.getDomain(key) + jsonBag.dataJson.getString("url");
	}

	/**
	 * 我的二维码内容，item 为二维码文字；regenerate 为 true 时重新生成
	 */
	public MessageBag getQrcode(boolean regenerate) {
		MessageBag msgBag = new MessageBag();
		try {
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					regenerate ? "/v2_0/user/generate/qrcode" : "/v2_0/user/qrcode", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = jsonBag.dataJson.getString("qrcode");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取二维码失败, 请稍后再试!";
		}
		return msgBag;
	}
}
