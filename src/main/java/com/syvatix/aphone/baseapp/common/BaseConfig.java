/*
 * Gives static access to app settings. Values that need a context come from APPProxy.ctx, so that
 * must be set before they are called. When the system property app.server is present, it marks
 * test mode and is also the test server address.
 */
package com.syvatix.aphone.baseapp.common;

import android.content.pm.PackageManager;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.R;

/**
 * 应用配置；服务器地址是设置项：系统属性 app.server，否则 R.string.server_root
 */
public class BaseConfig {

	public static String getPackageName() {
		return "com.syvatix.aphone.baseapp";
	}

	public static int getVersionCode() {
		try {
			return APPProxy.ctx.getPackageManager().getPackageInfo(APPProxy.ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 when the package lookup fails.
			return 0;
		}
	}

	public static String getAppKey() {
		return APPProxy.ctx.getString(R.string.app_key);
	}

	public static boolean isTest() {
		// Only the property's presence is tested, so even an empty value counts as test mode.
		return System.getProperty("app.server") != null;
	}

	public static String RootServerUrl() {
		return APPProxy.ctx.getString(R.string.server_root);
	}

	public static String TestRootServerUrl() {
		return System.getProperty("app.server");
	}
}
