package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): the shared configuration that holds
 * the platform handlers; a platform can be shared to only once its handler is set or added.
 */
public class SocializeConfig {

	private static final SocializeConfig config = new SocializeConfig();

	private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new HashMap<SHARE_MEDIA, UMSsoHandler>();

	private boolean toast;

	public static SocializeConfig getSocializeConfig() {
		return config;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : handlers.values()) {
			if (handler.getRequstCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	public UMSsoHandler getHandler(SHARE_MEDIA platform) {
		return handlers.get(platform);
	}

	public void openToast() {
		toast = true;
	}

	public boolean isToast() {
		return toast;
	}
}
