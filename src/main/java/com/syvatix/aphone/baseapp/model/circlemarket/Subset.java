/*
 * Child category entry filled by Category.valueOfParam; its fields start at defaults.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * 子分类
 */
public class Subset {
	public long id;
	public String name;
	public String upyunUrl;
}
