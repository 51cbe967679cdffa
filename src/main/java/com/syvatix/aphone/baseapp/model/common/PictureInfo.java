/*
 * An image link with a selection flag that starts unselected.
 */
package com.syvatix.aphone.baseapp.model.common;

/**
 * 图片实体信息
 */
public class PictureInfo  {

	/**
	 * 图片连接
	 */
	public String imgUrl;
	
	/**
	 * 当前已选择
	 */
	public boolean isSelect;
	
	
	public PictureInfo(){
		this.isSelect = false;
	}
	
}
