/*
 * Callback AddPhoto calls when the user picks the delete item.
 */
package com.syvatix.aphone.baseapp.activity.common;

/**
 * 可删除已选图片的界面
 */
public interface IPhotoUpdatePage {
	void delPicture();
}
