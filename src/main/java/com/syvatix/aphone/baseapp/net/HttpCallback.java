/*
 * Request contract for HttpQueue: get runs on its worker thread, then update runs on the main
 * thread.
 */
package com.syvatix.aphone.baseapp.net;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * get() 在后台线程取数据，update() 在主线程刷新界面
 */
public abstract class HttpCallback {

	public abstract MessageBag get();

	public abstract void update();
}
