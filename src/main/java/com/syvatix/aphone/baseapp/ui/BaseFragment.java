/*
 * Base fragment that gives subclasses the shared ImageLoader and the host activity's large-image
 * display options.
 */
package com.syvatix.aphone.baseapp.ui;

import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvatix.aphone.baseapp.activity.BaseActivity;

/**
 * 片段基类
 */
public class BaseFragment extends Fragment {

	public ImageLoader imageLoader = ImageLoader.getInstance();

	public DisplayImageOptions getLargeOptions() {
		// Casts the host to BaseActivity, so the fragment must be attached to one; before attach,
		// getActivity is null and this call fails.
		return ((BaseActivity) getActivity()).getLargeOptions();
	}
}
