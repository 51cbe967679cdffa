/*
 * Contract a screen implements so that AddPhoto can hand it the saved picture's path through
 * setPicture.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.content.Intent;

/**
 * 选图界面：拍照/相册返回后裁剪，裁剪后得到图片（extra imagePath）
 */
public interface IPhotoActivity {
	void cropPhoto(Intent data, int requestCode);

	void setPicture(Intent data);
}
