package com.dorrafen.download;

/**
 * Told on the main thread when a download ends; result is the bytes, or null if it failed.
 */
public interface DownloadCallback {
	void onDownloaded(DownloadTask task, Object result);
}
