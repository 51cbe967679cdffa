/*
 * One topic entry on the home page, shared by the full-reduction, preferential and recommend
 * lists. isFullReduction marks the full-reduction entries, and the rest keep the false set here.
 */
package com.syvatix.aphone.baseapp.model.home;

public class IndexPreferntInfo {
	/**
	 * 满减id
	 */
	public String maperiodId;
	/**
	 * 攻略id
	 */
	public String id;
	/**
	 * 攻略名称
	 */
	public String name;
	/**
	 * 攻略内容
	 */
	public String desc;
	/**
	 * 又拍云图片地址
	 */
	public String upyunUrl;
	/**
	 * 剩余时间描述
	 */
	public String restTimeDesc;
	
	/**
	 * 是否是满减专题
	 */
	public boolean isFullReduction;

	public IndexPreferntInfo() {
		this.isFullReduction = false;
	}

}
