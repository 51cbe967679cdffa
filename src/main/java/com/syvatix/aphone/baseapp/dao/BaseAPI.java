/*
 * Gives the DAO classes bagMap, which copies the parsed reply's success flag, status and message
 * into their result bags.
 */
package com.syvatix.aphone.baseapp.dao;

import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * DAO 基类
 */
public class BaseAPI {

	/**
	 * 拷贝报文状态
	 */
	protected void bagMap(MessageBag msgBag, JsonBag jsonBag) {
		msgBag.isOk = jsonBag.isOk;
		msgBag.status = jsonBag.status;
		msgBag.message = jsonBag.message;
	}
}
