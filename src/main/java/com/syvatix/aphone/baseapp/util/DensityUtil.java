/*
 * Converts between dp and px with the density of APPProxy.ctx, adding 0.5 before truncating to
 * round. At density 1.5, 3 dp gives 5 px and 5 px gives 3 dp.
 */
package com.syvatix.aphone.baseapp.util;

import com.syvatix.aphone.baseapp.APPProxy;

public class DensityUtil {

	public static int dip2px(int dp) {
		return (int) (dp * APPProxy.ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(int px) {
		return (int) (px / APPProxy.ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
