/*
 * Does the same job as AddPhoto for a Fragment, reusing its choose, pickIntent and crop. The
 * picker is started from the Fragment, so the result comes back to the Fragment's
 * onActivityResult. The Fragment itself, not its Activity, is cast to IPhotoUpdatePage and
 * IPhotoActivity. crop receives the hosting Activity as its Context for the content resolver, the
 * cache directory and the toast.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * AddPhoto 的 Fragment 版：结果回到 Fragment 的 onActivityResult
 */
public class AddPhotoForFragment {

	public static void take(final Fragment fragment, boolean isAdd) {
		AddPhoto.choose(fragment.getActivity(), isAdd, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 2) {
					((IPhotoUpdatePage) fragment).delPicture();
				} else {
					fragment.startActivityForResult(AddPhoto.pickIntent(which), which == 0 ? AddPhoto.CAMERA : AddPhoto.ALBUM);
				}
			}
		});
	}

	public static void GetImage(Fragment fragment, Intent data, int requestCode, int mode) {
		Intent result = AddPhoto.crop(fragment.getActivity(), data, requestCode, mode);
		if (result != null) {
			((IPhotoActivity) fragment).setPicture(result);
		}
	}
}
