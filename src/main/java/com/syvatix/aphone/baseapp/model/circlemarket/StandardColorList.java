/*
 * Colour option whose two flags hold UI selection state; it starts unselected and selectable.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * 商品规格：颜色
 */
public class StandardColorList {
	public String id;
	public String psName;
	public String imgUrl = "";
	public boolean isOnClick = false;
	public boolean isCanSelect = true;
}
