/*
 * Pairs an id with a local image path; the constructor takes both.
 */
package com.syvatix.aphone.baseapp.model.common;

/**
 * 附件：本地图片路径
 */
public class AffixInfo {
	public long id;
	public String path;

	public AffixInfo(long id, String path) {
		this.id = id;
		this.path = path;
	}
}
