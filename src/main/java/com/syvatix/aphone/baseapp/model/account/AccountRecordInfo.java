/*
 * Parses an array of account record JSON objects into AccountRecordInfo items, one per element, in
 * order.
 */
package com.syvatix.aphone.baseapp.model.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户明细一条（充值、收入、提现、购物、支出）
 */
public class AccountRecordInfo {
	public long id;
	public double amount;
	public String description;
	public String createTime;

	/**
	 * This method can be called on any instance; it builds fresh objects and leaves the receiver's
	 * fields untouched.
	 */
	public List<AccountRecordInfo> valueOfParam(JSONArray array) throws JSONException {
		List<AccountRecordInfo> list = new ArrayList<AccountRecordInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			AccountRecordInfo item = new AccountRecordInfo();
			// id is required and throws if missing; amount defaults to 0 and the text fields to an
			// empty string.
			item.id = json.getLong("id");
			item.amount = json.optDouble("amount", 0);
			item.description = json.optString("description");
			item.createTime = json.optString("createTime");
			list.add(item);
		}
		return list;
	}
}
