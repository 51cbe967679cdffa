/*
 * Holds one parsed server reply, which BaseAPI.bagMap copies into result bags.
 */
package com.syvatix.aphone.baseapp.common.entity;

import org.json.JSONObject;

/**
 * 解析后的报文：状态与数据
 */
public class JsonBag {

	public boolean isOk = false;

	public int status = 0;

	public String message = "";

	public JSONObject dataJson;
}
