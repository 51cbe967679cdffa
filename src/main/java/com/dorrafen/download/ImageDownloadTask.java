/*
 * Fetches the whole body of a URL on a new background thread and passes the bytes, or null on any
 * failure, to the callback. The Handler is built from the main looper before that thread starts,
 * so the callback runs on the main thread whichever thread called run. run itself returns as soon
 * as the thread is started. The imageView field is only stored here for the callback to use.
 */
package com.dorrafen.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture for an ImageView on a worker thread when run, and hands the bytes to the
 * callback on the main thread.
 */
public class ImageDownloadTask extends DownloadTask implements Runnable {

	public ImageView imageView;
	private final DownloadCallback callback;

	public ImageDownloadTask(DownloadCallback callback, Context context, String url, ImageView imageView) {
		super(url);
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				byte[] bytes = null;
				InputStream in = null;
				try {
					in = new URL(url).openStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					int n;
					// read returns -1 at the end of the stream, and the loop also ends on a 0-byte
					// read.
					while ((n = in.read(b)) > 0) {
						buf.write(b, 0, n);
					}
					in.close();
					bytes = buf.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
				}
				// The result is copied to a final local so the posted Runnable can capture it; it
				// is still null if anything above threw.
				final byte[] result = bytes;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onDownloaded(ImageDownloadTask.this, result);
					}
				});
			}
		}.start();
	}
}
