/*
 * Links a callback to the MessageBag that HttpQueue stores before it calls update.
 */
package com.syvatix.aphone.baseapp.net;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * 一次请求：回调与结果
 */
public class HttpItem {

	public HttpCallback callback;

	public MessageBag msgBag;
}
