package com.dorrafen.download;

/**
 * A download of one URL.
 */
public class DownloadTask {

	protected final String url;

	public DownloadTask(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
