/*
 * Plain data holder for a product: prices, same-city and nationwide freight, stock, pictures and a
 * consignee. Fields start at Java defaults, so pictures and consignee are null until set.
 */
package com.syvatix.aphone.baseapp.model.circledynamic;

import com.syvatix.aphone.baseapp.model.user.ConsigneeInfo;

/**
 * 圈子动态中的商品信息
 */
public class ProductInfo {
	public long id;
	public String name;
	public String description;
	public String[] pictures;
	public double price;
	public String salesRegion;
	public String unitName;
	public int delivery_mode;
	public String provenance;
	public double inventory;
	public int bearTheFreight;
	public String shipCity;
	public double cityFreight;
	public double nationalFreight;
	public String detail;
	public double groupsPrice;
	public ConsigneeInfo consignee;
}
