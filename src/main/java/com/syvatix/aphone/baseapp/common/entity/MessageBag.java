/*
 * Holds one backend reply: message and error text, status code, success flag, a list or single T
 * item, and a no-more flag.
 */
package com.syvatix.aphone.baseapp.common.entity;

import java.util.List;

/**
 * 后台服务返回的报文
 */
public class MessageBag<T> {
	
	/**
	 * 提示信息
	 */
	public String message = "";

	/**
	 * 错误信息
	 */
	public String error = "";

	/**
	 * 状态码
	 */
	public int status = 0;

	/**
	 * 是否成功
	 */
	public boolean isOk = false;

	public List<T> list = null;
	
	public T item = null;
	
	public boolean isNoMore = true;
}
