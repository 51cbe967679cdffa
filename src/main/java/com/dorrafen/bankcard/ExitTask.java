/*
 * Wraps a call to the given result page's exit so it can be handed to anything that runs a
 * Runnable.
 */
package com.dorrafen.bankcard;

/**
 * Leaves the result page.
 */
final class ExitTask implements Runnable {

	private final PayResultPage page;

	ExitTask(PayResultPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.exit();
	}
}
