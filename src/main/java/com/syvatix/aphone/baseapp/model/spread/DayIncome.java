package com.syvatix.aphone.baseapp.model.spread;

/**
 * 收入明细每天数据
 */
public class DayIncome {

	/**
	 * 注册人数
	 */
	public int countOrder;

	/**
	 * 返利收入
	 */
	public Double rebateIncome;

	/**
	 * 结算奖励
	 */
	public Double settlementIncome;

	/**
	 * 收入金额
	 */
	public Double countAmount;

	/**
	 * 
	 *	标识符 1：今日、2:昨天 3：前天 4：第四天 
	 */
	public int dayType;

}
