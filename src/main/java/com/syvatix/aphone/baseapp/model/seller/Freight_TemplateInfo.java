/*
 * Freight template: a ship city, separate same-city and nationwide prices, and a default flag.
 */
package com.syvatix.aphone.baseapp.model.seller;

/**
 * 运费模板
 */
public class Freight_TemplateInfo {
	public long id;
	public String name;
	public String shipCity;
	public double cityFreight;
	public double nationalFreight;
	public boolean isDefault;
}
