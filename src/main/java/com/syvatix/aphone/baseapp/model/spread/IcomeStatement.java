/*
 * Fills an income summary from a JSON object. Totals and month figures default to 0 when absent.
 * Each entry of the optional dayIncome array becomes a DayIncome appended in array order, and
 * valueOf returns the same instance for chaining.
 */
package com.syvatix.aphone.baseapp.model.spread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入总数据
 */
public class IcomeStatement {
	/**
	 * 累计收入
	 */
	public Double totalMoney;

	/**
	 * 累计注册人数
	 */
	public int totalSignup;

	/**
	 * 本月收入
	 */
	public Double incomeThisMonth;

	/**
	 * 上月收入
	 */
	public Double incomeLastMonth;

	/**
	 * 收入明细每天数据
	 */
	public List<DayIncome> icomeStatementList;

	/**
	 * 赋值
	 * 
	 * @param jo
	 * @return
	 * @throws JSONException
	 */
	public IcomeStatement valueOf(JSONObject jo) throws JSONException {
		// The list is rebuilt on every call, so calling valueOf twice never accumulates entries
		// from an earlier object.
		icomeStatementList = new ArrayList<DayIncome>();
		totalMoney = jo.optDouble("totalMoney", 0);
		totalSignup = jo.optInt("totalSignup", 0);
		incomeThisMonth = jo.optDouble("incomeThisMonth", 0);
		incomeLastMonth = jo.optDouble("incomeLastMonth", 0);
		if (jo.optJSONArray("dayIncome") != null) {
			for (int i = 0; i < jo.getJSONArray("dayIncome").length(); i++) {
				JSONObject ju = jo.getJSONArray("dayIncome").getJSONObject(i);
				DayIncome di = new DayIncome();
				di.countAmount = ju.optDouble("countAmount", 0);
				// Unlike countAmount, these keys are required: a missing or non-numeric value
				// throws JSONException out of valueOf, and the list keeps only the entries read
				// before it.
				di.countOrder = ju.getInt("countOrder");
				di.rebateIncome = ju.getDouble("rebateIncome");
				di.settlementIncome = ju.getDouble("settlementIncome");
				di.dayType = ju.getInt("dayType");
				icomeStatementList.add(di);
			}
			return this;
		}
		return this;
	}

}
