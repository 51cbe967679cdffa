/*
 * Runs requests one at a time on a single daemon worker thread and hands each result back to the
 * main thread. download counts an item and enqueues it. The worker takes items in FIFO order,
 * stores the result of get on the item, and posts update to the main looper; the count is released
 * after update. isIdle is true only when nothing counted is still queued, running or waiting for
 * update.
 */
package com.syvatix.aphone.baseapp.net;

import android.os.Handler;
import android.os.Looper;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 请求队列：一个后台线程依次执行 get()，结果交主线程 update()
 */
public class HttpQueue {

	private static HttpQueue instance;

	private final LinkedBlockingDeque<HttpItem> queue = new LinkedBlockingDeque<HttpItem>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Counts items that are queued, running or waiting for update; guarded by this object's lock.
	 */
	private int unfinished = 0;

	public static synchronized HttpQueue getInstance() {
		if (instance == null) {
			instance = new HttpQueue();
		}
		return instance;
	}

	private HttpQueue() {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						// take blocks while the queue is empty, and an interrupt ends the worker.
						execute(queue.take());
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "HttpQueue");
		worker.setDaemon(true);
		worker.start();
	}

	private void execute(final HttpItem item) {
		MessageBag bag;
		try {
			// Any exception from get becomes a failed bag, so update still runs and the count is
			// still released.
			bag = item.callback.get();
		} catch (Exception ex) {
			Log.write(ex);
			bag = new MessageBag();
			bag.isOk = false;
			bag.message = "获取数据失败";
		}
		item.msgBag = bag;
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					item.callback.update();
				} finally {
					finished();
				}
			}
		});
	}

	private synchronized void finished() {
		unfinished--;
	}

	/**
	 * 没有排队、执行或待刷新的请求
	 */
	public synchronized boolean isIdle() {
		return unfinished == 0;
	}

	public synchronized void download(HttpItem item) {
		unfinished++;
		queue.add(item);
	}

	/**
	 * 先丢弃尚未执行的请求
	 */
	public synchronized void downloadBeforeClean(HttpItem item) {
		// Drained items never run, so their count is removed. For example, 3 queued plus 1 running
		// leaves unfinished at 1, and the new item then makes it 2.
		unfinished -= queue.drainTo(new ArrayList<HttpItem>());
		download(item);
	}
}
