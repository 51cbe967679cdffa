/*
 * Size option that starts unselected and selectable, like the colour option.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * 商品规格：尺码
 */
public class StandardSizeList {
	public String id;
	public String psName;
	public boolean isOnClick = false;
	public boolean isCanSelect = true;
}
